/*
 * Binds the family guide dialog layout. inflate creates it from
 * R.layout.family_guide_dialog_layout, and bind resolves the btn_commit button and the tv_tip_1
 * text view into a holder whose root is a LinearLayout. The one-argument inflate serves callers
 * with no parent and leaves the root detached.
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
import com.ralredex.ebike.customview.AppTextView;

public final class FamilyGuideDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnCommit;

  @NonNull
  public final AppTextView tvTip1;

  public FamilyGuideDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnCommit, @NonNull AppTextView tvTip1) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root takes no layout parameters from a parent and stays
    // unattached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_guide_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyGuideDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // btn_commit is checked before tv_tip_1, so if both are missing the error names btn_commit.
    missingId: {
      id = R.id.btn_commit;
      AppButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      AppTextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new FamilyGuideDialogLayoutBinding((LinearLayout) rootView, btnCommit, tvTip1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
