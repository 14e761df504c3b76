/*
 * Binds one redeem coupon item layout: an icon, two spacer views, a shadow layout and two text
 * views, found by id under a LinearLayout root. inflate creates the item and passes it to bind,
 * which checks each id in order and throws with the resource name of the first missing one. The
 * root is stored twice, as rootView and as rootLayout, both the same object.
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

/**
 * Holds the item's views; rootView and rootLayout reference one view, so changes made through
 * either field affect the other.
 */
public final class RedeemAnyCouponItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final View leftSpace;

  /**
   * Taken from the root itself rather than from a lookup, so it can never be missing.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final ShadowLayout rootShadowLayout;

  @NonNull
  public final AppTextView needPointsText;

  @NonNull
  public final AppTextView titleText;

  public RedeemAnyCouponItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull View leftSpace, @NonNull LinearLayout rootLayout,
      @NonNull View rightSpace, @NonNull ShadowLayout rootShadowLayout,
      @NonNull AppTextView needPointsText, @NonNull AppTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftSpace = leftSpace;
    this.rootLayout = rootLayout;
    this.rightSpace = rightSpace;
    this.rootShadowLayout = rootShadowLayout;
    this.needPointsText = needPointsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemAnyCouponItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.redeem_any_coupon_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemAnyCouponItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view cannot be found
      // that way and is cast directly instead; no id is set here, so a failure cannot be reported
      // for it.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.sl_root;
      ShadowLayout rootShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootShadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_need_points_clg_reward_adt;
      AppTextView needPointsText = ViewBindings.findChildViewById(rootView, id);
      if (needPointsText == null) {
        break missingId;
      }

      id = R.id.tv_title_clg_reward_adt;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, giving the same object as rootLayout in two
      // fields.
      return new RedeemAnyCouponItemLayoutBinding((LinearLayout) rootView, icon, leftSpace,
          rootLayout, rightSpace, rootShadowLayout, needPointsText, titleText);
    }
    // If sl_root were missing, id would still hold R.id.sl_root here, giving a name of the form
    // package:id/sl_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
