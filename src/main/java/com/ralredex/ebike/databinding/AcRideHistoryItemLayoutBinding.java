/*
 * Builds a typed holder for one ride history row whose root is a LinearLayout. The row has a route
 * frame with a path view, a tip area, a dot view, a divider and six text views. inflate creates
 * the row, optionally attaches it, and calls bind. bind resolves each child by id in a fixed order
 * and returns the holder only when all of them are found; otherwise it throws naming the first
 * missing id.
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
import com.ralredex.ebike.customview.PathLineView3;

public final class AcRideHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final FrameLayout flRoute;

  @NonNull
  public final View line;

  @NonNull
  public final AppTextView tvCalor;

  @NonNull
  public final AppTextView tvDis;

  @NonNull
  public final AppTextView tvDiscount;

  @NonNull
  public final View redDot;

  @NonNull
  public final AppTextView tvStartEnd;

  @NonNull
  public final AppTextView tvStartTime;

  @NonNull
  public final AppTextView tvTime;

  @NonNull
  public final AppTextView tvTip;

  @NonNull
  public final PathLineView3 path;

  /**
   * The parameter order differs from the field order: flRoute comes before container, and llTip,
   * path and redDot come before the text views. bind passes arguments in this order. Several
   * parameters share a type (View, LinearLayout, AppTextView), so swapping two of them still
   * compiles but binds the wrong views.
   */
  public AcRideHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRoute, @NonNull LinearLayout container, @NonNull View line,
      @NonNull LinearLayout llTip, @NonNull PathLineView3 path, @NonNull View redDot,
      @NonNull AppTextView tvCalor, @NonNull AppTextView tvDis, @NonNull AppTextView tvDiscount,
      @NonNull AppTextView tvStartEnd, @NonNull AppTextView tvStartTime,
      @NonNull AppTextView tvTime, @NonNull AppTextView tvTip) {
    this.rootView = rootView;
    this.container = container;
    this.llTip = llTip;
    this.flRoute = flRoute;
    this.line = line;
    this.tvCalor = tvCalor;
    this.tvDis = tvDis;
    this.tvDiscount = tvDiscount;
    this.redDot = redDot;
    this.tvStartEnd = tvStartEnd;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.path = path;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcRideHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time keeps the returned view as the row root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.ac_ride_history_item_layout, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRideHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // fl_route is checked before the root is cast below. If fl_route is missing, the
      // missing-view error is thrown before any ClassCastException can occur.
      id = R.id.fl_route;
      FrameLayout flRoute = ViewBindings.findChildViewById(rootView, id);
      if (flRoute == null) {
        break missingId;
      }

      // The root is reused as container, so container and rootView point to the same view.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      // The path field is filled from the id path_lint.
      id = R.id.path_lint;
      PathLineView3 path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.tv_calor;
      AppTextView tvCalor = ViewBindings.findChildViewById(rootView, id);
      if (tvCalor == null) {
        break missingId;
      }

      id = R.id.tv_dis;
      AppTextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      AppTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_start_end;
      AppTextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEnd == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      AppTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, not the field order.
      return new AcRideHistoryItemLayoutBinding((LinearLayout) rootView, flRoute, container, line,
          llTip, path, redDot, tvCalor, tvDis, tvDiscount, tvStartEnd, tvStartTime, tvTime, tvTip);
    }
    // Example: if red_dot is missing but everything before it exists, id holds R.id.red_dot when
    // the block is left. The message ends with id/red_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
