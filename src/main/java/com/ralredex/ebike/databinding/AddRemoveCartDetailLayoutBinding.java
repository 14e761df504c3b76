/*
 * Binds the add_remove_cart_detail_layout layout to five required child views and its LinearLayout
 * root. Only the three-argument inflate exists, so every caller supplies a parent choice and an
 * attach flag. inflate hands the new tree to bind, which finds each child by id and stops at the
 * first absent one with a NullPointerException naming it. A returned binding therefore always has
 * all five fields set.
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

public final class AddRemoveCartDetailLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdd;

  @NonNull
  public final FrameLayout flRemove;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivRemoveIcon;

  @NonNull
  public final AppTextView tvCount;

  /**
   * Keeps the arguments as given; the null checks live in bind, not here.
   */
  public AddRemoveCartDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdd, @NonNull FrameLayout flRemove, @NonNull ImageView ivAddIcon,
      @NonNull ImageView ivRemoveIcon, @NonNull AppTextView tvCount) {
    this.rootView = rootView;
    this.flAdd = flAdd;
    this.flRemove = flRemove;
    this.ivAddIcon = ivAddIcon;
    this.ivRemoveIcon = ivRemoveIcon;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRemoveCartDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; false keeps the tree detached until addView. That
    // call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_remove_cart_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing id throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static AddRemoveCartDetailLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.tv_count;
      AppTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout fails with
      // ClassCastException only after all children are found.
      return new AddRemoveCartDetailLayoutBinding((LinearLayout) rootView, flAdd, flRemove,
          ivAddIcon, ivRemoveIcon, tvCount);
    }
    // id still holds the failed lookup; getResourceName renders it as a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
