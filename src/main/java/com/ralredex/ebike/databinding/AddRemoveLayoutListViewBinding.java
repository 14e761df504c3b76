/*
 * Binds the add_remove_layout_list_view layout to five required child views and its LinearLayout
 * root. Only the three-argument inflate is offered, and it passes the detached tree to bind. bind
 * checks each id in turn and throws a NullPointerException naming the first one not found. The
 * count view here is typed AppTextView, so callers reach it through that type's methods.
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

public final class AddRemoveLayoutListViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView etCount;

  @NonNull
  public final FrameLayout flAdd;

  @NonNull
  public final FrameLayout flRemove;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivRemoveIcon;

  /**
   * Assigns each view unchecked; bind is what ensures none is null.
   */
  public AddRemoveLayoutListViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView etCount, @NonNull FrameLayout flAdd, @NonNull FrameLayout flRemove,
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
  public static AddRemoveLayoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. addView then attaches, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_remove_layout_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static AddRemoveLayoutListViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_count;
      AppTextView etCount = ViewBindings.findChildViewById(rootView, id);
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

      // The cast to LinearLayout comes after every lookup succeeds; a different root type raises
      // ClassCastException instead.
      return new AddRemoveLayoutListViewBinding((LinearLayout) rootView, etCount, flAdd, flRemove,
          ivAddIcon, ivRemoveIcon);
    }
    // The failure path only: id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
