/*
 * Wraps the views of the redeem-tip confirmation layout: a LinearLayout root holding cancel and
 * confirm buttons and a message text. Both inflate overloads end in bind. bind looks up each
 * required child by id and throws if any is absent. Otherwise it builds the binding, whose getRoot
 * returns the root for the caller to display.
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
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;

public final class ConfirmRedeemTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton cancelButton;

  @NonNull
  public final AppButton confirmButton;

  @NonNull
  public final AppTextView messageText;

  public ConfirmRedeemTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton cancelButton, @NonNull AppButton confirmButton,
      @NonNull AppTextView messageText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmRedeemTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no parent-derived layout params and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmRedeemTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the
    // addView call below does the attaching. When attachToParent is true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.confirm_redeem_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmRedeemTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Lookups run in order and stop at the first missing view. For example, if the confirm button
    // is absent, id still holds R.id.btn_confirm when control leaves the block, so the error names
    // that id and the tv_msg lookup is skipped.
    missingId: {
      id = R.id.btn_cancel;
      AppButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ConfirmRedeemTipDialogLayoutBinding((LinearLayout) rootView, cancelButton,
          confirmButton, messageText);
    }
    // Reached only through a break, so id is the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
