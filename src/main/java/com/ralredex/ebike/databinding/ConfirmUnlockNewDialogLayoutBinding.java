/*
 * Binds the new unlock-confirmation dialog layout, which exposes only its FrameLayout root and
 * looks up no child views. Both inflate overloads hand the view to bind, which checks it for null
 * and casts it.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralredex.ebike.R;

public final class ConfirmUnlockNewDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ConfirmUnlockNewDialogLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmUnlockNewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmUnlockNewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_unlock_new_dialog_layout, parent, false);
    // addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmUnlockNewDialogLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only explicit failure. The cast below
    // still throws ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ConfirmUnlockNewDialogLayoutBinding((FrameLayout) rootView);
  }
}
