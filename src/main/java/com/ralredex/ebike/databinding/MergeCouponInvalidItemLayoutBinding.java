/*
 * Binds the coupon item layout to typed fields. Its root is a LinearLayout and it holds required
 * image, tag-row and text children. inflate builds the view tree from the layout resource, may
 * attach it to a parent, and passes it to bind. bind looks up each child ID in a fixed order and
 * calls the constructor only when every lookup succeeds. A null lookup leaves the labeled block,
 * and the ID stored last becomes a resource name in a NullPointerException message. The root is
 * stored twice, as rootView and as container, so both fields refer to one object.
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

public final class MergeCouponInvalidItemLayoutBinding implements ViewBinding {
    /**
     * getRoot returns this field, and bind passes the same cast root object for container.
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

    /**
     * Looked up under R.id.iv_exp_flag as the first step of bind, so a layout without it fails
     * before any other child is checked. The valid-item binding never looks this ID up.
     */
    @NonNull
    public final ImageView expFlag;

    @NonNull
    public final AppTextView ebikeFlag;

    @NonNull
    public final AppTextView familyFlag;

    @NonNull
    public final ImageView helpClgTaskAdt;

    /**
     * Typed as ShapeableImageView, so the generic lookup result is checked against that class at
     * assignment.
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
     * This and the other three ll_ rows are required, so removing any of them from the layout
     * makes bind throw.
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
     * Parameters come in a different order from the field declarations, and long runs of them
     * share the type AppTextView. A swapped argument would compile and wire a view to the wrong
     * field, so the call in bind must follow this exact order.
     */
    public MergeCouponInvalidItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView expFlag, @NonNull ImageView helpClgTaskAdt,
            @NonNull ShapeableImageView icon, @NonNull ShapeableImageView logo,
            @NonNull ImageView passSuperFlag, @NonNull LinearLayout brandShopCouponTag,
            @NonNull LinearLayout desHelp, @NonNull LinearLayout passCouponTag,
            @NonNull LinearLayout rideCouponTag, @NonNull LinearLayout container,
            @NonNull AppTextView bicycleFlag, @NonNull AppTextView bikePassFlag,
            @NonNull AppTextView bikeXtraPassFlag, @NonNull AppTextView brandShopFlag,
            @NonNull AppTextView ebikeFlag, @NonNull AppTextView familyFlag,
            @NonNull AppTextView mopedFlag, @NonNull AppTextView name,
            @NonNull AppTextView openHour, @NonNull AppTextView scooterFlag,
            @NonNull AppTextView shopFlag, @NonNull AppTextView superPassFlag) {
        this.rootView = rootView;
        this.expFlag = expFlag;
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
        // Overrides ViewBinding's View return type with LinearLayout, so callers get the root
        // without a cast.
        return rootView;
    }

    @NonNull
    public static MergeCouponInvalidItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attachToRoot false lets the inflater build layout params from
        // parent without adding the view. Attaching, if requested, happens next.
        View root = inflater.inflate(R.layout.merge_coupon_invalid_item_layout, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required ID is missing, bind throws after the root has already been added to parent
        // when attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static MergeCouponInvalidItemLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing child is reported by name.
        int id;
        // The only normal exit from this block is the return at its end. Every break lands on the
        // message code after the block, with id still holding the ID that was not found.
        missingId: {
            id = R.id.iv_exp_flag;
            // findChildViewById gives null when no view below rootView carries the ID, and that
            // null is the only failure checked here.
            ImageView expFlag = ViewBindings.findChildViewById(rootView, id);
            if (expFlag == null) {
                break missingId;
            }

            id = R.id.iv_help_clg_task_adt;
            ImageView helpClgTaskAdt = ViewBindings.findChildViewById(rootView, id);
            if (helpClgTaskAdt == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            // If a view of another class sits under iv_icon, the assignment throws
            // ClassCastException instead of taking the missing-ID path.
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

            // Throws ClassCastException if the root is not a LinearLayout. It runs after the iv_
            // and ll_ lookups, so missing children among those are reported first.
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
            // If tv_name is absent, id still equals R.id.tv_name at the break, and the message
            // ends with a name of the form package:id/tv_name.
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

            // The first and eleventh arguments are the same container object, filling both
            // rootView and container.
            return new MergeCouponInvalidItemLayoutBinding(container, expFlag,
                    helpClgTaskAdt, icon, logo, passSuperFlag, brandShopCouponTag, desHelp,
                    passCouponTag, rideCouponTag, container, bicycleFlag, bikePassFlag,
                    bikeXtraPassFlag, brandShopFlag, ebikeFlag, familyFlag, mopedFlag, name,
                    openHour, scooterFlag, shopFlag, superPassFlag);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name, so the message names the child instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
