/*
 * Binds the dialog layout shown when auto-renew is unsupported, exposing its root LinearLayout, a
 * cancel AppButton and a description text. Both inflate overloads end in bind, which finds the
 * button and then the text by id and throws naming whichever is missing first.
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

public final class PassAutoRenewNotSupportDialogBinding implements ViewBinding {

    @NonNull
    public final AppButton cancelButton;

    @NonNull
    public final AppTextView desText;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Parameter order is root, button, text, which differs from the field declaration order.
     */
    public PassAutoRenewNotSupportDialogBinding(@NonNull LinearLayout linearLayout, @NonNull AppButton appButton, @NonNull AppTextView appTextView) {
        this.rootLayout = linearLayout;
        this.cancelButton = appButton;
        this.desText = appTextView;
    }

    @NonNull
    public static PassAutoRenewNotSupportDialogBinding bind(@NonNull View view) {
        // id tracks the current lookup so the exception at the end reports the first id not found,
        // checking btn_cancel before tv_des_one.
        int id = R.id.btn_cancel;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, id);
        if (appButton != null) {
            id = R.id.tv_des_one;
            AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
            if (appTextView != null) {
                // Casting view requires the layout root to be a LinearLayout; otherwise a
                // ClassCastException is thrown instead of the NullPointerException below.
                return new PassAutoRenewNotSupportDialogBinding((LinearLayout) view, appButton, appTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PassAutoRenewNotSupportDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent-derived layout parameters and is
        // not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PassAutoRenewNotSupportDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.pass_auto_renew_not_support_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
