/*
 * Binds the activity_setting layout: bind finds one AppButton and six CommonItem children under a
 * LinearLayout root and stores them in final fields that callers read directly. The inflate
 * methods create the view tree and hand its root to bind, so every path to a binding goes through
 * the same checks. The first required child not found stops bind with a NullPointerException
 * carrying that child's resource name.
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
import com.ralredex.ebike.customview.CommonItem;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnLogOut;

  @NonNull
  public final CommonItem btnLogOutSetting;

  @NonNull
  public final CommonItem llEnv;

  @NonNull
  public final CommonItem llFeedbackSetting;

  @NonNull
  public final CommonItem llLanguage;

  @NonNull
  public final CommonItem llNotify;

  @NonNull
  public final CommonItem llVersionCodeSetting;

  /**
   * Assigns each view once; the fields are final, so a binding keeps the views it was built with.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnLogOut,
      @NonNull CommonItem btnLogOutSetting, @NonNull CommonItem llEnv,
      @NonNull CommonItem llFeedbackSetting, @NonNull CommonItem llLanguage,
      @NonNull CommonItem llNotify, @NonNull CommonItem llVersionCodeSetting) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
    this.btnLogOutSetting = btnLogOutSetting;
    this.llEnv = llEnv;
    this.llFeedbackSetting = llFeedbackSetting;
    this.llLanguage = llLanguage;
    this.llNotify = llNotify;
    this.llVersionCodeSetting = llVersionCodeSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the LinearLayout from bind, typed narrower than ViewBinding's View so no cast is
    // needed.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached; the returned root is in no view hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Added only on request after inflation; a true attachToParent with a null parent fails here
      // with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.btn_log_out;
      AppButton btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      // btn_log_out_setting is a separate ID from btn_log_out and is looked up as a CommonItem,
      // not an AppButton; both must exist.
      id = R.id.btn_log_out_setting;
      CommonItem btnLogOutSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOutSetting == null) {
        break missingId;
      }

      id = R.id.ll_env;
      CommonItem llEnv = ViewBindings.findChildViewById(rootView, id);
      if (llEnv == null) {
        break missingId;
      }

      id = R.id.ll_feedback_setting;
      CommonItem llFeedbackSetting = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackSetting == null) {
        break missingId;
      }

      id = R.id.ll_language;
      CommonItem llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_notify;
      CommonItem llNotify = ViewBindings.findChildViewById(rootView, id);
      if (llNotify == null) {
        break missingId;
      }

      id = R.id.ll_version_code_setting;
      CommonItem llVersionCodeSetting = ViewBindings.findChildViewById(rootView, id);
      if (llVersionCodeSetting == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, btnLogOut, btnLogOutSetting, llEnv,
          llFeedbackSetting, llLanguage, llNotify, llVersionCodeSetting);
    }
    // Reached only through a break, so id is the first of the seven IDs, in alphabetical order,
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
