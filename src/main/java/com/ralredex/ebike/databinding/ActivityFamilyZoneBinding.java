/*
 * Binds the activity_family_zone layout, whose root is a LinearLayout with three required
 * children: two FrameLayouts and an ImageView. inflate inflates the layout and delegates to bind,
 * which looks up each child by id and throws a NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class ActivityFamilyZoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFinish;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final ImageView ivLocation;

  /**
   * Stores the references without checks; bind is the path that confirms each one exists.
   */
  public ActivityFamilyZoneBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFinish, @NonNull FrameLayout flMap, @NonNull ImageView ivLocation) {
    this.rootView = rootView;
    this.flFinish = flFinish;
    this.flMap = flMap;
    this.ivLocation = ivLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, but attaching is deferred to addView, so
    // inflate returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_family_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyZoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run fl_finish, then fl_map, then iv_location; id keeps the last one tried, so the
    // message after the block names the missing view.
    missingId: {
      id = R.id.fl_finish;
      FrameLayout flFinish = ViewBindings.findChildViewById(rootView, id);
      if (flFinish == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFamilyZoneBinding((LinearLayout) rootView, flFinish, flMap, ivLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
