/*
 * Binds R.layout.activity_enter_cdb_id, whose root must be a LinearLayout, to a confirm button, an
 * AppEditText and a TitleView. inflate creates the layout and passes its root to bind. bind either
 * returns a binding with all three views or throws naming the first missing ID.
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
import com.ralredex.ebike.customview.AppEditText;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityEnterCdbIdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  @NonNull
  public final AppEditText etNumber;

  @NonNull
  public final TitleView title;

  public ActivityEnterCdbIdBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnConfirm,
      @NonNull AppEditText etNumber, @NonNull TitleView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etNumber = etNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterCdbIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterCdbIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind; attachment is
    // done on the next step.
    View root = inflater.inflate(R.layout.activity_enter_cdb_id, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterCdbIdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_number;
      AppEditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      // R.id.title is a single app-wide constant, also looked up by
      // ActivityEnterVehicleNumberBinding; only the search under this root decides which view is
      // found.
      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a LinearLayout.
      return new ActivityEnterCdbIdBinding((LinearLayout) rootView, btnConfirm, etNumber, title);
    }
    // The id left by the failing break is turned into its full resource name, for example
    // com.ralredex.ebike:id/et_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
