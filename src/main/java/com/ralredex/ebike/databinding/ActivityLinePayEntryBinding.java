/*
 * Wraps only the root of the activity_line_pay_entry layout and exposes no child views, so bind
 * just checks that the root is non-null and casts it to ConstraintLayout.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralredex.ebike.R;

public final class ActivityLinePayEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityLinePayEntryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinePayEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinePayEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attachment happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_line_pay_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinePayEntryBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so this is the only null guard. Without it, casting null
    // would succeed and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new ActivityLinePayEntryBinding((ConstraintLayout) rootView);
  }
}
