/*
 * Holds typed references to one partner coupon history row from partner_coupon_his_item_layout:
 * images, flag labels, a name and opening-hours text under a LinearLayout root. inflate builds the
 * tree and calls bind. bind looks up eight children by id in a fixed order and stops at the first
 * absent one. It also casts the root and stores it as both rootView and contentLayout. The
 * constructor's parameter order differs from the field order, so arguments must follow the
 * signature.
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

public final class PartnerCouponHisItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout brandShopTag;

  @NonNull
  public final AppTextView brandShopFlag;

  @NonNull
  public final AppTextView shopFlag;

  @NonNull
  public final ImageView expFlag;

  @NonNull
  public final ImageView passSuperFlag;

  /**
   * Same object as rootView; bind passes the cast root into both slots.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppTextView name;

  @NonNull
  public final AppTextView openHour;

  /**
   * Parameters follow id order (image views, then layouts, then text views), not the field order,
   * and several share a type. Swapping two AppTextView or ShapeableImageView arguments would
   * compile and silently bind the wrong views.
   */
  public PartnerCouponHisItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expFlag, @NonNull ShapeableImageView icon,
      @NonNull ShapeableImageView logo, @NonNull ImageView passSuperFlag,
      @NonNull LinearLayout brandShopTag, @NonNull LinearLayout contentLayout,
      @NonNull AppTextView brandShopFlag, @NonNull AppTextView name, @NonNull AppTextView openHour,
      @NonNull AppTextView shopFlag) {
    this.rootView = rootView;
    this.brandShopTag = brandShopTag;
    this.brandShopFlag = brandShopFlag;
    this.shopFlag = shopFlag;
    this.expFlag = expFlag;
    this.passSuperFlag = passSuperFlag;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.logo = logo;
    this.name = name;
    this.openHour = openHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerCouponHisItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the parent only supplies layout parameters; the addView below attaches the root,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.partner_coupon_his_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerCouponHisItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run iv_exp_flag, iv_icon, iv_logo, iv_pass_super_flag, ll_brand_shop_tag, then the
      // four tv_ ids; id is set before each one, so a break leaves the missing id in it.
      id = R.id.iv_exp_flag;
      ImageView expFlag = ViewBindings.findChildViewById(rootView, id);
      if (expFlag == null) {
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

      id = R.id.ll_brand_shop_tag;
      LinearLayout brandShopTag = ViewBindings.findChildViewById(rootView, id);
      if (brandShopTag == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only once the five
      // lookups above have succeeded.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tv_brand_shop_flag;
      AppTextView brandShopFlag = ViewBindings.findChildViewById(rootView, id);
      if (brandShopFlag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_open_hour;
      AppTextView openHour = ViewBindings.findChildViewById(rootView, id);
      if (openHour == null) {
        break missingId;
      }

      id = R.id.tv_shop_flag;
      AppTextView shopFlag = ViewBindings.findChildViewById(rootView, id);
      if (shopFlag == null) {
        break missingId;
      }

      // contentLayout is passed twice, as rootView and as contentLayout, so getRoot and
      // contentLayout return the same view.
      return new PartnerCouponHisItemLayoutBinding(contentLayout, expFlag, icon, logo,
          passSuperFlag, brandShopTag, contentLayout, brandShopFlag, name, openHour, shopFlag);
    }
    // The message names the first absent id; for example, if tv_open_hour and tv_shop_flag are
    // both missing, tv_open_hour is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
