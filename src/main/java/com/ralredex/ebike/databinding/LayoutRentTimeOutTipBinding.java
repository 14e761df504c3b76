/*
 * Connects the layout_rent_time_out_tip layout, a LinearLayout root, to its two AppTextView
 * children, tv_no and tv_yes. bind finds both by id and throws if either is absent. Both inflate
 * overloads route through bind, so every binding they return is complete.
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

public final class LayoutRentTimeOutTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvNo;

  @NonNull
  public final AppTextView tvYes;

  public LayoutRentTimeOutTipBinding(@NonNull LinearLayout rootView, @NonNull AppTextView tvNo,
      @NonNull AppTextView tvYes) {
    this.rootView = rootView;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRentTimeOutTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching turned off, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRentTimeOutTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root, not the parent. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_rent_time_out_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRentTimeOutTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_no;
      AppTextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      AppTextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must be a LinearLayout, or this cast throws.
      return new LayoutRentTimeOutTipBinding((LinearLayout) rootView, tvNo, tvYes);
    }
    // If tv_no is missing, the chain stops there and tv_yes is never looked up, so the message
    // names tv_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
