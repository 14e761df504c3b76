/*
 * Binds the common_dialog_layout_4 layout to its root LinearLayout and seven required children:
 * two LinearLayout buttons, two ImageViews and three AppTextViews. Callers without a parent use
 * the one-argument inflate, which delegates with a null parent and no attaching. Either path ends
 * in bind, which looks up the children in order and throws on the first ID that is absent.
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
import com.ralredex.ebike.customview.AppTextView;

public final class CommonDialogLayout4Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnConfirm;

  @NonNull
  public final ImageView ivIconLeft;

  @NonNull
  public final ImageView ivIconRight;

  @NonNull
  public final AppTextView tvCancle;

  @NonNull
  public final AppTextView tvConfirm;

  @NonNull
  public final AppTextView tvTitle;

  public CommonDialogLayout4Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout btnConfirm,
      @NonNull ImageView ivIconLeft, @NonNull ImageView ivIconRight, @NonNull AppTextView tvCancle,
      @NonNull AppTextView tvConfirm, @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivIconLeft = ivIconLeft;
    this.ivIconRight = ivIconRight;
    this.tvCancle = tvCancle;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's
   * layout_ attributes are not applied until the view is added to a container.
   */
  @NonNull
  public static CommonDialogLayout4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogLayout4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dialog_layout_4, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null. The
      // one-argument inflate avoids this step by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogLayout4Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the single throw below reports whichever ID broke out of the
    // block. If btn_confirm and tv_title are both missing, btn_confirm is reported because it is
    // checked first.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      LinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_icon_left;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_icon_right;
      ImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      AppTextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root. Otherwise ClassCastException is thrown instead
      // of the NullPointerException used for missing children.
      return new CommonDialogLayout4Binding((LinearLayout) rootView, btnCancel, btnConfirm,
          ivIconLeft, ivIconRight, tvCancle, tvConfirm, tvTitle);
    }
    // The message carries the resource name, for example "com.ralredex.ebike:id/btn_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
