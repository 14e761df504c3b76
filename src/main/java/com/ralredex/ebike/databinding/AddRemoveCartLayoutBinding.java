/*
 * Holds references into a layout with a LinearLayout root. It contains a RegionCartEditText4 under
 * et_count, FrameLayout containers under fl_add and fl_remove, and ImageViews under iv_add_icon
 * and iv_remove_icon. inflate builds the layout, attaches it if asked, and passes the root to
 * bind. bind resolves the five ids in that order and either constructs the binding or throws,
 * naming the first id it could not find.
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

public final class AddRemoveCartLayoutBinding implements ViewBinding {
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

  public AddRemoveCartLayoutBinding(@NonNull LinearLayout rootView,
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
  public static AddRemoveCartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRemoveCartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the call returns the layout root. The parent, if given, only
    // provides layout params before the optional addView below.
    View root = inflater.inflate(R.layout.add_remove_cart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRemoveCartLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.et_count;
      // The view under et_count must be a RegionCartEditText4. findChildViewById returns whatever
      // view holds the id, so a view of another class fails with a ClassCastException on this
      // assignment.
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

      // The cast to LinearLayout assumes the root has that type. If it differs, the cast throws
      // instead of the missing-view error.
      return new AddRemoveCartLayoutBinding((LinearLayout) rootView, etCount, flAdd, flRemove,
          ivAddIcon, ivRemoveIcon);
    }
    // For example, a layout that lacks iv_remove_icon but holds the other four ids leaves id at
    // R.id.iv_remove_icon, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
