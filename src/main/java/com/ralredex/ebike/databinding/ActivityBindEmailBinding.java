/*
 * Wraps the activity_bind_email layout, exposing its button, text field and title as typed final
 * fields. The inflate overloads create the tree and defer to bind. bind looks up the three views
 * in order and throws on the first one missing, so a binding it returns has all fields set.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityBindEmailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppButton btnBindEmail;
    @NonNull
    public final EditText etEmailBindEmail;
    @NonNull
    public final TitleView titleBindEmail;

    public ActivityBindEmailBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppButton btnBindEmail,
            @NonNull EditText etEmailBindEmail,
            @NonNull TitleView titleBindEmail) {
        this.rootView = rootView;
        this.btnBindEmail = btnBindEmail;
        this.etEmailBindEmail = etEmailBindEmail;
        this.titleBindEmail = titleBindEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here. Attaching happens
        // afterwards so that bind always gets the layout root, not the parent.
        View root = inflater.inflate(R.layout.activity_bind_email, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindEmailBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.btn_bind_email;
            // Lookups run in the order button, text field, title. The generic result is cast to
            // the declared type, so a view of another class throws ClassCastException.
            AppButton btnBindEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnBindEmail == null) {
                break missingId;
            }

            id = R.id.et_email_bind_email;
            EditText etEmailBindEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmailBindEmail == null) {
                break missingId;
            }

            id = R.id.title_bind_email;
            TitleView titleBindEmail = ViewBindings.findChildViewById(rootView, id);
            if (titleBindEmail == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeded, which already proves rootView is a
            // ViewGroup. It still throws ClassCastException if that root is not a LinearLayout.
            return new ActivityBindEmailBinding((LinearLayout) rootView, btnBindEmail,
                    etEmailBindEmail, titleBindEmail);
        }
        // Example: with btn_bind_email present and et_email_bind_email absent, id holds the second
        // id, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
