/*
 * Binds the three text views of the points_used_item_layout resource and its LinearLayout root to
 * typed fields for one list item. It looks up the same tv_points_des, tv_points_num and
 * tv_points_time ids as the received-points item binding, but against its own layout resource;
 * bind returns the binding or throws naming the first absent child.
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

public final class PointsUsedItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvPointsDes;

  @NonNull
  public final AppTextView tvPointsNum;

  @NonNull
  public final AppTextView tvPointsTime;

  public PointsUsedItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvPointsDes, @NonNull AppTextView tvPointsNum,
      @NonNull AppTextView tvPointsTime) {
    this.rootView = rootView;
    this.tvPointsDes = tvPointsDes;
    this.tvPointsNum = tvPointsNum;
    this.tvPointsTime = tvPointsTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointsUsedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the root is attached by addView below, and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.points_used_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointsUsedItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, so with both tv_points_des and tv_points_num absent the
      // exception names tv_points_des.
      id = R.id.tv_points_des;
      AppTextView tvPointsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsDes == null) {
        break missingId;
      }

      id = R.id.tv_points_num;
      AppTextView tvPointsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsNum == null) {
        break missingId;
      }

      id = R.id.tv_points_time;
      AppTextView tvPointsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or ClassCastException is thrown.
      return new PointsUsedItemLayoutBinding((LinearLayout) rootView, tvPointsDes, tvPointsNum,
          tvPointsTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
