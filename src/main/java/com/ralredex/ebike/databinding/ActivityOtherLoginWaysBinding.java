/*
 * Binds the views of the activity_other_login_ways layout to typed, final fields so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds every required child by id in a fixed order and hands them all to
 * the constructor. A missing child makes bind throw rather than return a partially filled object.
 * Instances hold only view references and keep no other state.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityOtherLoginWaysBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind passes this same reference again
   * as llRoot, so both fields name one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnLogin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteEmail;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llFlagDomain;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTitleOtherLogin;

  @NonNull
  public final RadioButton rbEmail;

  @NonNull
  public final RadioButton rbPhone;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final AppTextView tvCommonLoginTip;

  @NonNull
  public final AppTextView tvFastLoginTip;

  @NonNull
  public final AppTextView tvHaveAccount;

  @NonNull
  public final AppTextView tvSelectDomain;

  /**
   * Stores each view positionally without checks. Six parameters are LinearLayout and four are
   * AppTextView, so swapping two arguments of the same type still compiles but wires a field to
   * the wrong view.
   */
  public ActivityOtherLoginWaysBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnLogin,
      @NonNull EditText etEmail, @NonNull EditText etPhoneNumber, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDeleteEmail, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llFlagDomain, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llTitleOtherLogin,
      @NonNull RadioButton rbEmail, @NonNull RadioButton rbPhone, @NonNull RadioGroup radioGroup,
      @NonNull TitleView titleView, @NonNull AppTextView tvCommonLoginTip,
      @NonNull AppTextView tvFastLoginTip, @NonNull AppTextView tvHaveAccount,
      @NonNull AppTextView tvSelectDomain) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPhoneNumber = etPhoneNumber;
    this.ivDelete = ivDelete;
    this.ivDeleteEmail = ivDeleteEmail;
    this.llEmail = llEmail;
    this.llFlagDomain = llFlagDomain;
    this.llPhone = llPhone;
    this.llRoot = llRoot;
    this.llTitleOtherLogin = llTitleOtherLogin;
    this.rbEmail = rbEmail;
    this.rbPhone = rbPhone;
    this.radioGroup = radioGroup;
    this.titleView = titleView;
    this.tvCommonLoginTip = tvCommonLoginTip;
    this.tvFastLoginTip = tvFastLoginTip;
    this.tvHaveAccount = tvHaveAccount;
    this.tvSelectDomain = tvSelectDomain;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached, and with no parent given the
   * inflater ignores the root element's layout_ attributes.
   */
  @NonNull
  public static ActivityOtherLoginWaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherLoginWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root itself; with true the
    // inflater would return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_other_login_ways, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding's getRoot() is the view just inflated, whether or not it was added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOtherLoginWaysBinding bind(@NonNull View rootView) {
    // Looks up every required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only the first missing view in
      // this order is reported; e.g. if both et_email and tv_have_account are absent, the message
      // names et_email.
      id = R.id.btn_login;
      AppButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      id = R.id.iv_delete_email;
      ImageView ivDeleteEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteEmail == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_flag_domain;
      LinearLayout llFlagDomain = ViewBindings.findChildViewById(rootView, id);
      if (llFlagDomain == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      // The root is used as llRoot instead of being looked up, because
      // ViewBindings.findChildViewById searches only the root's descendants; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_title_other_login;
      LinearLayout llTitleOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (llTitleOtherLogin == null) {
        break missingId;
      }

      id = R.id.rb_email;
      RadioButton rbEmail = ViewBindings.findChildViewById(rootView, id);
      if (rbEmail == null) {
        break missingId;
      }

      id = R.id.rb_phone;
      RadioButton rbPhone = ViewBindings.findChildViewById(rootView, id);
      if (rbPhone == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_common_login_tip;
      AppTextView tvCommonLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_fast_login_tip;
      AppTextView tvFastLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFastLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_have_account;
      AppTextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
        break missingId;
      }

      id = R.id.tv_select_domain;
      AppTextView tvSelectDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDomain == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so the constructor never receives null.
      return new ActivityOtherLoginWaysBinding((LinearLayout) rootView, btnLogin, etEmail,
          etPhoneNumber, ivDelete, ivDeleteEmail, llEmail, llFlagDomain, llPhone, llRoot,
          llTitleOtherLogin, rbEmail, rbPhone, radioGroup, titleView, tvCommonLoginTip,
          tvFastLoginTip, tvHaveAccount, tvSelectDomain);
    }
    // id still holds the failed lookup, so the message names that view in package:type/entry form,
    // e.g. com.ralredex.ebike:id/et_email.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
