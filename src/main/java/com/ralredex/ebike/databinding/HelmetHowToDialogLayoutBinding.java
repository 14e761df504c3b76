/*
 * Binds a dialog layout with a LinearLayout root and keeps references to two ImageViews inside it.
 * inflate delegates to inflateWithParent with no parent, which inflates the layout and calls bind.
 * bind finds iv_cancel and then iv_how_return_helmet_tip, and throws if either is absent.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class HelmetHowToDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivHowReturnHelmetTip;

    public HelmetHowToDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCancel, @NonNull ImageView ivHowReturnHelmetTip) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.ivHowReturnHelmetTip = ivHowReturnHelmetTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HelmetHowToDialogLayoutBinding bind(@NonNull View view) {
        // id always holds the id being searched, so the exception below names the first of the two
        // views that was not found.
        int id = R.id.iv_cancel;
        ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivCancel != null) {
            id = R.id.iv_how_return_helmet_tip;
            ImageView ivHowReturnHelmetTip = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivHowReturnHelmetTip != null) {
                // The root cast throws ClassCastException when the bound view is not a
                // LinearLayout.
                return new HelmetHowToDialogLayoutBinding((LinearLayout) view, ivCancel,
                        ivHowReturnHelmetTip);
            }
        }
        // Only reachable after a null lookup; if iv_cancel is missing, iv_how_return_helmet_tip is
        // never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HelmetHowToDialogLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static HelmetHowToDialogLayoutBinding inflateWithParent(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // The parent only supplies layout params here; the view is added to it by the next step
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.helmet_how_to_dialog_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
