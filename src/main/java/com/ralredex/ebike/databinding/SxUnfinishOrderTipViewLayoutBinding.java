/*
 * Holds the order time and order title text views of the sx_unfinish_order_tip_view_layout layout,
 * whose root is a FrameLayout. inflate creates the tree and passes it to bind. bind looks up the
 * time view and then the title view, and throws on the first one that is absent, naming its id.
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

public final class SxUnfinishOrderTipViewLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppTextView tvOrderTime;

  @NonNull
  public final AppTextView tvOrderTitle;

  public SxUnfinishOrderTipViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppTextView tvOrderTime, @NonNull AppTextView tvOrderTitle) {
    this.rootView = rootView;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTitle = tvOrderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxUnfinishOrderTipViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SxUnfinishOrderTipViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately below, so the
    // returned root is always the layout's own view.
    View root = inflater.inflate(R.layout.sx_unfinish_order_tip_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxUnfinishOrderTipViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, which the
    // lines after the block turn into the error message.
    missingId: {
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

      return new SxUnfinishOrderTipViewLayoutBinding((FrameLayout) rootView, tvOrderTime,
          tvOrderTitle);
    }
    // Reached only through a break, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
