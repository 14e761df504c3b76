/*
 * Binds the activity_get_sms layout, which holds a phone-number EditText, a delete icon, a
 * domain-selection row and label, a title and a login button. inflate builds the tree and calls
 * bind, which requires all six children, checking them in declaration order and throwing with the
 * resource name of the first one absent. The root is cast to LinearLayout and returned by getRoot.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityGetSmsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnLogin;

  /**
   * A plain EditText, unlike the custom phone input classes used by the address bindings.
   */
  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llFlagDomain;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvSelectDomain;

  /**
   * rootView and llFlagDomain are both LinearLayout, so swapping them in a call would still
   * compile; bind passes them in declared order.
   */
  public ActivityGetSmsBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnLogin,
      @NonNull EditText etPhoneNumber, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llFlagDomain, @NonNull TitleView title,
      @NonNull TextView tvSelectDomain) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPhoneNumber = etPhoneNumber;
    this.ivDelete = ivDelete;
    this.llFlagDomain = llFlagDomain;
    this.title = title;
    this.tvSelectDomain = tvSelectDomain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form uses no parent and no attach, leaving placement to the caller.
   */
  @NonNull
  public static ActivityGetSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_get_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetSmsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view ID, so a missing view can be reported by name.
    int id;
    // For example, if iv_delete is absent, btn_login and et_phone_number resolve, id is left at
    // R.id.iv_delete, and the thrown message names iv_delete.
    missingId: {
      id = R.id.btn_login;
      AppButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_flag_domain;
      LinearLayout llFlagDomain = ViewBindings.findChildViewById(rootView, id);
      if (llFlagDomain == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_select_domain;
      TextView tvSelectDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDomain == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityGetSmsBinding((LinearLayout) rootView, btnLogin, etPhoneNumber, ivDelete,
          llFlagDomain, title, tvSelectDomain);
    }
    // getResourceName resolves through the root view's resources, giving a readable ID name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
