/*
 * Binds the email unbind tip dialog, whose root is a FrameLayout rather than a LinearLayout, and
 * exposes a delete FrameLayout and an ImageView. Both inflate overloads route to bind, which finds
 * fl_delete_unbind, then iv, and throws naming the first one absent.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class PassEmailUnbindTipLayoutDialogBinding implements ViewBinding {

    @NonNull
    public final FrameLayout deleteUnbindLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Both FrameLayout parameters share a type, so swapping them would still compile; the first
     * must be the root and the second the fl_delete_unbind child.
     */
    public PassEmailUnbindTipLayoutDialogBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView) {
        this.rootLayout = frameLayout;
        this.deleteUnbindLayout = frameLayout2;
        this.icon = imageView;
    }

    @NonNull
    public static PassEmailUnbindTipLayoutDialogBinding bind(@NonNull View view) {
        int id = R.id.fl_delete_unbind;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                // The cast needs the layout's top element to be a FrameLayout, which is also why
                // getRoot returns FrameLayout.
                return new PassEmailUnbindTipLayoutDialogBinding((FrameLayout) view, frameLayout, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PassEmailUnbindTipLayoutDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the inflated root has no parent-derived layout parameters and stays
        // detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PassEmailUnbindTipLayoutDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.pass_email_unbind_tip_layout_dialog, viewGroup, false);
        // viewGroup must be non-null whenever attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
