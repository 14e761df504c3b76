package com.ralredex.ebike.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfirmUnlockNewDialogLayoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  /**
   * Returns whatever was last assigned to rootView, which is null until a caller sets it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
