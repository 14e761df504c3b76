/*
 * Binds the activity_under_write_detail layout to typed fields: a LinearLayout root and twelve
 * AppTextView children. Callers either call inflate, which builds the view tree and hands it to
 * bind, or call bind directly on a tree inflated elsewhere. bind looks up each child by id under
 * the root, in field order, and constructs the binding only when every lookup succeeds. Otherwise
 * it throws, naming the first id it could not find. The instance holds no other state, so one
 * binding matches one inflated tree.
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

/**
 * Every field is final and set once by the constructor. The constructor does no checking itself,
 * so the non-null guarantee comes from going through bind.
 */
public final class ActivityUnderWriteDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvCouponName;

  @NonNull
  public final AppTextView tvCustomerPhone;

  @NonNull
  public final AppTextView tvExpiredTime;

  @NonNull
  public final AppTextView tvNeedPoints;

  @NonNull
  public final AppTextView tvRedeemLimit;

  @NonNull
  public final AppTextView tvRedeemNo;

  @NonNull
  public final AppTextView tvRedeemTime;

  @NonNull
  public final AppTextView tvRedeemType;

  @NonNull
  public final AppTextView tvRedeemer;

  @NonNull
  public final AppTextView tvUseLimt;

  @NonNull
  public final AppTextView tvUseRange;

  @NonNull
  public final AppTextView tvUwTime;

  public ActivityUnderWriteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvCouponName, @NonNull AppTextView tvCustomerPhone,
      @NonNull AppTextView tvExpiredTime, @NonNull AppTextView tvNeedPoints,
      @NonNull AppTextView tvRedeemLimit, @NonNull AppTextView tvRedeemNo,
      @NonNull AppTextView tvRedeemTime, @NonNull AppTextView tvRedeemType,
      @NonNull AppTextView tvRedeemer, @NonNull AppTextView tvUseLimt,
      @NonNull AppTextView tvUseRange, @NonNull AppTextView tvUwTime) {
    this.rootView = rootView;
    this.tvCouponName = tvCouponName;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvExpiredTime = tvExpiredTime;
    this.tvNeedPoints = tvNeedPoints;
    this.tvRedeemLimit = tvRedeemLimit;
    this.tvRedeemNo = tvRedeemNo;
    this.tvRedeemTime = tvRedeemTime;
    this.tvRedeemType = tvRedeemType;
    this.tvRedeemer = tvRedeemer;
    this.tvUseLimt = tvUseLimt;
    this.tvUseRange = tvUseRange;
    this.tvUwTime = tvUwTime;
  }

  /**
   * Returns the same object that bind cast from its argument, so the root and all child fields
   * belong to one tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnderWriteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnderWriteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. The parent only supplies layout params for the
    // root, and attaching is done by the next step, so the view returned and bound is the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_under_write_detail, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnderWriteDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step stores the id before looking the view up. After a break, id therefore holds
    // exactly the view that was missing, and the labeled block lets every failure share the one
    // throw below.
    missingId: {
      id = R.id.tv_coupon_name;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing with that id is found.
      AppTextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_customer_phone;
      AppTextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tv_expired_time;
      AppTextView tvExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.tv_need_points;
      AppTextView tvNeedPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPoints == null) {
        break missingId;
      }

      id = R.id.tv_redeem_limit;
      AppTextView tvRedeemLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemLimit == null) {
        break missingId;
      }

      id = R.id.tv_redeem_no;
      AppTextView tvRedeemNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemNo == null) {
        break missingId;
      }

      id = R.id.tv_redeem_time;
      AppTextView tvRedeemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemTime == null) {
        break missingId;
      }

      id = R.id.tv_redeem_type;
      AppTextView tvRedeemType = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemType == null) {
        break missingId;
      }

      id = R.id.tv_redeemer;
      AppTextView tvRedeemer = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemer == null) {
        break missingId;
      }

      id = R.id.tv_use_limt;
      AppTextView tvUseLimt = ViewBindings.findChildViewById(rootView, id);
      if (tvUseLimt == null) {
        break missingId;
      }

      id = R.id.tv_use_range;
      AppTextView tvUseRange = ViewBindings.findChildViewById(rootView, id);
      if (tvUseRange == null) {
        break missingId;
      }

      id = R.id.tv_uw_time;
      AppTextView tvUwTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUwTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new ActivityUnderWriteDetailBinding((LinearLayout) rootView, tvCouponName,
          tvCustomerPhone, tvExpiredTime, tvNeedPoints, tvRedeemLimit, tvRedeemNo, tvRedeemTime,
          tvRedeemType, tvRedeemer, tvUseLimt, tvUseRange, tvUwTime);
    }
    // getResourceName turns the stored int id into its package:type/entry name, so a missing
    // tv_uw_time is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers never receive a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
