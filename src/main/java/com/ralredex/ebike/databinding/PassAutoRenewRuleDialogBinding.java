/*
 * Binds the auto-renew rule dialog layout, holding its root LinearLayout, a cancel AppButton, the
 * FrameLayout found by fl_cancel and a credit description text. Both inflate overloads lead to
 * bind, which checks btn_cancel, fl_cancel and tv_credit_des in that order and builds the binding
 * only if all three exist.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;

public final class PassAutoRenewRuleDialogBinding implements ViewBinding {

    @NonNull
    public final AppButton cancelButton;

    @NonNull
    public final FrameLayout cancelLayout;

    @NonNull
    public final AppTextView creditDes;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Order is root, button, frame, text; bind passes its locals in that sequence.
     */
    public PassAutoRenewRuleDialogBinding(@NonNull LinearLayout linearLayout, @NonNull AppButton appButton, @NonNull FrameLayout frameLayout, @NonNull AppTextView appTextView) {
        this.rootLayout = linearLayout;
        this.cancelButton = appButton;
        this.cancelLayout = frameLayout;
        this.creditDes = appTextView;
    }

    @NonNull
    public static PassAutoRenewRuleDialogBinding bind(@NonNull View view) {
        // Lookups stop at the first null, and since id was set just before it, the thrown message
        // names that view; with fl_cancel absent, tv_credit_des is never searched.
        int id = R.id.btn_cancel;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, id);
        if (appButton != null) {
            id = R.id.fl_cancel;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.tv_credit_des;
                AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                if (appTextView != null) {
                    return new PassAutoRenewRuleDialogBinding((LinearLayout) view, appButton, frameLayout, appTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PassAutoRenewRuleDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attach, so the returned root carries no layout
        // parameters from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PassAutoRenewRuleDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is the layout root that bind
        // expects; when attachToParent is true, viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.pass_auto_renew_rule_dialog, viewGroup, false);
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
