/*
 * Inflates walk_check_in_item_layout and keeps its LinearLayout root with the ImageView ivCheckIn
 * and the AppTextView tvContinueDay. inflate hands the root to bind. bind finds both children by
 * id, ivCheckIn first, and throws a NullPointerException naming the first id it cannot find.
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

public final class WalkCheckInItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckIn;

  @NonNull
  public final AppTextView tvContinueDay;

  public WalkCheckInItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckIn, @NonNull AppTextView tvContinueDay) {
    this.rootView = rootView;
    this.ivCheckIn = ivCheckIn;
    this.tvContinueDay = tvContinueDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkCheckInItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachment happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.walk_check_in_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkCheckInItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_check_in;
      ImageView ivCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIn == null) {
        break missingId;
      }

      // Reached only after iv_check_in is found, so when both children are missing the error names
      // iv_check_in.
      id = R.id.tv_continue_day;
      AppTextView tvContinueDay = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueDay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new WalkCheckInItemLayoutBinding((LinearLayout) rootView, ivCheckIn, tvContinueDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
