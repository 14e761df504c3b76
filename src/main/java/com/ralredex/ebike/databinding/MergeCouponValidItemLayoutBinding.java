/*
 * Binds the valid coupon item layout, a LinearLayout root with required image, tag-row and text
 * children, to typed final fields. inflate creates the view tree, optionally adds it to a parent
 * and then calls bind. bind resolves each child ID in turn and builds the binding once every
 * lookup is non-null. A failed lookup breaks out of the labeled block, and the last stored ID
 * names the missing child in a NullPointerException. This layout needs no iv_exp_flag child, so
 * the first lookup is iv_help_clg_task_adt.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class MergeCouponValidItemLayoutBinding implements ViewBinding {
    /**
     * getRoot returns this reference, and bind supplies the same cast root for container.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppTextView bicycleFlag;

    @NonNull
    public final AppTextView bikePassFlag;

    @NonNull
    public final AppTextView bikeXtraPassFlag;

    @NonNull
    public final AppTextView brandShopFlag;

    @NonNull
    public final AppTextView ebikeFlag;

    @NonNull
    public final AppTextView familyFlag;

    /**
     * Looked up first in bind under R.id.iv_help_clg_task_adt, so a layout without it fails before
     * any other child is checked.
     */
    @NonNull
    public final ImageView helpClgTaskAdt;

    /**
     * Declared as ShapeableImageView, so a different view class under iv_icon fails the assignment
     * with ClassCastException rather than the missing-ID message.
     */
    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final ShapeableImageView logo;

    @NonNull
    public final AppTextView mopedFlag;

    @NonNull
    public final AppTextView name;

    @NonNull
    public final AppTextView openHour;

    @NonNull
    public final ImageView passSuperFlag;

    /**
     * Each of the four ll_ rows is required, so deleting any of them from the layout makes bind
     * throw.
     */
    @NonNull
    public final LinearLayout brandShopCouponTag;

    @NonNull
    public final LinearLayout desHelp;

    @NonNull
    public final LinearLayout passCouponTag;

    @NonNull
    public final LinearLayout rideCouponTag;

    @NonNull
    public final AppTextView scooterFlag;

    @NonNull
    public final AppTextView shopFlag;

    @NonNull
    public final AppTextView superPassFlag;

    /**
     * The parameter order differs from the field order, and many adjacent parameters are
     * AppTextView. Swapping arguments would still compile but attach views to the wrong fields, so
     * bind's call must match this order.
     */
    public MergeCouponValidItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpClgTaskAdt,
            @NonNull ShapeableImageView icon, @NonNull ShapeableImageView logo,
            @NonNull ImageView passSuperFlag, @NonNull LinearLayout brandShopCouponTag,
            @NonNull LinearLayout desHelp, @NonNull LinearLayout passCouponTag,
            @NonNull LinearLayout rideCouponTag, @NonNull LinearLayout container,
            @NonNull AppTextView bicycleFlag, @NonNull AppTextView bikePassFlag,
            @NonNull AppTextView bikeXtraPassFlag, @NonNull AppTextView brandShopFlag,
            @NonNull AppTextView ebikeFlag, @NonNull AppTextView familyFlag,
            @NonNull AppTextView mopedFlag, @NonNull AppTextView name, @NonNull AppTextView openHour,
            @NonNull AppTextView scooterFlag, @NonNull AppTextView shopFlag, @NonNull AppTextView superPassFlag) {
        this.rootView = rootView;
        this.helpClgTaskAdt = helpClgTaskAdt;
        this.icon = icon;
        this.logo = logo;
        this.passSuperFlag = passSuperFlag;
        this.brandShopCouponTag = brandShopCouponTag;
        this.desHelp = desHelp;
        this.passCouponTag = passCouponTag;
        this.rideCouponTag = rideCouponTag;
        this.container = container;
        this.bicycleFlag = bicycleFlag;
        this.bikePassFlag = bikePassFlag;
        this.bikeXtraPassFlag = bikeXtraPassFlag;
        this.brandShopFlag = brandShopFlag;
        this.ebikeFlag = ebikeFlag;
        this.familyFlag = familyFlag;
        this.mopedFlag = mopedFlag;
        this.name = name;
        this.openHour = openHour;
        this.scooterFlag = scooterFlag;
        this.shopFlag = shopFlag;
        this.superPassFlag = superPassFlag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns LinearLayout instead of View through a covariant override, sparing callers a
        // cast.
        return rootView;
    }

    @NonNull
    public static MergeCouponValidItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false yields layout params generated by parent while
        // leaving the view detached until the next step.
        View root = inflater.inflate(R.layout.merge_coupon_valid_item_layout, parent, false);
        // parent must be non-null here, since addView is invoked on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, the view is already inside parent before bind can throw for
        // a missing child.
        return bind(root);
    }

    @NonNull
    public static MergeCouponValidItemLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing child is reported by name.
        int id;
        // Every break leaves this block and falls through to the message code after it, with id
        // holding the ID whose lookup failed. The return at the end is the only way out on
        // success.
        missingId: {
            id = R.id.iv_help_clg_task_adt;
            // findChildViewById returns null when no view under rootView has this ID, and that
            // null triggers the break.
            ImageView helpClgTaskAdt = ViewBindings.findChildViewById(rootView, id);
            if (helpClgTaskAdt == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.iv_pass_super_flag;
            ImageView passSuperFlag = ViewBindings.findChildViewById(rootView, id);
            if (passSuperFlag == null) {
                break missingId;
            }

            id = R.id.ll_brand_shop_coupon_tag;
            LinearLayout brandShopCouponTag = ViewBindings.findChildViewById(rootView, id);
            if (brandShopCouponTag == null) {
                break missingId;
            }

            id = R.id.ll_des_help;
            LinearLayout desHelp = ViewBindings.findChildViewById(rootView, id);
            if (desHelp == null) {
                break missingId;
            }

            id = R.id.ll_pass_coupon_tag;
            LinearLayout passCouponTag = ViewBindings.findChildViewById(rootView, id);
            if (passCouponTag == null) {
                break missingId;
            }

            id = R.id.ll_ride_coupon_tag;
            LinearLayout rideCouponTag = ViewBindings.findChildViewById(rootView, id);
            if (rideCouponTag == null) {
                break missingId;
            }

            // A non-LinearLayout root throws ClassCastException here, after the iv_ and ll_
            // lookups have already passed.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.tv_bicycle_flag;
            AppTextView bicycleFlag = ViewBindings.findChildViewById(rootView, id);
            if (bicycleFlag == null) {
                break missingId;
            }

            id = R.id.tv_bike_pass_flag;
            AppTextView bikePassFlag = ViewBindings.findChildViewById(rootView, id);
            if (bikePassFlag == null) {
                break missingId;
            }

            id = R.id.tv_bike_xtra_pass_flag;
            AppTextView bikeXtraPassFlag = ViewBindings.findChildViewById(rootView, id);
            if (bikeXtraPassFlag == null) {
                break missingId;
            }

            id = R.id.tv_brand_shop_flag;
            AppTextView brandShopFlag = ViewBindings.findChildViewById(rootView, id);
            if (brandShopFlag == null) {
                break missingId;
            }

            id = R.id.tv_ebike_flag;
            AppTextView ebikeFlag = ViewBindings.findChildViewById(rootView, id);
            if (ebikeFlag == null) {
                break missingId;
            }

            id = R.id.tv_family_flag;
            AppTextView familyFlag = ViewBindings.findChildViewById(rootView, id);
            if (familyFlag == null) {
                break missingId;
            }

            id = R.id.tv_moped_flag;
            AppTextView mopedFlag = ViewBindings.findChildViewById(rootView, id);
            if (mopedFlag == null) {
                break missingId;
            }

            id = R.id.tv_name;
            // For a layout missing tv_name, id equals R.id.tv_name when the break runs, so the
            // message ends with a name like package:id/tv_name.
            AppTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_open_hour;
            AppTextView openHour = ViewBindings.findChildViewById(rootView, id);
            if (openHour == null) {
                break missingId;
            }

            id = R.id.tv_scooter_flag;
            AppTextView scooterFlag = ViewBindings.findChildViewById(rootView, id);
            if (scooterFlag == null) {
                break missingId;
            }

            id = R.id.tv_shop_flag;
            AppTextView shopFlag = ViewBindings.findChildViewById(rootView, id);
            if (shopFlag == null) {
                break missingId;
            }

            id = R.id.tv_super_pass_flag;
            AppTextView superPassFlag = ViewBindings.findChildViewById(rootView, id);
            if (superPassFlag == null) {
                break missingId;
            }

            // container is passed as both the first and the tenth argument, so rootView and
            // container hold one object.
            return new MergeCouponValidItemLayoutBinding(container, helpClgTaskAdt,
                    icon, logo, passSuperFlag, brandShopCouponTag, desHelp, passCouponTag,
                    rideCouponTag, container, bicycleFlag, bikePassFlag, bikeXtraPassFlag,
                    brandShopFlag, ebikeFlag, familyFlag, mopedFlag, name, openHour, scooterFlag,
                    shopFlag, superPassFlag);
        }
        // Runs only after a break. getResourceName converts the integer ID to package:type/entry
        // form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
