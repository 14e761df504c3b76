/*
 * Gives typed access to the root LinearLayout of ev_car_book_test_dialog_layout, which binds no
 * child views. The one-argument inflate delegates with no parent and no attaching. bind only
 * null-checks the root and casts it.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralredex.ebike.R;

public final class EvCarBookTestDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public EvCarBookTestDialogLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvCarBookTestDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's own
    // layout attributes are not applied until it is added to a parent elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvCarBookTestDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_car_book_test_dialog_layout, parent, false);
    // A true flag with a null parent reaches addView on null, so the parent must be supplied
    // whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvCarBookTestDialogLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EvCarBookTestDialogLayoutBinding((LinearLayout) rootView);
  }
}
