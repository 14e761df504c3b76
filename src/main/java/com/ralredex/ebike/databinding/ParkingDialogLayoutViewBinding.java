/*
 * Holds typed references to a two-button dialog view from parking_dialog_layout_view. A
 * one-argument inflate builds the tree with no parent and delegates to the three-argument form,
 * which calls bind. bind requires both AppButton children and reuses the LinearLayout root as
 * dialogLayout.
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
import com.ralredex.ebike.customview.AppButton;

public final class ParkingDialogLayoutViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton confirmButton;

  @NonNull
  public final AppButton noButton;

  /**
   * Same object as rootView; bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout dialogLayout;

  public ParkingDialogLayoutViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton confirmButton, @NonNull AppButton noButton,
      @NonNull LinearLayout dialogLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.noButton = noButton;
    this.dialogLayout = dialogLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingDialogLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and there is no container to take layout parameters
    // from, so this suits content handed to a dialog rather than placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingDialogLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parking_dialog_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingDialogLayoutViewBinding bind(@NonNull View rootView) {
    int id;
    // Only btn_confirm and btn_no are looked up, in that order; if both are absent, the exception
    // names btn_confirm.
    missingId: {
      id = R.id.btn_confirm;
      AppButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btn_no;
      AppButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after both buttons have been
      // found.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      return new ParkingDialogLayoutViewBinding((LinearLayout) rootView, confirmButton, noButton,
          dialogLayout);
    }
    // Turns the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
