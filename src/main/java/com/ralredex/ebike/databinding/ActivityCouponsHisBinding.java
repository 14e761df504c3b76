/*
 * Wraps R.layout.activity_coupons_his in typed fields: the root LinearLayout, a FrameLayout and a
 * SxRadioGroupCoupon. The fields are filled only through bind, either directly or after inflate.
 * bind throws rather than return an instance with a missing view.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.SxRadioGroupCoupon;

public final class ActivityCouponsHisBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCouponsHis;

  @NonNull
  public final SxRadioGroupCoupon sxRg;

  public ActivityCouponsHisBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCouponsHis, @NonNull SxRadioGroupCoupon sxRg) {
    this.rootView = rootView;
    this.flCouponsHis = flCouponsHis;
    this.sxRg = sxRg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponsHisBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponsHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coupons_his, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponsHisBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups run in a fixed order. fl_coupons_his is checked first, so it is the one
    // reported when both views are absent.
    missingId: {
      id = R.id.fl_coupons_his;
      FrameLayout flCouponsHis = ViewBindings.findChildViewById(rootView, id);
      if (flCouponsHis == null) {
        break missingId;
      }

      id = R.id.sx_rg;
      SxRadioGroupCoupon sxRg = ViewBindings.findChildViewById(rootView, id);
      if (sxRg == null) {
        break missingId;
      }

      // The cast means the layout's root must be a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityCouponsHisBinding((LinearLayout) rootView, flCouponsHis, sxRg);
    }
    // This point is reached only through a break, so id is the first ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
