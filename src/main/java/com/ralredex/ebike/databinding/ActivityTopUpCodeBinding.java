/*
 * Binds fields to the views of the activity_top_up_code layout: a confirm button, a single-line
 * edit text, an image and a title view. The inflate methods build the tree and pass it to bind,
 * which either finds the four children by id or throws, naming the first one missing.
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
import com.ralredex.ebike.customview.SingleLineEditText;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityTopUpCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  @NonNull
  public final SingleLineEditText etPromoCode;

  @NonNull
  public final ImageView ivScanCps;

  @NonNull
  public final TitleView title;

  /**
   * Stores the root and the four looked-up views without checks; bind passes them in this order.
   */
  public ActivityTopUpCodeBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnConfirm,
      @NonNull SingleLineEditText etPromoCode, @NonNull ImageView ivScanCps,
      @NonNull TitleView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etPromoCode = etPromoCode;
    this.ivScanCps = ivScanCps;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_top_up_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in this order, so with both btn_confirm and title absent, the error names
      // btn_confirm.
      id = R.id.btn_confirm;
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_promo_code;
      SingleLineEditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = R.id.iv_scan_cps;
      ImageView ivScanCps = ViewBindings.findChildViewById(rootView, id);
      if (ivScanCps == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityTopUpCodeBinding((LinearLayout) rootView, btnConfirm, etPromoCode,
          ivScanCps, title);
    }
    // Turns the id left from the failing step into its resource name, such as
    // package:id/et_promo_code when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
