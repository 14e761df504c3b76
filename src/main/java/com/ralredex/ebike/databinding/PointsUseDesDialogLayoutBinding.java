/*
 * Binds the finish view of the points_use_des_dialog_layout resource together with its
 * LinearLayout root. The no-parent inflate delegates to the three-argument one, which inflates
 * detached, adds to the parent only on request and then calls bind; bind returns the binding or
 * throws when tv_finish is absent.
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

public final class PointsUseDesDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvFinish;

  public PointsUseDesDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvFinish) {
    this.rootView = rootView;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointsUseDesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree stays detached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointsUseDesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.points_use_des_dialog_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointsUseDesDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_finish;
      AppTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      return new PointsUseDesDialogLayoutBinding((LinearLayout) rootView, tvFinish);
    }
    // Only tv_finish is checked, so any failure reports its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
