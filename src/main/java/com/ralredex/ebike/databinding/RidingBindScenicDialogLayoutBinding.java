/*
 * Binds the four required children of riding_bind_scenic_dialog_layout, two AppButtons and two
 * AppTextViews, under a LinearLayout root. inflate creates the tree and hands it to bind, which
 * finds each child by id in order and throws naming the first one absent. The constructor just
 * stores what bind found.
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

public final class RidingBindScenicDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnLeft;

  @NonNull
  public final AppButton btnRight;

  @NonNull
  public final AppTextView tvTip;

  @NonNull
  public final AppTextView tvTitleMsg;

  public RidingBindScenicDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnLeft, @NonNull AppButton btnRight, @NonNull AppTextView tvTip,
      @NonNull AppTextView tvTitleMsg) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvTip = tvTip;
    this.tvTitleMsg = tvTitleMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing can supply LayoutParams and the root's own layout_
   * attributes from the XML go unused until the view is placed in a container. Nothing is
   * attached.
   */
  @NonNull
  public static RidingBindScenicDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingBindScenicDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, and attaches through addView instead, so bind
    // always receives the layout's root rather than the parent that inflate would otherwise
    // return.
    View root = inflater.inflate(R.layout.riding_bind_scenic_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingBindScenicDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // The order is btn_left, btn_right, tv_tip, tv_title_msg. If both buttons are absent, the
    // message names btn_left because the first break wins.
    missingId: {
      id = R.id.btn_left;
      AppButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title_msg;
      AppTextView tvTitleMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMsg == null) {
        break missingId;
      }

      return new RidingBindScenicDialogLayoutBinding((LinearLayout) rootView, btnLeft, btnRight,
          tvTip, tvTitleMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the resource name resolved for the failing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
