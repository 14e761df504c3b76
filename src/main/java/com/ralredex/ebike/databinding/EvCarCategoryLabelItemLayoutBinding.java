/*
 * Binds one category label row of ev_car_category_label_item_layout: the root LinearLayout, two
 * spacer views and a name text. inflate builds the tree, and bind resolves left_space, right_space
 * and tv_name in that order. It throws a NullPointerException naming the first of them that is
 * absent. container is assigned from the root itself, so both fields hold the same object.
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

public final class EvCarCategoryLabelItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, assigned in bind without any id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View leftSpace;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final AppTextView name;

  public EvCarCategoryLabelItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View leftSpace, @NonNull View rightSpace,
      @NonNull AppTextView name) {
    this.rootView = rootView;
    this.container = container;
    this.leftSpace = leftSpace;
    this.rightSpace = rightSpace;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvCarCategoryLabelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attachment is done by hand below when
    // requested, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.ev_car_category_label_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvCarCategoryLabelItemLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      // If left_space is found but right_space is not, id still holds R.id.right_space at the
      // break, so the message names right_space.
      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new EvCarCategoryLabelItemLayoutBinding((LinearLayout) rootView, container, leftSpace,
          rightSpace, name);
    }
    // getResourceName gives the package:id/entry form of the id that failed, which becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
