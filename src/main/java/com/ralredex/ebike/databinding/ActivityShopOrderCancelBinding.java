/*
 * Holds typed references to the views of the activity_shop_order_cancel layout, so callers reach
 * them through final fields instead of repeated lookups. An instance comes from inflate, which
 * builds the layout and may add it to a parent, or from bind on a root that already exists. Both
 * paths end in bind, which resolves every child by ID and hands them to the constructor. If any
 * child is absent, no instance is built and a NullPointerException names the first missing ID, so
 * a returned binding has every field set. The root view must be a LinearLayout or the cast in bind
 * fails.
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
import com.ralredex.ebike.customview.AppTextView;

/**
 * Implements ViewBinding so code that only needs the root can call getRoot without knowing the
 * concrete layout.
 */
public final class ActivityShopOrderCancelBinding implements ViewBinding {
  /**
   * The layout's top-level view: the same object passed to bind and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnCancel;

  @NonNull
  public final FrameLayout flLineTwo;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final LinearLayout llResultTitle;

  @NonNull
  public final LinearLayout llStepOne;

  @NonNull
  public final LinearLayout llStepTwo;

  @NonNull
  public final AppTextView tvAmount;

  @NonNull
  public final AppTextView tvError;

  @NonNull
  public final AppTextView tvHandleTip;

  @NonNull
  public final AppTextView tvInProgress;

  @NonNull
  public final AppTextView tvPoints;

  @NonNull
  public final AppTextView tvReason;

  @NonNull
  public final AppTextView tvRefundSuccessTip;

  @NonNull
  public final AppTextView tvRemarks;

  @NonNull
  public final AppTextView tvRequestTime;

  @NonNull
  public final AppTextView tvResult;

  @NonNull
  public final AppTextView tvResultTime;

  @NonNull
  public final AppTextView tvStartRefundTime;

  @NonNull
  public final View viewStepThree;

  @NonNull
  public final View viewStepTwo;

  /**
   * Stores each reference as given, without checking it; the NonNull annotations are not enforced
   * at run time, so callers other than bind must pass real views themselves.
   */
  public ActivityShopOrderCancelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnCancel, @NonNull FrameLayout flLineTwo, @NonNull View lineOne,
      @NonNull View lineTwo, @NonNull LinearLayout llAmount, @NonNull LinearLayout llPoints,
      @NonNull LinearLayout llResult, @NonNull LinearLayout llResultTitle,
      @NonNull LinearLayout llStepOne, @NonNull LinearLayout llStepTwo,
      @NonNull AppTextView tvAmount, @NonNull AppTextView tvError, @NonNull AppTextView tvHandleTip,
      @NonNull AppTextView tvInProgress, @NonNull AppTextView tvPoints,
      @NonNull AppTextView tvReason, @NonNull AppTextView tvRefundSuccessTip,
      @NonNull AppTextView tvRemarks, @NonNull AppTextView tvRequestTime,
      @NonNull AppTextView tvResult, @NonNull AppTextView tvResultTime,
      @NonNull AppTextView tvStartRefundTime, @NonNull View viewStepThree,
      @NonNull View viewStepTwo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.flLineTwo = flLineTwo;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.llAmount = llAmount;
    this.llPoints = llPoints;
    this.llResult = llResult;
    this.llResultTitle = llResultTitle;
    this.llStepOne = llStepOne;
    this.llStepTwo = llStepTwo;
    this.tvAmount = tvAmount;
    this.tvError = tvError;
    this.tvHandleTip = tvHandleTip;
    this.tvInProgress = tvInProgress;
    this.tvPoints = tvPoints;
    this.tvReason = tvReason;
    this.tvRefundSuccessTip = tvRefundSuccessTip;
    this.tvRemarks = tvRemarks;
    this.tvRequestTime = tvRequestTime;
    this.tvResult = tvResult;
    this.tvResultTime = tvResultTime;
    this.tvStartRefundTime = tvStartRefundTime;
    this.viewStepThree = viewStepThree;
    this.viewStepTwo = viewStepTwo;
  }

  /**
   * Returns the same LinearLayout the binding was built from, typed more narrowly than the View
   * the interface asks for.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static ActivityShopOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build layout params that fit the parent,
    // while leaving the decision to attach to the next step.
    View root = inflater.inflate(R.layout.activity_shop_order_cancel, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root may already
    // sit in the parent.
    return bind(root);
  }

  /**
   * Works on any root, whether just inflated or already on screen; the root must be a LinearLayout
   * and must contain all twenty-four IDs looked up below.
   */
  @NonNull
  public static ActivityShopOrderCancelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below with id still set to the view that was not found.
    missingId: {
      // id is assigned before every lookup so the failure path can report it; if both btn_cancel
      // and tv_error are absent, lookup stops at btn_cancel and only that name is reported.
      id = R.id.btn_cancel;
      FrameLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.fl_line_two;
      FrameLayout flLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (flLineTwo == null) {
        break missingId;
      }

      id = R.id.line_one;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.ll_amount;
      LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.ll_points;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.ll_result_title;
      LinearLayout llResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (llResultTitle == null) {
        break missingId;
      }

      id = R.id.ll_step_one;
      LinearLayout llStepOne = ViewBindings.findChildViewById(rootView, id);
      if (llStepOne == null) {
        break missingId;
      }

      id = R.id.ll_step_two;
      LinearLayout llStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (llStepTwo == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      AppTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_handle_tip;
      AppTextView tvHandleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleTip == null) {
        break missingId;
      }

      id = R.id.tv_in_progress;
      AppTextView tvInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgress == null) {
        break missingId;
      }

      id = R.id.tv_points;
      AppTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      AppTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_refund_success_tip;
      AppTextView tvRefundSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundSuccessTip == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      AppTextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_request_time;
      AppTextView tvRequestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestTime == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_time;
      AppTextView tvResultTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTime == null) {
        break missingId;
      }

      id = R.id.tv_start_refund_time;
      AppTextView tvStartRefundTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRefundTime == null) {
        break missingId;
      }

      id = R.id.view_step_three;
      View viewStepThree = ViewBindings.findChildViewById(rootView, id);
      if (viewStepThree == null) {
        break missingId;
      }

      id = R.id.view_step_two;
      View viewStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewStepTwo == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed; the cast throws ClassCastException
      // rather than NullPointerException if the root is another view type.
      return new ActivityShopOrderCancelBinding((LinearLayout) rootView, btnCancel, flLineTwo,
          lineOne, lineTwo, llAmount, llPoints, llResult, llResultTitle, llStepOne, llStepTwo,
          tvAmount, tvError, tvHandleTip, tvInProgress, tvPoints, tvReason, tvRefundSuccessTip,
          tvRemarks, tvRequestTime, tvResult, tvResultTime, tvStartRefundTime, viewStepThree,
          viewStepTwo);
    }
    // Turns the numeric ID into its full resource name, so the message identifies the view in the
    // layout rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
