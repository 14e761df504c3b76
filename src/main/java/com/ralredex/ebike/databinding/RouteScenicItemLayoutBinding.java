/*
 * Binds the views of the route_scenic_item_layout resource to typed fields, so callers reach
 * sixteen child views plus the LinearLayout root without repeated lookups. A caller can inflate
 * the layout through inflate, which builds the view tree and then hands it to bind. A caller can
 * also pass a tree that is already inflated straight to bind. bind looks up each child by id in a
 * fixed order and builds the holder only when every lookup succeeds. Otherwise it throws, naming
 * the first id that was not found.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Every field is final and is assigned once in the constructor, so a binding keeps pointing at the
 * same view objects for as long as it lives.
 */
public final class RouteScenicItemLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the root to LinearLayout, so the
   * layout's top element has to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout dashLine56;

  @NonNull
  public final ShadowLayout dashLine81;

  @NonNull
  public final FrameLayout flFlag;

  @NonNull
  public final FrameLayout flGps;

  @NonNull
  public final FrameLayout flScanTip;

  @NonNull
  public final ImageView ivAngle;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llNearTip;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final AppTextView tvNearDistance;

  @NonNull
  public final AppTextView tvNextDistance;

  @NonNull
  public final AppTextView tvScanTip;

  @NonNull
  public final AppTextView tvSpotName;

  @NonNull
  public final AppTextView tvView;

  /**
   * Takes the views in the same order that bind passes them. The constructor does no checks of its
   * own, so the non-null guarantee rests on bind or on whoever calls this directly.
   */
  public RouteScenicItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout dashLine56, @NonNull ShadowLayout dashLine81,
      @NonNull FrameLayout flFlag, @NonNull FrameLayout flGps, @NonNull FrameLayout flScanTip,
      @NonNull ImageView ivAngle, @NonNull ImageView ivFlag, @NonNull ConstraintLayout llContent,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llNearTip, @NonNull LinearLayout llNext,
      @NonNull AppTextView tvNearDistance, @NonNull AppTextView tvNextDistance,
      @NonNull AppTextView tvScanTip, @NonNull AppTextView tvSpotName, @NonNull AppTextView tvView) {
    this.rootView = rootView;
    this.dashLine56 = dashLine56;
    this.dashLine81 = dashLine81;
    this.flFlag = flFlag;
    this.flGps = flGps;
    this.flScanTip = flScanTip;
    this.ivAngle = ivAngle;
    this.ivFlag = ivFlag;
    this.llContent = llContent;
    this.llEnd = llEnd;
    this.llNearTip = llNearTip;
    this.llNext = llNext;
    this.tvNearDistance = tvNearDistance;
    this.tvNextDistance = tvNextDistance;
    this.tvScanTip = tvScanTip;
    this.tvSpotName = tvSpotName;
    this.tvView = tvView;
  }

  /**
   * Returns the root field rather than searching, so the same root object comes back on every
   * call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteScenicItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters for the
    // root, while attaching stays under the caller's control on the next lines.
    View root = inflater.inflate(R.layout.route_scenic_item_layout, parent, false);
    // When attachToParent is true the parent must be non-null, because the addView call below is
    // made on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same id checks as any tree handed to bind from
    // outside.
    return bind(root);
  }

  /**
   * Accepts any tree with these ids and view types, not only one inflated here. A view that has a
   * matching id but the wrong class fails with ClassCastException when its lookup result is
   * assigned.
   */
  @NonNull
  public static RouteScenicItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of the checks decides which id is reported. If both fl_gps and tv_view were
      // absent, the checks stop at fl_gps, the fourth one, and fl_gps is the name in the message.
      id = R.id.dash_line_56;
      ShadowLayout dashLine56 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine56 == null) {
        break missingId;
      }

      id = R.id.dash_line_81;
      ShadowLayout dashLine81 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine81 == null) {
        break missingId;
      }

      id = R.id.fl_flag;
      FrameLayout flFlag = ViewBindings.findChildViewById(rootView, id);
      if (flFlag == null) {
        break missingId;
      }

      id = R.id.fl_gps;
      FrameLayout flGps = ViewBindings.findChildViewById(rootView, id);
      if (flGps == null) {
        break missingId;
      }

      id = R.id.fl_scan_tip;
      FrameLayout flScanTip = ViewBindings.findChildViewById(rootView, id);
      if (flScanTip == null) {
        break missingId;
      }

      id = R.id.iv_angle;
      ImageView ivAngle = ViewBindings.findChildViewById(rootView, id);
      if (ivAngle == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_near_tip;
      LinearLayout llNearTip = ViewBindings.findChildViewById(rootView, id);
      if (llNearTip == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.tv_near_distance;
      AppTextView tvNearDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvNearDistance == null) {
        break missingId;
      }

      id = R.id.tv_next_distance;
      AppTextView tvNextDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDistance == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      AppTextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_spot_name;
      AppTextView tvSpotName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotName == null) {
        break missingId;
      }

      id = R.id.tv_view;
      AppTextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new RouteScenicItemLayoutBinding((LinearLayout) rootView, dashLine56, dashLine81,
          flFlag, flGps, flScanTip, ivAngle, ivFlag, llContent, llEnd, llNearTip, llNext,
          tvNearDistance, tvNextDistance, tvScanTip, tvSpotName, tvView);
    }
    // id still holds the value set just before the failed lookup, so the resource name identifies
    // the missing view in the package:type/entry form that Resources returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
