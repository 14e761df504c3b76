/*
 * Binds the partner deal B item layout: a LinearLayout root with a shapeable icon, two spacer
 * views, a brand-shop tag row, a ShadowLayout and four text views. inflate creates the view and
 * hands it to bind. bind checks each required child by id in a fixed order, treats the root itself
 * as the container, and either returns a fully populated binding or throws, naming the first
 * missing id.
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
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class RewardsPartnerDealBItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView iconImage;

  /**
   * A plain View typed only as View; bind checks that it is present and reads nothing else from
   * it.
   */
  @NonNull
  public final View leftSpace;

  @NonNull
  public final LinearLayout brandShopTagLayout;

  /**
   * Same object as rootView, taken by casting the root in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final ShadowLayout shadowRoot;

  @NonNull
  public final AppTextView brandShopFlagText;

  @NonNull
  public final AppTextView nameText;

  @NonNull
  public final AppTextView openHourText;

  @NonNull
  public final AppTextView shopFlagText;

  public RewardsPartnerDealBItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView iconImage, @NonNull View leftSpace,
      @NonNull LinearLayout brandShopTagLayout, @NonNull LinearLayout container,
      @NonNull View rightSpace, @NonNull ShadowLayout shadowRoot,
      @NonNull AppTextView brandShopFlagText, @NonNull AppTextView nameText,
      @NonNull AppTextView openHourText, @NonNull AppTextView shopFlagText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.leftSpace = leftSpace;
    this.brandShopTagLayout = brandShopTagLayout;
    this.container = container;
    this.rightSpace = rightSpace;
    this.shadowRoot = shadowRoot;
    this.brandShopFlagText = brandShopFlagText;
    this.nameText = nameText;
    this.openHourText = openHourText;
    this.shopFlagText = shopFlagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsPartnerDealBItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, because attach is false. Attaching happens below, so
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rewards_partner_deal_b_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsPartnerDealBItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ShapeableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.ll_brand_shop_tag;
      LinearLayout brandShopTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandShopTagLayout == null) {
        break missingId;
      }

      // This cast needs no lookup, so the container can never be the reported missing view. If the
      // root is not a LinearLayout, ClassCastException is thrown here, after the first three
      // lookups have succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      // The ShadowLayout is found by id under the root rather than being the root, so it is a
      // separate view from rootView and container.
      id = R.id.sl_root;
      ShadowLayout shadowRoot = ViewBindings.findChildViewById(rootView, id);
      if (shadowRoot == null) {
        break missingId;
      }

      id = R.id.tv_brand_shop_flag;
      AppTextView brandShopFlagText = ViewBindings.findChildViewById(rootView, id);
      if (brandShopFlagText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_open_hour;
      AppTextView openHourText = ViewBindings.findChildViewById(rootView, id);
      if (openHourText == null) {
        break missingId;
      }

      id = R.id.tv_shop_flag;
      AppTextView shopFlagText = ViewBindings.findChildViewById(rootView, id);
      if (shopFlagText == null) {
        break missingId;
      }

      // The arguments are positional, and leftSpace and rightSpace are both View. Swapping them
      // would still compile but would bind each spacer to the other's field, so the order must
      // follow the constructor's parameters.
      return new RewardsPartnerDealBItemLayoutBinding((LinearLayout) rootView, iconImage, leftSpace,
          brandShopTagLayout, container, rightSpace, shadowRoot, brandShopFlagText, nameText,
          openHourText, shopFlagText);
    }
    // The id still holds the lookup that failed. For example, if tv_brand_shop_flag is missing,
    // the message names it even when tv_name and the later views are missing too, because the
    // later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
