/*
 * Binds the single cancel view of the passkey_not_support_dialog_layout resource, alongside its
 * LinearLayout root. Both inflate overloads end in bind, which either returns a binding or throws
 * naming iv_cancel when that child is absent.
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

public final class PasskeyNotSupportDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView ivCancel;

  public PasskeyNotSupportDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView ivCancel) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeyNotSupportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasskeyNotSupportDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, which bind needs, even
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.passkey_not_support_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyNotSupportDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      AppTextView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException before
      // the binding is made.
      return new PasskeyNotSupportDialogLayoutBinding((LinearLayout) rootView, ivCancel);
    }
    // With only one child checked, reaching this line always means iv_cancel was not found beneath
    // the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
