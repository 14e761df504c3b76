/*
 * Binds the layout_balance_not_enough_tip resource, a FrameLayout root with cancel and OK buttons
 * and a message text. bind resolves the three children in order and throws naming the first
 * missing id. Both inflate overloads produce the tree and hand its root to bind.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutBalanceNotEnoughTipBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppButton cancelButton;

    @NonNull
    public final AppButton okButton;

    @NonNull
    public final AppTextView message;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }


    public LayoutBalanceNotEnoughTipBinding(@NonNull FrameLayout frameLayout, @NonNull AppButton appButton, @NonNull AppButton appButton2, @NonNull AppTextView appTextView) {
        this.rootView = frameLayout;
        this.cancelButton = appButton;
        this.okButton = appButton2;
        this.message = appTextView;
    }

    @NonNull
    public static LayoutBalanceNotEnoughTipBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. For example, with btn_cancel and btn_ok present but
        // tv_msg absent, id ends as R.id.tv_msg and the exception names it.
        int id = R.id.btn_cancel;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, id);
        if (appButton != null) {
            id = R.id.btn_ok;
            AppButton appButton2 = (AppButton) ViewBindings.findChildViewById(view, id);
            if (appButton2 != null) {
                id = R.id.tv_msg;
                AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                if (appTextView != null) {
                    // The root is cast to FrameLayout; any other root type throws
                    // ClassCastException.
                    return new LayoutBalanceNotEnoughTipBinding((FrameLayout) view, appButton, appButton2, appTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutBalanceNotEnoughTipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent. The inflated root is not attached, and because no
        // parent is supplied, layout params from the root tag are not generated.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LayoutBalanceNotEnoughTipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // false makes inflate return the inflated root instead of the parent.
        View inflate = layoutInflater.inflate(R.layout.layout_balance_not_enough_tip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
