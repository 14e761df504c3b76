/*
 * Connects the layout_reward_coupon_redeem layout, a LinearLayout root, to its single RecyclerView
 * child. inflate passes the new root to bind, which returns a binding or throws naming the missing
 * id. No one-argument inflate exists, so callers always pass a parent and an attach flag.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class LayoutRewardCouponRedeemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewRewardCoupon;

  public LayoutRewardCouponRedeemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewRewardCoupon) {
    this.rootView = rootView;
    this.recycleViewRewardCoupon = recycleViewRewardCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardCouponRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root. The parent, which must be non-null when
    // attachToParent is true, is used for layout params and for the manual addView.
    View root = inflater.inflate(R.layout.layout_reward_coupon_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardCouponRedeemBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      // The field recycleViewRewardCoupon is filled from R.id.recycle_view_clg_reward, so the
      // field and the resource id are named differently. A rename on either side must keep this
      // mapping.
      id = R.id.recycle_view_clg_reward;
      RecyclerView recycleViewRewardCoupon = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewRewardCoupon == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new LayoutRewardCouponRedeemBinding((LinearLayout) rootView,
          recycleViewRewardCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
