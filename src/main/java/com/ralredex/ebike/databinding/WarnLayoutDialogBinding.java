/*
 * Inflates warn_layout_dialog and binds its LinearLayout root to an AppButton, btnConfirm, and a
 * TextView, tvOverSpeed. Both inflate overloads end in bind. bind finds btn_confirm, then
 * tv_over_speed, by id and throws a NullPointerException naming the first one that is absent.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;

public final class WarnLayoutDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  @NonNull
  public final TextView tvOverSpeed;

  public WarnLayoutDialogBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnConfirm,
      @NonNull TextView tvOverSpeed) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvOverSpeed = tvOverSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarnLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarnLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps inflate returning the new view; attachToParent is applied afterwards by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.warn_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarnLayoutDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_over_speed;
      // The lookup result is cast to TextView, so a view with this id of another type throws
      // ClassCastException rather than the missing-view error.
      TextView tvOverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvOverSpeed == null) {
        break missingId;
      }

      return new WarnLayoutDialogBinding((LinearLayout) rootView, btnConfirm, tvOverSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
