/*
 * Holds typed references for the add_remove_layout_new layout, beneath a LinearLayout root. It
 * contains a RegionCartEditText4 under et_count, FrameLayouts under fl_add and fl_remove, and
 * ImageViews under iv_add_icon and iv_remove_icon. Its fields and lookup order match
 * AddRemoveCartLayoutBinding, but it inflates a different layout resource. bind checks the five
 * ids in order and throws on the first one that is absent.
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
import com.ralredex.ebike.shop.customviews.RegionCartEditText4;

public final class AddRemoveLayoutNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RegionCartEditText4 etCount;

  @NonNull
  public final FrameLayout flAdd;

  @NonNull
  public final FrameLayout flRemove;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivRemoveIcon;

  /**
   * References are assigned without checks; bind is the path that ensures each one was found under
   * the root.
   */
  public AddRemoveLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull RegionCartEditText4 etCount, @NonNull FrameLayout flAdd, @NonNull FrameLayout flRemove,
      @NonNull ImageView ivAddIcon, @NonNull ImageView ivRemoveIcon) {
    this.rootView = rootView;
    this.etCount = etCount;
    this.flAdd = flAdd;
    this.flRemove = flRemove;
    this.ivAddIcon = ivAddIcon;
    this.ivRemoveIcon = ivRemoveIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRemoveLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attach false, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRemoveLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as this layout's root; any attaching happens afterwards
    // through addView.
    View root = inflater.inflate(R.layout.add_remove_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRemoveLayoutNewBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup skip the remaining lookups and the return in one
    // jump, leaving id set to the id that failed.
    missingId: {
      id = R.id.et_count;
      RegionCartEditText4 etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.fl_add;
      FrameLayout flAdd = ViewBindings.findChildViewById(rootView, id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.fl_remove;
      FrameLayout flRemove = ViewBindings.findChildViewById(rootView, id);
      if (flRemove == null) {
        break missingId;
      }

      id = R.id.iv_add_icon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.iv_remove_icon;
      ImageView ivRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveIcon == null) {
        break missingId;
      }

      // The LinearLayout cast succeeds only when the layout root has that type.
      return new AddRemoveLayoutNewBinding((LinearLayout) rootView, etCount, flAdd, flRemove,
          ivAddIcon, ivRemoveIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if et_count, fl_add and fl_remove are found but iv_add_icon is absent, the
    // exception names iv_add_icon and iv_remove_icon is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
