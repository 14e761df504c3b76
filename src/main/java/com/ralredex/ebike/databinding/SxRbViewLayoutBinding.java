/*
 * Binds the sx_rb_view_layout resource to typed fields for a dot container, an icon and a title.
 * Either inflate builds the tree and calls bind, or bind receives an existing root. bind checks
 * fl_dot, iv_icon and tv_title in that order. It returns a binding only if every one is present
 * and otherwise throws a NullPointerException that names the earliest missing ID.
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

public final class SxRbViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppTextView tvTitle;

  public SxRbViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDot,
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
  public static SxRbViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so the root joins parent once; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sx_rb_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRbViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A null from any lookup jumps past the return to the throw, so a returned binding never holds
    // a null field.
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

      // The root is cast directly; if it is not a LinearLayout, ClassCastException is thrown
      // instead of the missing-view error.
      return new SxRbViewLayoutBinding((LinearLayout) rootView, flDot, ivIcon, tvTitle);
    }
    // For example, if only iv_icon is absent, id equals R.id.iv_icon here and the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
