/*
 * Binds the activity_check_email_auth layout, a LinearLayout root with four required children: a
 * button, a title and two text views. The inflate methods inflate the layout and hand the root to
 * bind. bind resolves each id in turn and throws naming the first absent one, and constructs the
 * binding only when all four are found.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityCheckEmailAuthBinding implements ViewBinding {
    /**
     * The root passed to bind; the four child fields refer to views found beneath it.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppButton btnOpenEmailCheckEmail;
    @NonNull
    public final TitleView titleCheckEmail;
    @NonNull
    public final AppTextView tvBindAgainCheckEmail;
    @NonNull
    public final AppTextView tvEmailCheckEmail;

    /**
     * Stores references only; null checks happen in bind, not here.
     */
    public ActivityCheckEmailAuthBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnOpenEmailCheckEmail,
                                          @NonNull TitleView titleCheckEmail, @NonNull AppTextView tvBindAgainCheckEmail,
                                          @NonNull AppTextView tvEmailCheckEmail) {
        this.rootView = rootView;
        this.btnOpenEmailCheckEmail = btnOpenEmailCheckEmail;
        this.titleCheckEmail = titleCheckEmail;
        this.tvBindAgainCheckEmail = tvBindAgainCheckEmail;
        this.tvEmailCheckEmail = tvEmailCheckEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCheckEmailAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent for LayoutParams without attaching; a true attachToParent then
     * requires a non-null parent for addView.
     */
    @NonNull
    public static ActivityCheckEmailAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_check_email_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckEmailAuthBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labelled block skips the return and reaches the exception, so the
        // code after the block runs only for a missing view.
        missingId: {
        // The id is assigned before each lookup so that, after a break, it identifies the view
        // that failed; the order here decides which id is reported first.
        id = R.id.btn_open_email_check_email;
        AppButton btnOpenEmailCheckEmail = ViewBindings.findChildViewById(rootView, id);
        if (btnOpenEmailCheckEmail == null) {
            break missingId;
        }
        id = R.id.title_check_email;
        TitleView titleCheckEmail = ViewBindings.findChildViewById(rootView, id);
        if (titleCheckEmail == null) {
            break missingId;
        }
        id = R.id.tv_bind_again_check_email;
        AppTextView tvBindAgainCheckEmail = ViewBindings.findChildViewById(rootView, id);
        if (tvBindAgainCheckEmail == null) {
            break missingId;
        }
        id = R.id.tv_email_check_email;
        AppTextView tvEmailCheckEmail = ViewBindings.findChildViewById(rootView, id);
        if (tvEmailCheckEmail == null) {
            break missingId;
        }

        // Needs a LinearLayout root, or the cast throws ClassCastException.
        return new ActivityCheckEmailAuthBinding((LinearLayout) rootView, btnOpenEmailCheckEmail, titleCheckEmail,
                tvBindAgainCheckEmail, tvEmailCheckEmail);
        }
        // Produces a package:id/name string, for example ending in tv_email_check_email, to
        // identify the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
