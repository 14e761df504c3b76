/*
 * Holds typed references to the views of the activity_sms_login layout, built through inflate or
 * bind. inflate creates the layout and optionally attaches it, then hands the root to bind, which
 * looks up each child by ID and calls the constructor. A missing child stops construction with a
 * NullPointerException naming its ID. The root must be a LinearLayout, and it is stored twice,
 * once as rootView and once as rootContainer.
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
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.SplitEditText;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivitySmsLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SplitEditText etVerCode;

  /**
   * Not a child lookup: bind fills it with the root itself, so it and rootView are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout llSmsSwitch;

  @NonNull
  public final LinearLayout llTitleFastLogin;

  @NonNull
  public final ShadowLayout slSwitchOne;

  @NonNull
  public final ShadowLayout slSwitchTwo;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvBottomSwitch;

  @NonNull
  public final AppTextView tvBottomSwitchTwo;

  @NonNull
  public final AppTextView tvContactUs;

  @NonNull
  public final AppTextView tvPhone;

  @NonNull
  public final AppTextView tvSendSms;

  /**
   * Assigns references without checks; a direct caller could pass different objects for rootView
   * and rootContainer, which bind never does.
   */
  public ActivitySmsLoginBinding(@NonNull LinearLayout rootView, @NonNull SplitEditText etVerCode,
      @NonNull LinearLayout rootContainer, @NonNull LinearLayout llSmsSwitch,
      @NonNull LinearLayout llTitleFastLogin, @NonNull ShadowLayout slSwitchOne,
      @NonNull ShadowLayout slSwitchTwo, @NonNull TitleView title,
      @NonNull AppTextView tvBottomSwitch, @NonNull AppTextView tvBottomSwitchTwo,
      @NonNull AppTextView tvContactUs, @NonNull AppTextView tvPhone,
      @NonNull AppTextView tvSendSms) {
    this.rootView = rootView;
    this.etVerCode = etVerCode;
    this.rootContainer = rootContainer;
    this.llSmsSwitch = llSmsSwitch;
    this.llTitleFastLogin = llTitleFastLogin;
    this.slSwitchOne = slSwitchOne;
    this.slSwitchTwo = slSwitchTwo;
    this.title = title;
    this.tvBottomSwitch = tvBottomSwitch;
    this.tvBottomSwitchTwo = tvBottomSwitchTwo;
    this.tvContactUs = tvContactUs;
    this.tvPhone = tvPhone;
    this.tvSendSms = tvSendSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is left to the check below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sms_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup happens after any attach, so a missing child throws while the root may already be in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySmsLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // holding the ID just tried.
    missingId: {
      id = R.id.et_ver_code;
      SplitEditText etVerCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerCode == null) {
        break missingId;
      }

      // The root itself needs no lookup or null check; this cast throws ClassCastException if the
      // root is not a LinearLayout, and it runs only after et_ver_code has been found, so a
      // missing et_ver_code is reported first.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.ll_sms_switch;
      LinearLayout llSmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSmsSwitch == null) {
        break missingId;
      }

      id = R.id.ll_title_fast_login;
      LinearLayout llTitleFastLogin = ViewBindings.findChildViewById(rootView, id);
      if (llTitleFastLogin == null) {
        break missingId;
      }

      id = R.id.sl_switch_one;
      ShadowLayout slSwitchOne = ViewBindings.findChildViewById(rootView, id);
      if (slSwitchOne == null) {
        break missingId;
      }

      id = R.id.sl_switch_two;
      ShadowLayout slSwitchTwo = ViewBindings.findChildViewById(rootView, id);
      if (slSwitchTwo == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bottom_switch;
      AppTextView tvBottomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSwitch == null) {
        break missingId;
      }

      id = R.id.tv_bottom_switch_two;
      AppTextView tvBottomSwitchTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSwitchTwo == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      AppTextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      // Lookups run in declaration order across eleven child IDs, so the reported name is the
      // earliest absent one; if only tv_phone and tv_send_sms are missing, tv_phone is named.
      id = R.id.tv_phone;
      AppTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_send_sms;
      AppTextView tvSendSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSms == null) {
        break missingId;
      }

      return new ActivitySmsLoginBinding((LinearLayout) rootView, etVerCode, rootContainer,
          llSmsSwitch, llTitleFastLogin, slSwitchOne, slSwitchTwo, title, tvBottomSwitch,
          tvBottomSwitchTwo, tvContactUs, tvPhone, tvSendSms);
    }
    // getResourceName gives the package-qualified name of the failing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
