/*
 * Binds the activity_un_end_trip_tip layout. inflate produces the tree, and bind requires one
 * child image under R.id.iv_tip_icon before wrapping it together with the root LinearLayout. If
 * that view is missing, binding fails with a NullPointerException naming the ID, so a returned
 * binding always has both references set.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class ActivityUnEndTripTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field is iconView although its ID is iv_tip_icon, and bind maps the one to the other.
   */
  @NonNull
  public final ImageView iconView;

  public ActivityUnEndTripTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnEndTripTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnEndTripTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for that parent without attaching it.
    // The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_un_end_trip_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnEndTripTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the view that is not found.
    int id;
    missingId: {
      id = R.id.iv_tip_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new ActivityUnEndTripTipBinding((LinearLayout) rootView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
