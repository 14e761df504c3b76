/*
 * Wraps the inflated redeem-code success dialog layout, keeping its LinearLayout root, two buttons
 * and a tip text as final fields. Both inflate overloads end in bind, and bind can also be called
 * on an existing view; bind resolves every child before the constructor runs, so a returned
 * binding never holds a null view.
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

public final class RedeemCodeSuccessDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton cancelButton;

  @NonNull
  public final AppButton viewButton;

  @NonNull
  public final AppTextView tipText;

  public RedeemCodeSuccessDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton cancelButton, @NonNull AppButton viewButton,
      @NonNull AppTextView tipText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.viewButton = viewButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemCodeSuccessDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached to
    // nothing, so the caller must place getRoot() in a dialog or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemCodeSuccessDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it, and attaching is done separately below; attachToParent true therefore needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.redeem_code_success_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemCodeSuccessDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      AppButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_view;
      AppButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, and it throws ClassCastException
      // if the given view is not a LinearLayout.
      return new RedeemCodeSuccessDialogLayoutBinding((LinearLayout) rootView, cancelButton,
          viewButton, tipText);
    }
    // Only a break reaches this line, so id still holds the first id that was not found, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
