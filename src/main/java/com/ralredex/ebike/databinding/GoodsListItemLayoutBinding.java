/*
 * Binds a goods list row with the fl_sold_out frame, icon and tag ShapeableImageViews, and text
 * views for name, unit price, discount and tv_ex_points. inflate builds the layout and hands its
 * root to bind, which resolves seven children by id and throws on the first missing one. The root
 * LinearLayout is stored as both rootView and contentLayout.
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

public final class GoodsListItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSoldOut;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ShapeableImageView ivTag;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppTextView tvDiscount;

  @NonNull
  public final AppTextView tvExPoints;

  @NonNull
  public final AppTextView tvName;

  @NonNull
  public final AppTextView tvUnitPrice;

  public GoodsListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSoldOut, @NonNull ShapeableImageView ivIcon,
      @NonNull ShapeableImageView ivTag, @NonNull LinearLayout contentLayout,
      @NonNull AppTextView tvDiscount, @NonNull AppTextView tvExPoints, @NonNull AppTextView tvName,
      @NonNull AppTextView tvUnitPrice) {
    this.rootView = rootView;
    this.flSoldOut = flSoldOut;
    this.ivIcon = ivIcon;
    this.ivTag = ivTag;
    this.contentLayout = contentLayout;
    this.tvDiscount = tvDiscount;
    this.tvExPoints = tvExPoints;
    this.tvName = tvName;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps the return value the root, as bind needs. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.goods_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsListItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are absent the earliest one in this
      // order is reported.
      id = R.id.fl_sold_out;
      FrameLayout flSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (flSoldOut == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ShapeableImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child, so it is cast here instead of looked up and
      // can never raise the missing-view error. A root of another type throws a ClassCastException
      // at this point, before the text views are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tv_discount;
      AppTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_ex_points;
      AppTextView tvExPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvExPoints == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      AppTextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // contentLayout goes in twice, as rootView and as contentLayout, so both fields hold one
      // object.
      return new GoodsListItemLayoutBinding(contentLayout, flSoldOut, ivIcon, ivTag,
          contentLayout, tvDiscount, tvExPoints, tvName, tvUnitPrice);
    }
    // Example: with fl_sold_out, both image views and tv_discount found but tv_ex_points missing,
    // id is R.id.tv_ex_points and the exception text gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
