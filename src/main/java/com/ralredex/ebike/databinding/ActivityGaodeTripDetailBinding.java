/*
 * Binds the activity_gaode_trip_detail layout: a map container, a title, a spacer view, and an
 * included trip-detail section that gets its own nested binding. bind looks up each child by ID in
 * order, wraps the included root with LayoutTripEndDetailBinding.bind, and throws naming the first
 * absent ID, so the whole binding is built or none of it is returned.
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
import com.ralredex.ebike.customview.TitleView;

public final class ActivityGaodeTripDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMapContain;

  /**
   * Holds a nested binding rather than a View, so the included section's children are reached
   * through this field.
   */
  @NonNull
  public final LayoutTripEndDetailBinding includeDetail;

  @NonNull
  public final TitleView title;

  @NonNull
  public final View viewSpace;

  public ActivityGaodeTripDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMapContain, @NonNull LayoutTripEndDetailBinding includeDetail,
      @NonNull TitleView title, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.flMapContain = flMapContain;
    this.includeDetail = includeDetail;
    this.title = title;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaodeTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaodeTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gaode_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGaodeTripDetailBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view ID, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_map_contain;
      FrameLayout flMapContain = ViewBindings.findChildViewById(rootView, id);
      if (flMapContain == null) {
        break missingId;
      }

      id = R.id.include_detail;
      // The include tag's ID is found as a plain View; its children are bound separately just
      // below.
      View includeDetail = ViewBindings.findChildViewById(rootView, id);
      if (includeDetail == null) {
        break missingId;
      }
      // Runs before title and view_space are checked, so the nested bind happens even when a later
      // lookup then fails.
      LayoutTripEndDetailBinding binding_includeDetail = LayoutTripEndDetailBinding.bind(includeDetail);

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_space;
      // Typed as plain View because only its presence is checked, with no subclass needed.
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      return new ActivityGaodeTripDetailBinding((LinearLayout) rootView, flMapContain,
          binding_includeDetail, title, viewSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
