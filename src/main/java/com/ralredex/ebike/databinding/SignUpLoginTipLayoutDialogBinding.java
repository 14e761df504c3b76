/*
 * Binds sign_up_login_tip_layout_dialog, exposing its cancel and confirm LinearLayouts and the
 * root. bind checks ll_cancel and then ll_confirm, throwing on the first one missing. It fills
 * dialogRoot from the root itself rather than from a lookup.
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

public final class SignUpLoginTipLayoutDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Ends up as the same object as rootView when the binding comes from bind.
   */
  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llConfirm;

  /**
   * The parameter order is root, cancel, confirm, dialog root, which differs from the field order,
   * so positional callers must follow the parameters and not the fields.
   */
  public SignUpLoginTipLayoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout dialogRoot) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.llCancel = llCancel;
    this.llConfirm = llConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpLoginTipLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, which suits content that is set on a dialog after
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpLoginTipLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. If attachToParent is true, the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.sign_up_login_tip_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpLoginTipLayoutDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both ll_cancel and ll_confirm are absent, the message names ll_cancel, since it is
      // checked first.
      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      // Taking the root directly means the root needs no id of its own. It also means this step
      // cannot fail with a missing-view error, only with ClassCastException.
      LinearLayout dialogRoot = (LinearLayout) rootView;

      return new SignUpLoginTipLayoutDialogBinding((LinearLayout) rootView, llCancel, llConfirm,
          dialogRoot);
    }
    // Only ll_cancel or ll_confirm can be named here, since those are the only lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
