/*
 * Binds the coupon label item layout: a LinearLayout root also exposed as the container, with
 * spacer views on either side of a name text. It uses the same ids and checks as the numbered
 * label binding but inflates coupon_valide_label_item_layout. Inflation always goes through bind,
 * which fails on the first missing child.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class CouponValideLabelItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * A plain View, so the lookup accepts whatever view type sits under left_space or right_space.
   */
  @NonNull
  public final View leftSpace;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final AppTextView nameText;

  public CouponValideLabelItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View leftSpace, @NonNull View rightSpace,
      @NonNull AppTextView nameText) {
    this.rootView = rootView;
    this.container = container;
    this.leftSpace = leftSpace;
    this.rightSpace = rightSpace;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponValideLabelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.coupon_valide_label_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponValideLabelItemLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The container is the root cast to LinearLayout, done before any lookup, so a wrong root
      // type throws ClassCastException first.
      LinearLayout container_ = (LinearLayout) rootView;

      // Checks run left_space, right_space, then tv_name. If right_space is missing, id is
      // R.id.right_space when control leaves the block, and tv_name is never searched.
      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CouponValideLabelItemLayoutBinding((LinearLayout) rootView, container_, leftSpace,
          rightSpace, nameText);
    }
    // Only a break reaches here, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
