/*
 * Binds the common_new_dialog_layout layout to its root LinearLayout, two AppButtons, the
 * ll_contact_us LinearLayout and the tv_tip AppTextView. The one-argument inflate serves callers
 * without a parent. Both inflate overloads finish in bind, which verifies every required child and
 * throws NullPointerException on the first one missing.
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

public final class CommonNewDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnLeft;

  @NonNull
  public final AppButton btnRight;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final AppTextView tvTip;

  public CommonNewDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnLeft, @NonNull AppButton btnRight, @NonNull LinearLayout llContactUs,
      @NonNull AppTextView tvTip) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.llContactUs = llContactUs;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container is touched and the
    // root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps inflate from returning the parent; attaching, when asked, is done by
    // addView below.
    View root = inflater.inflate(R.layout.common_new_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNewDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_left, btn_right, ll_contact_us, then tv_tip, and id holds the one being
    // checked. Breaking on a missing btn_right leaves id at R.id.btn_right, and tv_tip is never
    // looked up.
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

      id = R.id.ll_contact_us;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all four children exist; a root that is not a LinearLayout still fails
      // here with ClassCastException.
      return new CommonNewDialogLayoutBinding((LinearLayout) rootView, btnLeft, btnRight,
          llContactUs, tvTip);
    }
    // The message names the ID, for example "com.ralredex.ebike:id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
