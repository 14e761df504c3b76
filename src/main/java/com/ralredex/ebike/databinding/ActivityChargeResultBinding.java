/*
 * Binds the activity_charge_result layout: bind finds eight required children under a LinearLayout
 * root and keeps them as final fields. These include two LinearLayout sections, llCommonResult and
 * llYuuResult, next to the result image, title, texts and the OK button. Each inflate overload
 * inflates that layout and delegates to bind, which throws before construction if a child id is
 * absent. An instance obtained through bind or inflate therefore holds every view.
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
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityChargeResultBinding implements ViewBinding {
    /**
     * The root passed to bind, returned unchanged by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppButton btnOk;
    @NonNull
    public final ImageView ivChargeResult;
    @NonNull
    public final LinearLayout llCommonResult;
    @NonNull
    public final LinearLayout llYuuResult;
    @NonNull
    public final TitleView titleCharge;
    @NonNull
    public final AppTextView tvChargeResult;
    @NonNull
    public final AppTextView tvYuuExAmount;
    @NonNull
    public final AppTextView tvYuuExPts;

    /**
     * Assigns the fields without any lookup or null check; bind verifies every view first.
     */
    public ActivityChargeResultBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnOk,
                                        @NonNull ImageView ivChargeResult, @NonNull LinearLayout llCommonResult,
                                        @NonNull LinearLayout llYuuResult, @NonNull TitleView titleCharge,
                                        @NonNull AppTextView tvChargeResult, @NonNull AppTextView tvYuuExAmount,
                                        @NonNull AppTextView tvYuuExPts) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.ivChargeResult = ivChargeResult;
        this.llCommonResult = llCommonResult;
        this.llYuuResult = llYuuResult;
        this.titleCharge = titleCharge;
        this.tvChargeResult = tvChargeResult;
        this.tvYuuExAmount = tvYuuExAmount;
        this.tvYuuExPts = tvYuuExPts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root's parent-dependent layout_ attributes are not applied.
     */
    @NonNull
    public static ActivityChargeResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChargeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens separately so that the
        // returned view is the layout root, not the parent.
        View root = inflater.inflate(R.layout.activity_charge_result, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChargeResultBinding bind(@NonNull View rootView) {
        int id;
        // Any break below jumps past the return to the exception code, and id still holds the
        // value that failed.
        missingId: {
        // Checks go in declaration order. A layout missing both btn_ok and tv_yuu_ex_pts reports
        // btn_ok.
        id = R.id.btn_ok;
        AppButton btnOk = ViewBindings.findChildViewById(rootView, id);
        if (btnOk == null) {
            break missingId;
        }
        id = R.id.iv_charge_result;
        ImageView ivChargeResult = ViewBindings.findChildViewById(rootView, id);
        if (ivChargeResult == null) {
            break missingId;
        }
        id = R.id.ll_common_result;
        LinearLayout llCommonResult = ViewBindings.findChildViewById(rootView, id);
        if (llCommonResult == null) {
            break missingId;
        }
        id = R.id.ll_yuu_result;
        LinearLayout llYuuResult = ViewBindings.findChildViewById(rootView, id);
        if (llYuuResult == null) {
            break missingId;
        }
        id = R.id.title_charge;
        TitleView titleCharge = ViewBindings.findChildViewById(rootView, id);
        if (titleCharge == null) {
            break missingId;
        }
        id = R.id.tv_charge_result;
        AppTextView tvChargeResult = ViewBindings.findChildViewById(rootView, id);
        if (tvChargeResult == null) {
            break missingId;
        }
        id = R.id.tv_yuu_ex_amount;
        AppTextView tvYuuExAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvYuuExAmount == null) {
            break missingId;
        }
        id = R.id.tv_yuu_ex_pts;
        AppTextView tvYuuExPts = ViewBindings.findChildViewById(rootView, id);
        if (tvYuuExPts == null) {
            break missingId;
        }

        // Requires the root view to be a LinearLayout; otherwise the cast throws
        // ClassCastException.
        return new ActivityChargeResultBinding((LinearLayout) rootView, btnOk, ivChargeResult, llCommonResult,
                llYuuResult, titleCharge, tvChargeResult, tvYuuExAmount, tvYuuExPts);
        }
        // Converts the numeric id to a name such as package:id/tv_charge_result for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
