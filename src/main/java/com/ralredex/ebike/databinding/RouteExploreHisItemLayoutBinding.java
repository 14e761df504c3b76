/*
 * Wraps the views of route_explore_his_item_layout: an image, four AppTextViews and a plain View,
 * all beneath a LinearLayout root. inflate creates the tree and hands its root to bind, and bind
 * can also be called on a root the caller already has. bind casts that root first, then finds each
 * child by id, throwing with the name of the first one absent. The fields rootView and root end up
 * pointing at the same object.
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

public final class RouteExploreHisItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills both from its one argument, so the layout's root
   * is reachable under either name.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeableImageView ivRouteIcon;

  @NonNull
  public final AppTextView tvRouteDistance;

  @NonNull
  public final AppTextView tvRouteName;

  @NonNull
  public final AppTextView tvRouteTime;

  @NonNull
  public final AppTextView tvStartTime;

  @NonNull
  public final View viewLine;

  /**
   * Stores the references without checks; all of them are guaranteed non-null only when they come
   * through bind.
   */
  public RouteExploreHisItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull ShapeableImageView ivRouteIcon,
      @NonNull AppTextView tvRouteDistance, @NonNull AppTextView tvRouteName,
      @NonNull AppTextView tvRouteTime, @NonNull AppTextView tvStartTime,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.root = root;
    this.ivRouteIcon = ivRouteIcon;
    this.tvRouteDistance = tvRouteDistance;
    this.tvRouteName = tvRouteName;
    this.tvRouteTime = tvRouteTime;
    this.tvStartTime = tvStartTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteExploreHisItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params here. With attachToParent true it
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.route_explore_his_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteExploreHisItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is present. root is taken from rootView directly,
      // since the lookups below search only its descendants.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.iv_route_icon;
      ShapeableImageView ivRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteIcon == null) {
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

      id = R.id.tv_start_time;
      AppTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // view_line is the last check, so its absence is reported only when the five earlier ids
      // were all found.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new RouteExploreHisItemLayoutBinding((LinearLayout) rootView, root, ivRouteIcon,
          tvRouteDistance, tvRouteName, tvRouteTime, tvStartTime, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
