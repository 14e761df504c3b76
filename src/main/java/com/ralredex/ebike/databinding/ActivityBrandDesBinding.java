/*
 * Binds the activity_brand_des layout: a LinearLayout root with a finish frame, a recycler view,
 * and two text views for the brand name and description. inflate creates the tree and passes it to
 * bind, which requires all four children and otherwise throws with the missing resource name.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class ActivityBrandDesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFinish;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppTextView tvBrandName;

  @NonNull
  public final AppTextView tvDes;

  /**
   * Only stores the views; bind is the path that checks they exist before calling this
   * constructor.
   */
  public ActivityBrandDesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFinish, @NonNull RecyclerView recycleView,
      @NonNull AppTextView tvBrandName, @NonNull AppTextView tvDes) {
    this.rootView = rootView;
    this.flFinish = flFinish;
    this.recycleView = recycleView;
    this.tvBrandName = tvBrandName;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrandDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind receives the layout root; when attachToParent is true, the
    // root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_brand_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandDesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view that was not found, skipping the
    // remaining lookups.
    missingId: {
      id = R.id.fl_finish;
      FrameLayout flFinish = ViewBindings.findChildViewById(rootView, id);
      if (flFinish == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      AppTextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the inflated root is some
      // other type.
      return new ActivityBrandDesBinding((LinearLayout) rootView, flFinish, recycleView,
          tvBrandName, tvDes);
    }
    // For example, a layout without recycle_view gives a resource name ending in id/recycle_view
    // in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
