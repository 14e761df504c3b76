/*
 * Binds the three text views of the points_received_item_layout resource, plus its LinearLayout
 * root, to typed fields for one list item. The only inflate takes a parent, inflates without
 * attaching, optionally adds the root to the parent, and passes the root to bind, which returns
 * the binding or throws naming the first child it cannot find.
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

public final class PointsReceivedItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvPointsDes;

  @NonNull
  public final AppTextView tvPointsNum;

  @NonNull
  public final AppTextView tvPointsTime;

  public PointsReceivedItemLayoutBinding(@NonNull LinearLayout rootView,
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
  public static PointsReceivedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here supplies its layout params to the root while keeping the return value
    // the item root; addView below requires parent to be non-null.
    View root = inflater.inflate(R.layout.points_received_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointsReceivedItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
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
        // A missing tv_points_time, with the other two present, is only detected after both
        // earlier lookups succeed, so the message then names tv_points_time.
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException.
      return new PointsReceivedItemLayoutBinding((LinearLayout) rootView, tvPointsDes, tvPointsNum,
          tvPointsTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
