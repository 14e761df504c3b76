/*
 * Wraps route_explore_item_layout, which adds a progress section (llPb, a ProgressBar and a
 * percent text) to the route icon and route texts. inflate creates the tree under the optional
 * parent and passes the root to bind. bind casts the root, then looks up eight children in order
 * and builds the holder only when all of them exist. root and rootView hold the same LinearLayout.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class RouteExploreItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeableImageView ivRouteIcon;

  @NonNull
  public final LinearLayout llPb;

  /**
   * findChildViewById searches all descendants of the root, so pb is found whether or not it is
   * nested inside llPb.
   */
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final AppTextView tvPbPercent;

  @NonNull
  public final AppTextView tvRouteComplete;

  @NonNull
  public final AppTextView tvRouteDistance;

  @NonNull
  public final AppTextView tvRouteName;

  @NonNull
  public final AppTextView tvRouteTime;

  /**
   * Accepts the ten references as given. This public constructor performs no lookups, so only bind
   * guarantees that they all come from one tree.
   */
  public RouteExploreItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull ShapeableImageView ivRouteIcon,
      @NonNull LinearLayout llPb, @NonNull ProgressBar pb, @NonNull AppTextView tvPbPercent,
      @NonNull AppTextView tvRouteComplete, @NonNull AppTextView tvRouteDistance,
      @NonNull AppTextView tvRouteName, @NonNull AppTextView tvRouteTime) {
    this.rootView = rootView;
    this.root = root;
    this.ivRouteIcon = ivRouteIcon;
    this.llPb = llPb;
    this.pb = pb;
    this.tvPbPercent = tvPbPercent;
    this.tvRouteComplete = tvRouteComplete;
    this.tvRouteDistance = tvRouteDistance;
    this.tvRouteName = tvRouteName;
    this.tvRouteTime = tvRouteTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteExploreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind gets the inflated root; passing true to inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.route_explore_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteExploreItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Casting here, before the lookups, means a root of the wrong type raises ClassCastException
      // ahead of any missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.iv_route_icon;
      ShapeableImageView ivRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteIcon == null) {
        break missingId;
      }

      id = R.id.ll_pb;
      LinearLayout llPb = ViewBindings.findChildViewById(rootView, id);
      if (llPb == null) {
        break missingId;
      }

      // Example: if iv_route_icon and ll_pb exist but pb does not, id is R.id.pb at the break, and
      // the thrown message names pb, not the later tv_pb_percent.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_pb_percent;
      AppTextView tvPbPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPbPercent == null) {
        break missingId;
      }

      id = R.id.tv_route_complete;
      AppTextView tvRouteComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteComplete == null) {
        break missingId;
      }

      id = R.id.tv_route_distance;
      AppTextView tvRouteDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDistance == null) {
        break missingId;
      }

      id = R.id.tv_route_name;
      AppTextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tv_route_time;
      AppTextView tvRouteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteTime == null) {
        break missingId;
      }

      return new RouteExploreItemLayoutBinding((LinearLayout) rootView, root, ivRouteIcon, llPb,
          pb, tvPbPercent, tvRouteComplete, tvRouteDistance, tvRouteName, tvRouteTime);
    }
    // Reached only through a break. id then holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
