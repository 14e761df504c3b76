/*
 * Binds the shop deal B item layout: a LinearLayout root holding a sold-out overlay frame, icon
 * and tag images, two spacers, a ShadowLayout and four text views for discount, points, name and
 * unit price. inflate creates the view and passes it to bind. bind checks each child by id in turn
 * and throws, naming the first missing one; otherwise it fills every final field, reusing the root
 * as the container.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class RewardsShopDealBItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A FrameLayout found by id; bind only requires that it exists, and it does not read or change
   * its visibility.
   */
  @NonNull
  public final FrameLayout soldOutLayout;

  @NonNull
  public final ShapeableImageView iconImage;

  @NonNull
  public final ShapeableImageView tagImage;

  @NonNull
  public final View leftSpace;

  /**
   * Same object as rootView; bind gets it by casting the root, not by looking up an id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final ShadowLayout shadowRoot;

  @NonNull
  public final AppTextView discountText;

  @NonNull
  public final AppTextView exPointsText;

  @NonNull
  public final AppTextView nameText;

  @NonNull
  public final AppTextView unitPriceText;

  public RewardsShopDealBItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout soldOutLayout, @NonNull ShapeableImageView iconImage,
      @NonNull ShapeableImageView tagImage, @NonNull View leftSpace,
      @NonNull LinearLayout container, @NonNull View rightSpace,
      @NonNull ShadowLayout shadowRoot, @NonNull AppTextView discountText,
      @NonNull AppTextView exPointsText, @NonNull AppTextView nameText,
      @NonNull AppTextView unitPriceText) {
    this.rootView = rootView;
    this.soldOutLayout = soldOutLayout;
    this.iconImage = iconImage;
    this.tagImage = tagImage;
    this.leftSpace = leftSpace;
    this.container = container;
    this.rightSpace = rightSpace;
    this.shadowRoot = shadowRoot;
    this.discountText = discountText;
    this.exPointsText = exPointsText;
    this.nameText = nameText;
    this.unitPriceText = unitPriceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsShopDealBItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because attach is false. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rewards_shop_deal_b_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsShopDealBItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups follow the ids in alphabetical order: fl_, iv_, left_, right_, sl_, tv_. That
      // order decides which id is reported, so if both iv_tag and tv_name are missing, the message
      // names iv_tag.
      id = R.id.fl_sold_out;
      FrameLayout soldOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldOutLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ShapeableImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      // The root cast happens between the spacer lookups. A non-LinearLayout root therefore gets
      // past the first four checks and then throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.sl_root;
      ShadowLayout shadowRoot = ViewBindings.findChildViewById(rootView, id);
      if (shadowRoot == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      AppTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.tv_ex_points;
      AppTextView exPointsText = ViewBindings.findChildViewById(rootView, id);
      if (exPointsText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      AppTextView unitPriceText = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceText == null) {
        break missingId;
      }

      // The arguments are matched by position, not by type. The two ShapeableImageView values and
      // the two spacer View values could be swapped without a compile error, so keep them in
      // parameter order.
      return new RewardsShopDealBItemLayoutBinding((LinearLayout) rootView, soldOutLayout,
          iconImage, tagImage, leftSpace, container, rightSpace, shadowRoot, discountText,
          exPointsText, nameText, unitPriceText);
    }
    // The id holds the first id that failed, and getResourceName converts it to its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
