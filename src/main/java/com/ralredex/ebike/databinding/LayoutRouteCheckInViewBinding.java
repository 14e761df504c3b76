/*
 * Connects the layout_route_check_in_view layout, a LinearLayout root, to an image, a scan-tip row
 * and two AppTextView labels. It also exposes the root a second time as rootContainer. bind looks
 * up four children by id and throws naming the first missing one. rootContainer is not looked up
 * at all: it is the root itself.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutRouteCheckInViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout llScanTip;

  @NonNull
  public final AppTextView tvCheckIn;

  @NonNull
  public final AppTextView tvScenicName;

  public LayoutRouteCheckInViewBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout rootContainer,
      @NonNull LinearLayout llScanTip, @NonNull AppTextView tvCheckIn,
      @NonNull AppTextView tvScenicName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rootContainer = rootContainer;
    this.llScanTip = llScanTip;
    this.tvCheckIn = tvCheckIn;
    this.tvScenicName = tvScenicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouteCheckInViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root for bind. The parent is used for layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_route_check_in_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouteCheckInViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // rootContainer is taken by casting the root rather than by id, so it has no null check.
      // This cast runs after iv_icon is found, which means a root that is not a LinearLayout fails
      // here before the later children are checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.ll_scan_tip;
      LinearLayout llScanTip = ViewBindings.findChildViewById(rootView, id);
      if (llScanTip == null) {
        break missingId;
      }

      id = R.id.tv_check_in;
      AppTextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_scenic_name;
      AppTextView tvScenicName = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicName == null) {
        break missingId;
      }

      // rootView and rootContainer receive the same object, so the two fields always point at one
      // view. Changes made through either field affect the root.
      return new LayoutRouteCheckInViewBinding((LinearLayout) rootView, ivIcon, rootContainer,
          llScanTip, tvCheckIn, tvScenicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
