/*
 * Binds the free trip dialog layout, exposing the ll_cancel and ll_confirm LinearLayouts and the
 * root. Either inflate overload builds the layout and passes its root to bind. bind looks up both
 * children and throws naming the first one missing.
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

public final class FreeTripLayoutDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout contentLayout;

  public FreeTripLayoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.llConfirm = llConfirm;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTripLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTripLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_trip_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTripLayoutDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // ll_cancel is looked up before ll_confirm, so if both are absent the message names
      // ll_cancel.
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

      // The root also serves as contentLayout. This cast comes after both lookups, so a wrong root
      // type only shows once both children have been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The same LinearLayout is passed as rootView and as contentLayout, so both fields refer to
      // one object.
      return new FreeTripLayoutDialogBinding(contentLayout, llCancel, llConfirm, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
