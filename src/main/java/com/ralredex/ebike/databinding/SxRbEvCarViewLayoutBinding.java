/*
 * Binds the sx_rb_ev_car_view_layout resource to typed fields for a dot container, an icon and a
 * title. inflate creates the tree detached, optionally adds it to parent, then calls bind. bind
 * finds fl_dot, iv_icon and tv_title, in that order, under the root. It returns a binding only
 * when all three exist; otherwise it throws a NullPointerException naming the first missing ID.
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
import com.ralredex.ebike.customview.AppTextView;

public final class SxRbEvCarViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppTextView tvTitle;

  public SxRbEvCarViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDot,
      @NonNull ImageView ivIcon, @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.flDot = flDot;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRbEvCarViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added at most once, by
    // addView; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sx_rb_ev_car_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRbEvCarViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the throw below instead of returning a partly filled
    // binding.
    missingId: {
      id = R.id.fl_dot;
      FrameLayout flDot = ViewBindings.findChildViewById(rootView, id);
      if (flDot == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException only after all three children were found.
      return new SxRbEvCarViewLayoutBinding((LinearLayout) rootView, flDot, ivIcon, tvTitle);
    }
    // id holds the last ID assigned before the break, so the message names the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
