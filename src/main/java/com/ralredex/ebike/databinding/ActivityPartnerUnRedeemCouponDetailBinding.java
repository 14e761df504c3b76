/*
 * Holds typed references to the views of the activity_partner_un_redeem_coupon_detail layout.
 * Callers get an instance from an inflate overload, which inflates that layout and binds its root,
 * or call bind on a view already inflated from it. bind checks sixteen children by id in a fixed
 * order and throws as soon as one is absent. The root must be a LinearLayout, and it is also
 * exposed as llContainer.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MarqueeTextView;

public final class ActivityPartnerUnRedeemCouponDetailBinding implements ViewBinding {
    /**
     * The layout's top view; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppButton btnRedeem;

    @NonNull
    public final ShapeableImageView ivLogo;

    @NonNull
    public final LinearLayout llBrandShop;

    @NonNull
    public final LinearLayout llProtocol;

    @NonNull
    public final LinearLayout llRedeemLimit;

    /**
     * Filled by bind with the root itself rather than a looked-up child, so it is the same object
     * as rootView.
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llTimeExp;

    @NonNull
    public final LinearLayout llTitleThirdUnredeemCoupon;

    @NonNull
    public final AppTextView tvExpTime;

    @NonNull
    public final MarqueeTextView tvName;

    @NonNull
    public final AppTextView tvNeedPoints;

    @NonNull
    public final AppTextView tvRedeemLimit;

    @NonNull
    public final AppTextView tvShopCount;

    @NonNull
    public final AppTextView tvShopFlag;

    @NonNull
    public final AppTextView tvUseLimit;

    @NonNull
    public final AppTextView tvUseRange;

    public ActivityPartnerUnRedeemCouponDetailBinding(@NonNull LinearLayout rootView,
            @NonNull AppButton btnRedeem, @NonNull ShapeableImageView ivLogo,
            @NonNull LinearLayout llBrandShop, @NonNull LinearLayout llProtocol,
            @NonNull LinearLayout llRedeemLimit, @NonNull LinearLayout llContainer,
            @NonNull LinearLayout llTimeExp,
            @NonNull LinearLayout llTitleThirdUnredeemCoupon, @NonNull AppTextView tvExpTime,
            @NonNull MarqueeTextView tvName, @NonNull AppTextView tvNeedPoints,
            @NonNull AppTextView tvRedeemLimit, @NonNull AppTextView tvShopCount,
            @NonNull AppTextView tvShopFlag, @NonNull AppTextView tvUseLimit,
            @NonNull AppTextView tvUseRange) {
        // Assigns without validation; bind reaches this only once every view has been found.
        this.rootView = rootView;
        this.btnRedeem = btnRedeem;
        this.ivLogo = ivLogo;
        this.llBrandShop = llBrandShop;
        this.llProtocol = llProtocol;
        this.llRedeemLimit = llRedeemLimit;
        this.llContainer = llContainer;
        this.llTimeExp = llTimeExp;
        this.llTitleThirdUnredeemCoupon = llTitleThirdUnredeemCoupon;
        this.tvExpTime = tvExpTime;
        this.tvName = tvName;
        this.tvNeedPoints = tvNeedPoints;
        this.tvRedeemLimit = tvRedeemLimit;
        this.tvShopCount = tvShopCount;
        this.tvShopFlag = tvShopFlag;
        this.tvUseLimit = tvUseLimit;
        this.tvUseRange = tvUseRange;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Same instance as llContainer.
        return rootView;
    }

    @NonNull
    public static ActivityPartnerUnRedeemCouponDetailBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPartnerUnRedeemCouponDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root; with true, it
        // would return the parent, and bind would look for the children from there.
        View root = inflater.inflate(R.layout.activity_partner_un_redeem_coupon_detail, parent, false);
        if (attachToParent) {
            // Attaching is done by hand and needs a non-null parent; a null parent with
            // attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        // Runs after any attach, so a failed lookup leaves the root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityPartnerUnRedeemCouponDetailBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id for the error below.
        int id;
        // Each assignment to id comes before its lookup, so at a break id is the id that could not
        // be found; if only tv_need_points is missing, the error names tv_need_points.
        missingId: {
            id = R.id.btn_redeem;
            // Children are checked in this order; if more than one is missing, only the earliest
            // one here is reported.
            AppButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
            if (btnRedeem == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.ll_brand_shop;
            LinearLayout llBrandShop = ViewBindings.findChildViewById(rootView, id);
            if (llBrandShop == null) {
                break missingId;
            }

            id = R.id.ll_protocol;
            LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
            if (llProtocol == null) {
                break missingId;
            }

            id = R.id.ll_redeem_limit;
            LinearLayout llRedeemLimit = ViewBindings.findChildViewById(rootView, id);
            if (llRedeemLimit == null) {
                break missingId;
            }

            // id is not updated for this step; a root of any type other than LinearLayout fails
            // with ClassCastException rather than the missing-view message.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.ll_time_exp;
            LinearLayout llTimeExp = ViewBindings.findChildViewById(rootView, id);
            if (llTimeExp == null) {
                break missingId;
            }

            id = R.id.ll_title_third_unredeem_coupon;
            LinearLayout llTitleThirdUnredeemCoupon = ViewBindings.findChildViewById(rootView, id);
            if (llTitleThirdUnredeemCoupon == null) {
                break missingId;
            }

            id = R.id.tv_exp_time;
            AppTextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpTime == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MarqueeTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_need_points;
            AppTextView tvNeedPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvNeedPoints == null) {
                break missingId;
            }

            id = R.id.tv_redeem_limit;
            AppTextView tvRedeemLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvRedeemLimit == null) {
                break missingId;
            }

            id = R.id.tv_shop_count;
            AppTextView tvShopCount = ViewBindings.findChildViewById(rootView, id);
            if (tvShopCount == null) {
                break missingId;
            }

            id = R.id.tv_shop_flag;
            AppTextView tvShopFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvShopFlag == null) {
                break missingId;
            }

            id = R.id.tv_use_limit;
            AppTextView tvUseLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvUseLimit == null) {
                break missingId;
            }

            id = R.id.tv_use_range;
            AppTextView tvUseRange = ViewBindings.findChildViewById(rootView, id);
            if (tvUseRange == null) {
                break missingId;
            }

            // Built only when no lookup broke out; the root is cast once more and passed for both
            // rootView and llContainer.
            return new ActivityPartnerUnRedeemCouponDetailBinding((LinearLayout) rootView, btnRedeem,
                    ivLogo, llBrandShop, llProtocol, llRedeemLimit, llContainer, llTimeExp,
                    llTitleThirdUnredeemCoupon, tvExpTime, tvName, tvNeedPoints, tvRedeemLimit,
                    tvShopCount, tvShopFlag, tvUseLimit, tvUseRange);
        }
        // The resource name, in package:id/entry form, makes the message readable instead of a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
