/*
 * Holds typed references to the views of the activity_partner_buy_coupon layout, so callers can
 * reach each one without repeated lookups. Callers get an instance from an inflate overload, which
 * inflates the layout and passes its root to bind, or call bind directly on a view already
 * inflated from that layout. bind looks up every required child by id and builds the binding only
 * once all of them are found. The first child that is missing ends the search with a
 * NullPointerException that names it. The root must be a LinearLayout, and it is stored twice, as
 * rootView and as llContainer.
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
import com.ralredex.ebike.customview.TitleView;

public final class ActivityPartnerBuyCouponBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, returned by getRoot; bind passes the same object as
     * llContainer.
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
    public final LinearLayout llPoint;

    @NonNull
    public final LinearLayout llProtocol;

    @NonNull
    public final LinearLayout llRedeemLimit;

    /**
     * Not a separate child: bind fills it with the root view itself, so this field and rootView
     * point to one LinearLayout.
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llTimeExp;

    @NonNull
    public final LinearLayout llTitleThirdBuyCoupon;

    @NonNull
    public final LinearLayout llYuuPts;

    @NonNull
    public final TitleView title;

    @NonNull
    public final AppTextView tvExpTime;

    @NonNull
    public final AppTextView tvFinalAmount;

    @NonNull
    public final MarqueeTextView tvName;

    @NonNull
    public final AppTextView tvOriginAmount;

    @NonNull
    public final AppTextView tvPointsMoney;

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

    @NonNull
    public final AppTextView tvYuuPtsMoney;

    /**
     * Typed as plain View, so only the View API is available through this field without a further
     * cast.
     */
    @NonNull
    public final View viewUsePts;

    public ActivityPartnerBuyCouponBinding(@NonNull LinearLayout rootView,
            @NonNull AppButton btnRedeem, @NonNull ShapeableImageView ivLogo,
            @NonNull LinearLayout llBrandShop, @NonNull LinearLayout llPoint,
            @NonNull LinearLayout llProtocol, @NonNull LinearLayout llRedeemLimit,
            @NonNull LinearLayout llContainer,
            @NonNull LinearLayout llTimeExp, @NonNull LinearLayout llTitleThirdBuyCoupon,
            @NonNull LinearLayout llYuuPts, @NonNull TitleView title,
            @NonNull AppTextView tvExpTime, @NonNull AppTextView tvFinalAmount,
            @NonNull MarqueeTextView tvName, @NonNull AppTextView tvOriginAmount,
            @NonNull AppTextView tvPointsMoney, @NonNull AppTextView tvRedeemLimit,
            @NonNull AppTextView tvShopCount, @NonNull AppTextView tvShopFlag,
            @NonNull AppTextView tvUseLimit, @NonNull AppTextView tvUseRange,
            @NonNull AppTextView tvYuuPtsMoney, @NonNull View viewUsePts) {
        // Stores the references as given, with no checks of its own; bind calls it only after
        // every lookup has returned non-null, so a direct caller must meet the @NonNull contract
        // itself.
        this.rootView = rootView;
        this.btnRedeem = btnRedeem;
        this.ivLogo = ivLogo;
        this.llBrandShop = llBrandShop;
        this.llPoint = llPoint;
        this.llProtocol = llProtocol;
        this.llRedeemLimit = llRedeemLimit;
        this.llContainer = llContainer;
        this.llTimeExp = llTimeExp;
        this.llTitleThirdBuyCoupon = llTitleThirdBuyCoupon;
        this.llYuuPts = llYuuPts;
        this.title = title;
        this.tvExpTime = tvExpTime;
        this.tvFinalAmount = tvFinalAmount;
        this.tvName = tvName;
        this.tvOriginAmount = tvOriginAmount;
        this.tvPointsMoney = tvPointsMoney;
        this.tvRedeemLimit = tvRedeemLimit;
        this.tvShopCount = tvShopCount;
        this.tvShopFlag = tvShopFlag;
        this.tvUseLimit = tvUseLimit;
        this.tvUseRange = tvUseRange;
        this.tvYuuPtsMoney = tvYuuPtsMoney;
        this.viewUsePts = viewUsePts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object held in llContainer.
        return rootView;
    }

    @NonNull
    public static ActivityPartnerBuyCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for the root, so
        // the layout params declared on the root in XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPartnerBuyCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attachToRoot is false. With true, inflate would return the parent, and bind would then
        // search from the wrong view.
        View root = inflater.inflate(R.layout.activity_partner_buy_coupon, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after the attach, so if a child is missing the exception is thrown after
        // the root has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityPartnerBuyCouponBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id for the error below.
        int id;
        // At a break, id holds the lookup that failed. For example, if btn_redeem is found but
        // iv_logo is not, the block exits with id equal to R.id.iv_logo, and the error names
        // iv_logo.
        missingId: {
            id = R.id.btn_redeem;
            // Lookups run in this fixed order, so when several children are missing, only the
            // first one in this sequence is reported.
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

            id = R.id.ll_point;
            LinearLayout llPoint = ViewBindings.findChildViewById(rootView, id);
            if (llPoint == null) {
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

            // No lookup happens here and id is left unchanged: the root is cast directly, and a
            // root that is not a LinearLayout throws ClassCastException rather than the
            // missing-view error.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.ll_time_exp;
            LinearLayout llTimeExp = ViewBindings.findChildViewById(rootView, id);
            if (llTimeExp == null) {
                break missingId;
            }

            id = R.id.ll_title_third_buy_coupon;
            LinearLayout llTitleThirdBuyCoupon = ViewBindings.findChildViewById(rootView, id);
            if (llTitleThirdBuyCoupon == null) {
                break missingId;
            }

            id = R.id.ll_yuu_pts;
            LinearLayout llYuuPts = ViewBindings.findChildViewById(rootView, id);
            if (llYuuPts == null) {
                break missingId;
            }

            id = R.id.title;
            TitleView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_exp_time;
            AppTextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpTime == null) {
                break missingId;
            }

            id = R.id.tv_final_amount;
            AppTextView tvFinalAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvFinalAmount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MarqueeTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_origin_amount;
            AppTextView tvOriginAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginAmount == null) {
                break missingId;
            }

            id = R.id.tv_points_money;
            AppTextView tvPointsMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsMoney == null) {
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

            id = R.id.tv_yuu_pts_money;
            AppTextView tvYuuPtsMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvYuuPtsMoney == null) {
                break missingId;
            }

            id = R.id.view_use_pts;
            View viewUsePts = ViewBindings.findChildViewById(rootView, id);
            if (viewUsePts == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups succeed; rootView is cast again and is
            // passed as both rootView and llContainer.
            return new ActivityPartnerBuyCouponBinding((LinearLayout) rootView, btnRedeem, ivLogo,
                    llBrandShop, llPoint, llProtocol, llRedeemLimit, llContainer, llTimeExp,
                    llTitleThirdBuyCoupon, llYuuPts, title, tvExpTime, tvFinalAmount, tvName,
                    tvOriginAmount, tvPointsMoney, tvRedeemLimit, tvShopCount, tvShopFlag, tvUseLimit,
                    tvUseRange, tvYuuPtsMoney, viewUsePts);
        }
        // Turns the numeric id into its full resource name, of the form package:id/entry, so the
        // message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, not as a layout or resource
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
