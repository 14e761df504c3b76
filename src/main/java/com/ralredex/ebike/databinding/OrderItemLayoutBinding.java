/*
 * Holds typed references to one order-line row from order_item_layout: a ShapeableImageView and
 * three AppTextViews under a LinearLayout root. inflate builds the tree and calls bind. bind
 * fetches the four children by id and throws NullPointerException naming the first one that is
 * absent.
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

public final class OrderItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the id iv_product_icon; the three text fields likewise map to ids with a tv_
   * prefix, so searching the layout for a field name alone will not find it.
   */
  @NonNull
  public final ShapeableImageView productIcon;

  @NonNull
  public final AppTextView productName;

  @NonNull
  public final AppTextView productNum;

  @NonNull
  public final AppTextView productPrice;

  public OrderItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView productIcon, @NonNull AppTextView productName,
      @NonNull AppTextView productNum, @NonNull AppTextView productPrice) {
    this.rootView = rootView;
    this.productIcon = productIcon;
    this.productName = productName;
    this.productNum = productNum;
    this.productPrice = productPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so the parent only supplies layout
    // parameters; the addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.order_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break id names the view that was
    // missing; the order is icon, name, num, then price.
    missingId: {
      id = R.id.iv_product_icon;
      ShapeableImageView productIcon = ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tv_product_num;
      AppTextView productNum = ViewBindings.findChildViewById(rootView, id);
      if (productNum == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      AppTextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups have succeeded.
      return new OrderItemLayoutBinding((LinearLayout) rootView, productIcon, productName,
          productNum, productPrice);
    }
    // The message names the first missing id; for example, if only tv_product_price is absent, the
    // three earlier lookups pass and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
