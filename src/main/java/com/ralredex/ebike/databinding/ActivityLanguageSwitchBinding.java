/*
 * Holds the confirm button and four CheckBox and LinearLayout pairs from the
 * activity_language_switch layout. Both inflate methods end in bind, which looks up the nine child
 * ids in a fixed order, throws with the first missing id's resource name, and otherwise builds the
 * binding with the root cast to LinearLayout.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;

public final class ActivityLanguageSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  @NonNull
  public final CheckBox cbCn;

  @NonNull
  public final CheckBox cbEn;

  @NonNull
  public final CheckBox cbTh;

  @NonNull
  public final CheckBox cbVn;

  @NonNull
  public final LinearLayout llCn;

  @NonNull
  public final LinearLayout llEn;

  @NonNull
  public final LinearLayout llTh;

  @NonNull
  public final LinearLayout llVn;

  /**
   * Parameter order is root, button, the four check boxes, then the four layouts, each group in
   * cn, en, th, vn order. Swapping two check boxes in the call from bind would still compile, so
   * that call must match this list exactly.
   */
  public ActivityLanguageSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnConfirm, @NonNull CheckBox cbCn, @NonNull CheckBox cbEn,
      @NonNull CheckBox cbTh, @NonNull CheckBox cbVn, @NonNull LinearLayout llCn,
      @NonNull LinearLayout llEn, @NonNull LinearLayout llTh, @NonNull LinearLayout llVn) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbCn = cbCn;
    this.cbEn = cbEn;
    this.cbTh = cbTh;
    this.cbVn = cbVn;
    this.llCn = llCn;
    this.llEn = llEn;
    this.llTh = llTh;
    this.llVn = llVn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root. Attachment happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSwitchBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id for the error below.
    int id;
    // If several ids are absent, only the earliest in this order is reported, starting with
    // btn_confirm.
    missingId: {
      id = R.id.btn_confirm;
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_cn;
      CheckBox cbCn = ViewBindings.findChildViewById(rootView, id);
      if (cbCn == null) {
        break missingId;
      }

      id = R.id.cb_en;
      CheckBox cbEn = ViewBindings.findChildViewById(rootView, id);
      if (cbEn == null) {
        break missingId;
      }

      id = R.id.cb_th;
      CheckBox cbTh = ViewBindings.findChildViewById(rootView, id);
      if (cbTh == null) {
        break missingId;
      }

      id = R.id.cb_vn;
      CheckBox cbVn = ViewBindings.findChildViewById(rootView, id);
      if (cbVn == null) {
        break missingId;
      }

      id = R.id.ll_cn;
      LinearLayout llCn = ViewBindings.findChildViewById(rootView, id);
      if (llCn == null) {
        break missingId;
      }

      id = R.id.ll_en;
      LinearLayout llEn = ViewBindings.findChildViewById(rootView, id);
      if (llEn == null) {
        break missingId;
      }

      id = R.id.ll_th;
      LinearLayout llTh = ViewBindings.findChildViewById(rootView, id);
      if (llTh == null) {
        break missingId;
      }

      id = R.id.ll_vn;
      LinearLayout llVn = ViewBindings.findChildViewById(rootView, id);
      if (llVn == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityLanguageSwitchBinding((LinearLayout) rootView, btnConfirm, cbCn, cbEn,
          cbTh, cbVn, llCn, llEn, llTh, llVn);
    }
    // id holds the id that caused the break, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
