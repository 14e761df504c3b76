/*
 * Binds the rigster_tip_redeem_dialog_layout root with its two required children, an AppButton and
 * an ImageView. The one-argument inflate delegates to the three-argument form with no parent,
 * which inflates the layout and passes its root to bind. bind returns the holder only when both
 * children are found, and throws otherwise.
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
import com.ralredex.ebike.customview.AppButton;

public final class RigsterTipRedeemDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnRedeem;

  @NonNull
  public final ImageView ivCancel;

  public RigsterTipRedeemDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnRedeem, @NonNull ImageView ivCancel) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.ivCancel = ivCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RigsterTipRedeemDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, the only combination
    // in which a null parent is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RigsterTipRedeemDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root. Attaching, when requested,
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.rigster_tip_redeem_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RigsterTipRedeemDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // btn_redeem is checked before iv_cancel, so a layout lacking both reports btn_redeem. The
    // root is cast to LinearLayout only once both children are found.
    missingId: {
      id = R.id.btn_redeem;
      AppButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      return new RigsterTipRedeemDialogLayoutBinding((LinearLayout) rootView, btnRedeem, ivCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
