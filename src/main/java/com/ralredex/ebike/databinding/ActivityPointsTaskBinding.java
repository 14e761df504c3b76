/*
 * Gives typed access to the points-task layout's RecyclerView, its ShadowLayout container and its
 * TitleView. inflate builds R.layout.activity_points_task and passes the tree to bind, which
 * resolves the three children by id in order and throws a NullPointerException naming the first
 * one missing. Callers that already hold an inflated tree can call bind directly.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityPointsTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewTask;

  @NonNull
  public final ShadowLayout slUsePts;

  @NonNull
  public final TitleView title;

  public ActivityPointsTaskBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewTask, @NonNull ShadowLayout slUsePts,
      @NonNull TitleView title) {
    this.rootView = rootView;
    this.recycleViewTask = recycleViewTask;
    this.slUsePts = slUsePts;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, which bind relies
    // on; attaching afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_points_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With recycle_view_task present but sl_use_pts missing, the break leaves id set to
    // sl_use_pts, and title is never searched.
    missingId: {
      id = R.id.recycle_view_task;
      RecyclerView recycleViewTask = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewTask == null) {
        break missingId;
      }

      id = R.id.sl_use_pts;
      ShadowLayout slUsePts = ViewBindings.findChildViewById(rootView, id);
      if (slUsePts == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without any lookup, so a layout whose top element is not a LinearLayout
      // throws a ClassCastException here even after all three children were found.
      return new ActivityPointsTaskBinding((LinearLayout) rootView, recycleViewTask, slUsePts,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
