/*
 * Binds the coupon-use tip dialog layout, a LinearLayout root with a cancel text and a description
 * text. Both inflate overloads end in bind. bind requires both texts and throws an exception
 * naming whichever is missing first.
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

public final class CouponUseTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by id tv_cancel; it is a text view, not a button.
   */
  @NonNull
  public final AppTextView cancelText;

  /**
   * Looked up by id tv_des.
   */
  @NonNull
  public final AppTextView descriptionText;

  public CouponUseTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView cancelText, @NonNull AppTextView descriptionText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponUseTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponUseTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.coupon_use_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponUseTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // tv_cancel is checked before tv_des, so if both are absent the message names only tv_cancel.
    missingId: {
      id = R.id.tv_cancel;
      AppTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new CouponUseTipDialogLayoutBinding((LinearLayout) rootView, cancelText,
          descriptionText);
    }
    // Here id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
