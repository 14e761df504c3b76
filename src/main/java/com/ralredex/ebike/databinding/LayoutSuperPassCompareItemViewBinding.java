/*
 * Gives typed access to the views of the layout_super_pass_compare_item_view layout: two
 * ImageViews and an AppTextView below a LinearLayout root. inflate builds the tree and passes it
 * to bind. bind finds the three children in order and builds the binding only when all are
 * present, throwing with the first missing id otherwise.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutSuperPassCompareItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  
  @NonNull
  public final ImageView ivBikePass;
  
  @NonNull
  public final ImageView ivSuperPass;
  
  @NonNull
  public final AppTextView tvDeviceName;
  
  /**
   * Takes the views as given with no check; bind performs the presence checks before it calls
   * this.
   */
  public LayoutSuperPassCompareItemViewBinding(@NonNull LinearLayout rootView0,
      @NonNull ImageView ivBikePass0, @NonNull ImageView ivSuperPass0,
      @NonNull AppTextView tvDeviceName0) {
    this.rootView = rootView0;
    this.ivBikePass = ivBikePass0;
    this.ivSuperPass = ivSuperPass0;
    this.tvDeviceName = tvDeviceName0;
  }
  
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static LayoutSuperPassCompareItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets parent-based layout params; the
    // attach step follows.
    View root = inflater.inflate(R.layout.layout_super_pass_compare_item_view, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static LayoutSuperPassCompareItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The checks run in the order iv_bike_pass, iv_super_pass, tv_device_name; the first one
    // absent is the id carried to the exception.
    missingId: {
      id = R.id.iv_bike_pass;
      ImageView ivBikePass = ViewBindings.findChildViewById(rootView, id);
      if (ivBikePass == null) {
        break missingId;
      }
      id = R.id.iv_super_pass;
      ImageView ivSuperPass = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperPass == null) {
        break missingId;
      }
      id = R.id.tv_device_name;
      AppTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutSuperPassCompareItemViewBinding((LinearLayout) rootView, ivBikePass,
          ivSuperPass, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
