/*
 * Gives typed access to the five text views of R.layout.activity_cdb_deposit_info plus its
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind looks up each text
 * view by id in order, then either constructs the binding with all five or throws, naming the
 * first id that is missing.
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
import com.ralredex.ebike.customview.AppTextView;

public final class ActivityCdbDepositInfoBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppTextView depositAmountText;

    @NonNull
    public final AppTextView fastRefundTipText;

    @NonNull
    public final AppTextView feeText;

    @NonNull
    public final AppTextView payText;

    @NonNull
    public final AppTextView takeOutText;

    /**
     * Every child parameter is an AppTextView, so two swapped arguments still compile but bind the
     * wrong views; callers must keep to this order.
     */
    public ActivityCdbDepositInfoBinding(@NonNull LinearLayout rootView, @NonNull AppTextView depositAmountText,
                                         @NonNull AppTextView fastRefundTipText, @NonNull AppTextView feeText,
                                         @NonNull AppTextView payText, @NonNull AppTextView takeOutText) {
        this.rootView = rootView;
        this.depositAmountText = depositAmountText;
        this.fastRefundTipText = fastRefundTipText;
        this.feeText = feeText;
        this.payText = payText;
        this.takeOutText = takeOutText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCdbDepositInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityCdbDepositInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cdb_deposit_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCdbDepositInfoBinding bind(@NonNull View rootView) {
        // Lookups run in the order tv_deposit_amount, tv_fast_refund_tip, tv_fee, tv_pay,
        // tv_take_out, and id tracks the current one so that the error message can name it.
        int id = R.id.tv_deposit_amount;
        AppTextView depositAmountText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
        if (depositAmountText != null) {
            id = R.id.tv_fast_refund_tip;
            AppTextView fastRefundTipText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (fastRefundTipText != null) {
                id = R.id.tv_fee;
                AppTextView feeText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                if (feeText != null) {
                    id = R.id.tv_pay;
                    AppTextView payText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                    if (payText != null) {
                        id = R.id.tv_take_out;
                        AppTextView takeOutText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                        if (takeOutText != null) {
                            // The root is cast to LinearLayout only here, after every lookup has
                            // succeeded; a root of another type raises ClassCastException.
                            return new ActivityCdbDepositInfoBinding((LinearLayout) rootView, depositAmountText, fastRefundTipText, feeText, payText, takeOutText);
                        }
                    }
                }
            }
        }
        // For example, if tv_pay is absent, id still equals R.id.tv_pay and the message ends in
        // id/tv_pay.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
