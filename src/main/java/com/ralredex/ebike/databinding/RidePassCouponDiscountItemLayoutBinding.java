/*
 * Binds the ride pass coupon discount item layout: a LinearLayout root with a flag image, an inner
 * LinearLayout and three text views for coupon amount, coupon end time and pass flag. inflate
 * creates the view and passes it to bind. bind looks up all five children by id and either returns
 * a binding with every field set or throws, naming the first missing id.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class RidePassCouponDiscountItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView flagIcon;

  /**
   * Unlike the root, this view is found by id in bind, so it is a separate view and not a second
   * reference to rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppTextView couponAmountText;

  @NonNull
  public final AppTextView couponEndTimeText;

  @NonNull
  public final AppTextView passFlagText;

  public RidePassCouponDiscountItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView flagIcon, @NonNull LinearLayout rootLayout,
      @NonNull AppTextView couponAmountText, @NonNull AppTextView couponEndTimeText,
      @NonNull AppTextView passFlagText) {
    this.rootView = rootView;
    this.flagIcon = flagIcon;
    this.rootLayout = rootLayout;
    this.couponAmountText = couponAmountText;
    this.couponEndTimeText = couponEndTimeText;
    this.passFlagText = passFlagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidePassCouponDiscountItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ride_pass_coupon_discount_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidePassCouponDiscountItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_flag;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      // ll_root must exist under the root as its own view. It is the second id checked, so a
      // layout missing both ll_root and tv_pass_flag reports ll_root.
      id = R.id.ll_root;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv_coupon_amount;
      AppTextView couponAmountText = ViewBindings.findChildViewById(rootView, id);
      if (couponAmountText == null) {
        break missingId;
      }

      id = R.id.tv_coupon_end_time;
      AppTextView couponEndTimeText = ViewBindings.findChildViewById(rootView, id);
      if (couponEndTimeText == null) {
        break missingId;
      }

      id = R.id.tv_pass_flag;
      AppTextView passFlagText = ViewBindings.findChildViewById(rootView, id);
      if (passFlagText == null) {
        break missingId;
      }

      // The root is cast only after all five children were found, so a non-LinearLayout root
      // throws ClassCastException here rather than the missing-view exception.
      return new RidePassCouponDiscountItemLayoutBinding((LinearLayout) rootView, flagIcon,
          rootLayout, couponAmountText, couponEndTimeText, passFlagText);
    }
    // Only a break reaches this line, so id holds the failed lookup, and getResourceName turns it
    // into a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
