/*
 * Binds route_scan_check_tip_dialog_layout, finding a FrameLayout stored as ivCancel and a
 * ShapeableImageView under a LinearLayout root. The one-argument inflate forwards to the
 * three-argument one, which inflates the layout, optionally attaches it and calls bind. bind
 * throws naming the first absent id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;

public final class RouteScanCheckTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as a FrameLayout, so ImageView methods are not available on it. A view of an
   * incompatible type under iv_cancel would fail with ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final FrameLayout ivCancel;

  @NonNull
  public final ShapeableImageView ivIcon;

  public RouteScanCheckTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ivCancel, @NonNull ShapeableImageView ivIcon) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteScanCheckTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from inflation and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteScanCheckTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_scan_check_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteScanCheckTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // iv_cancel is checked first, then iv_icon. The LinearLayout cast of the root happens only
    // after both lookups succeed.
    missingId: {
      id = R.id.iv_cancel;
      FrameLayout ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new RouteScanCheckTipDialogLayoutBinding((LinearLayout) rootView, ivCancel, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
