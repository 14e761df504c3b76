/*
 * Binds the two action views of the passkey_delete_dialog_layout resource to typed fields. The
 * one-argument inflate builds a detached tree with no parent, and either inflate path ends in
 * bind, which returns a binding only when both children are found and otherwise throws with the
 * missing id's resource name.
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

public final class PasskeyDeleteDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView ivCancel;

  @NonNull
  public final AppTextView ivConfirm;

  public PasskeyDeleteDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView ivCancel, @NonNull AppTextView ivConfirm) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeyDeleteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params, and attach is false, so no parent
    // is ever touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasskeyDeleteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passkey_delete_dialog_layout, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyDeleteDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      AppTextView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // The field ivConfirm comes from the view with id iv_confrim, so a search by the field name
      // will not find this id.
      id = R.id.iv_confrim;
      AppTextView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      return new PasskeyDeleteDialogLayoutBinding((LinearLayout) rootView, ivCancel, ivConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
