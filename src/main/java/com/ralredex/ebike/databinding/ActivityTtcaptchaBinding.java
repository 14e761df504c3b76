package com.ralredex.ebike.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is no inflate or bind here. getRoot returns whatever view is currently assigned to the
 * mutable rootView.
 */
public final class ActivityTtcaptchaBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
