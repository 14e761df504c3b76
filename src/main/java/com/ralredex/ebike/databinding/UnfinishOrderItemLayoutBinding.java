/*
 * Inflates unfinish_order_item_layout and binds its FrameLayout root, the FrameLayout flHide and
 * two AppTextViews for order time and title. inflate feeds the fresh root into bind. bind resolves
 * each child by id in a fixed order and builds the holder only when all of them are found.
 * rootAlias and rootView end up as the same object, so the root has two names.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class UnfinishOrderItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flHide;

  @NonNull
  public final FrameLayout rootAlias;

  @NonNull
  public final AppTextView tvOrderTime;

  @NonNull
  public final AppTextView tvOrderTitle;

  public UnfinishOrderItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flHide, @NonNull FrameLayout rootAlias,
      @NonNull AppTextView tvOrderTime, @NonNull AppTextView tvOrderTitle) {
    this.rootView = rootView;
    this.flHide = flHide;
    this.rootAlias = rootAlias;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTitle = tvOrderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnfinishOrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the view is added once, by the
    // explicit addView; a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.unfinish_order_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnfinishOrderItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_hide;
      FrameLayout flHide = ViewBindings.findChildViewById(rootView, id);
      if (flHide == null) {
        break missingId;
      }

      // The root is cast, not looked up, so no id is set here; a root that is not a FrameLayout
      // throws ClassCastException instead of the missing-view error.
      FrameLayout rootAlias = (FrameLayout) rootView;

      id = R.id.tv_order_time;
      AppTextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_title;
      AppTextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      return new UnfinishOrderItemLayoutBinding((FrameLayout) rootView, flHide, rootAlias,
          tvOrderTime, tvOrderTitle);
    }
    // Example: if fl_hide and tv_order_time exist but tv_order_title does not, id still holds
    // R.id.tv_order_title, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
