/*
 * Binds the coupon category dialog layout: a LinearLayout root containing a cancel area, a
 * RecyclerView, and left and right texts. Inflation feeds bind, which looks up the four children
 * in order and throws an exception naming the first absent one. The binding only holds references;
 * it sets no adapter or listener itself.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class CouponCategoryDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under id fl_cancel.
   */
  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppTextView leftText;

  @NonNull
  public final AppTextView rightText;

  public CouponCategoryDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cancelLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppTextView leftText, @NonNull AppTextView rightText) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.recyclerView = recyclerView;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponCategoryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload yields a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCategoryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the addView below does it instead. That
    // call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_category_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCategoryDialogLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Lookup order is fl_cancel, rv, tv_left, tv_right. A missing rv leaves id at R.id.rv when
    // control leaves the block, so the two texts are never searched.
    missingId: {
      id = R.id.fl_cancel;
      FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_left;
      AppTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException.
      return new CouponCategoryDialogLayoutBinding((LinearLayout) rootView, cancelLayout,
          recyclerView, leftText, rightText);
    }
    // Runs only after a break, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
