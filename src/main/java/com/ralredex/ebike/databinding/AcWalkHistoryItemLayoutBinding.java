/*
 * Builds a typed holder for one walk history row whose root is a LinearLayout. The row has a route
 * frame with a path view, a divider and six text views. inflate creates the row, optionally
 * attaches it, and calls bind. bind resolves each child by id in a fixed order and returns the
 * holder only when all are present; otherwise it throws naming the first missing id.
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

public final class AcWalkHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout flRoute;

  @NonNull
  public final View line;

  @NonNull
  public final AppTextView tvCalor;

  @NonNull
  public final AppTextView tvDis;

  @NonNull
  public final AppTextView tvFlag;

  @NonNull
  public final AppTextView tvStartEnd;

  @NonNull
  public final AppTextView tvStartTime;

  @NonNull
  public final AppTextView tvTime;

  @NonNull
  public final PathLineView3 path;

  /**
   * The parameter order is not the field order: flRoute comes before container, and path before
   * the text views. Several parameters share a type, so a caller that reorders them still compiles
   * but binds the wrong views.
   */
  public AcWalkHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRoute, @NonNull LinearLayout container, @NonNull View line,
      @NonNull PathLineView3 path, @NonNull AppTextView tvCalor, @NonNull AppTextView tvDis,
      @NonNull AppTextView tvFlag, @NonNull AppTextView tvStartEnd,
      @NonNull AppTextView tvStartTime, @NonNull AppTextView tvTime) {
    this.rootView = rootView;
    this.container = container;
    this.flRoute = flRoute;
    this.line = line;
    this.tvCalor = tvCalor;
    this.tvDis = tvDis;
    this.tvFlag = tvFlag;
    this.tvStartEnd = tvStartEnd;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
    this.path = path;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcWalkHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the returned view is its own root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.ac_walk_history_item_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcWalkHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // This check comes before the root cast, so a missing fl_route reports the missing-view
      // error even if the root's type is also wrong.
      id = R.id.fl_route;
      FrameLayout flRoute = ViewBindings.findChildViewById(rootView, id);
      if (flRoute == null) {
        break missingId;
      }

      // container is the root itself, so it and rootView refer to the same LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The path field is filled from the id path_lint.
      id = R.id.path_lint;
      PathLineView3 path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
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

      id = R.id.tv_flag;
      AppTextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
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

      // The arguments match the constructor's parameter order.
      return new AcWalkHistoryItemLayoutBinding((LinearLayout) rootView, flRoute, container, line,
          path, tvCalor, tvDis, tvFlag, tvStartEnd, tvStartTime, tvTime);
    }
    // Example: if tv_flag and tv_time are both absent, the block is left at tv_flag, so only
    // id/tv_flag is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
