/*
 * Binds the views of the activity_ride_bill layout to typed, final fields, so callers reach each
 * child without repeating lookups. A binding comes either from inflate, which inflates the layout
 * and passes its root to bind, or from calling bind directly on a view that is already inflated.
 * bind resolves every required child by id in a fixed order. It stops at the first absent child
 * and throws a NullPointerException naming it; otherwise it passes every view to the constructor.
 * The root must be a LinearLayout, because it is cast to that type and returned by getRoot.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

/**
 * Holds one reference per bound child, each assigned once in the constructor.
 */
public final class ActivityRideBillBinding implements ViewBinding {
  /**
   * The inflated root itself, which getRoot returns; bind passes this same object for
   * rootContainer as well.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llPass;

  @NonNull
  public final LinearLayout llPassSpecial;

  /**
   * Not looked up by id: bind casts the root view to LinearLayout and stores it here, so this
   * refers to the same view as rootLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvCharge;

  @NonNull
  public final AppTextView tvCouponDis;

  @NonNull
  public final AppTextView tvDeviceName;

  @NonNull
  public final AppTextView tvEndTrip;

  @NonNull
  public final AppTextView tvFeeRule;

  @NonNull
  public final AppTextView tvFinalAmount;

  @NonNull
  public final AppTextView tvOriginAmount;

  @NonNull
  public final AppTextView tvPassFree;

  @NonNull
  public final AppTextView tvPassName;

  @NonNull
  public final AppTextView tvStartTrip;

  /**
   * Declared as a plain TextView while the other text fields use AppTextView, so only TextView
   * methods are reachable on it without a cast.
   */
  @NonNull
  public final TextView tvTno;

  @NonNull
  public final AppTextView tvTripStartTime;

  @NonNull
  public final AppTextView tvTripStartTimeSon;

  /**
   * Stores the views exactly as given, with no lookup or null check; bind is what ensures every
   * argument is non-null before calling this.
   */
  public ActivityRideBillBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout llCoupon,
      @NonNull LinearLayout llPass, @NonNull LinearLayout llPassSpecial,
      @NonNull LinearLayout rootContainer, @NonNull TitleView title, @NonNull AppTextView tvCharge,
      @NonNull AppTextView tvCouponDis, @NonNull AppTextView tvDeviceName,
      @NonNull AppTextView tvEndTrip, @NonNull AppTextView tvFeeRule,
      @NonNull AppTextView tvFinalAmount, @NonNull AppTextView tvOriginAmount,
      @NonNull AppTextView tvPassFree, @NonNull AppTextView tvPassName,
      @NonNull AppTextView tvStartTrip, @NonNull TextView tvTno,
      @NonNull AppTextView tvTripStartTime, @NonNull AppTextView tvTripStartTimeSon) {
    this.rootLayout = rootLayout;
    this.llCoupon = llCoupon;
    this.llPass = llPass;
    this.llPassSpecial = llPassSpecial;
    this.rootContainer = rootContainer;
    this.title = title;
    this.tvCharge = tvCharge;
    this.tvCouponDis = tvCouponDis;
    this.tvDeviceName = tvDeviceName;
    this.tvEndTrip = tvEndTrip;
    this.tvFeeRule = tvFeeRule;
    this.tvFinalAmount = tvFinalAmount;
    this.tvOriginAmount = tvOriginAmount;
    this.tvPassFree = tvPassFree;
    this.tvPassName = tvPassName;
    this.tvStartTrip = tvStartTrip;
    this.tvTno = tvTno;
    this.tvTripStartTime = tvTripStartTime;
    this.tvTripStartTimeSon = tvTripStartTimeSon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRideBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, the add happens explicitly below, and inflate returns the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_ride_bill, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if ll_coupon and ll_pass are found but ll_pass_special is not, id still holds
   * R.id.ll_pass_special when the block is left, and the message names that id. When several
   * children are missing, only the first in this order is reported.
   */
  @NonNull
  public static ActivityRideBillBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ll_coupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_pass;
      LinearLayout llPass = ViewBindings.findChildViewById(rootView, id);
      if (llPass == null) {
        break missingId;
      }

      id = R.id.ll_pass_special;
      LinearLayout llPassSpecial = ViewBindings.findChildViewById(rootView, id);
      if (llPassSpecial == null) {
        break missingId;
      }

      // Cast rather than looked up: a root that is not a LinearLayout throws ClassCastException
      // here, after the three lookups above have already succeeded.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      AppTextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_coupon_dis;
      AppTextView tvCouponDis = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDis == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_end_trip;
      AppTextView tvEndTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTrip == null) {
        break missingId;
      }

      id = R.id.tv_fee_rule;
      AppTextView tvFeeRule = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeRule == null) {
        break missingId;
      }

      id = R.id.tv_final_amount;
      AppTextView tvFinalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalAmount == null) {
        break missingId;
      }

      id = R.id.tv_origin_amount;
      AppTextView tvOriginAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginAmount == null) {
        break missingId;
      }

      id = R.id.tv_pass_free;
      AppTextView tvPassFree = ViewBindings.findChildViewById(rootView, id);
      if (tvPassFree == null) {
        break missingId;
      }

      id = R.id.tv_pass_name;
      AppTextView tvPassName = ViewBindings.findChildViewById(rootView, id);
      if (tvPassName == null) {
        break missingId;
      }

      id = R.id.tv_start_trip;
      AppTextView tvStartTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTrip == null) {
        break missingId;
      }

      id = R.id.tv_tno;
      TextView tvTno = ViewBindings.findChildViewById(rootView, id);
      if (tvTno == null) {
        break missingId;
      }

      id = R.id.tv_trip_start_time;
      AppTextView tvTripStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTripStartTime == null) {
        break missingId;
      }

      id = R.id.tv_trip_start_time_son;
      AppTextView tvTripStartTimeSon = ViewBindings.findChildViewById(rootView, id);
      if (tvTripStartTimeSon == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root is cast again for rootLayout,
      // so both root fields hold one object.
      return new ActivityRideBillBinding((LinearLayout) rootView, llCoupon, llPass, llPassSpecial,
          rootContainer, title, tvCharge, tvCouponDis, tvDeviceName, tvEndTrip, tvFeeRule,
          tvFinalAmount, tvOriginAmount, tvPassFree, tvPassName, tvStartTrip, tvTno,
          tvTripStartTime, tvTripStartTimeSon);
    }
    // Reached only through a break, so id is the first missing child's id; getResourceName turns
    // it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need not declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
