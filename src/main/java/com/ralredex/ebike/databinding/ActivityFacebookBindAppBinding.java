/*
 * Binds the views of the activity_facebook_bind_app layout. inflate inflates the layout and calls
 * bind, which finds eleven required children by id and treats the root itself as the content
 * LinearLayout. bind stops at the first failed lookup and raises a NullPointerException naming
 * that resource, so a returned binding holds only views that were found.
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

public final class ActivityFacebookBindAppBinding implements ViewBinding {
  /**
   * Root of the layout; content is the same LinearLayout instance.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled by casting the root in bind, never by id lookup, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SplitEditText etVerCode;

  @NonNull
  public final LinearLayout llSmsSwitch;

  @NonNull
  public final LinearLayout llTitleThirdLogin;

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
   * The parameter order differs from the field order, with etVerCode before content, so match the
   * parameter list when calling this directly, as bind does.
   */
  public ActivityFacebookBindAppBinding(@NonNull LinearLayout rootView,
      @NonNull SplitEditText etVerCode, @NonNull LinearLayout content,
      @NonNull LinearLayout llSmsSwitch, @NonNull LinearLayout llTitleThirdLogin,
      @NonNull ShadowLayout slSwitchOne, @NonNull ShadowLayout slSwitchTwo,
      @NonNull TitleView title, @NonNull AppTextView tvBottomSwitch,
      @NonNull AppTextView tvBottomSwitchTwo, @NonNull AppTextView tvContactUs,
      @NonNull AppTextView tvPhone, @NonNull AppTextView tvSendSms) {
    this.rootView = rootView;
    this.content = content;
    this.etVerCode = etVerCode;
    this.llSmsSwitch = llSmsSwitch;
    this.llTitleThirdLogin = llTitleThirdLogin;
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
  public static ActivityFacebookBindAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacebookBindAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root. false keeps the root
    // unattached until addView and makes inflate return the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_facebook_bind_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacebookBindAppBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it at the id that was not found; the
    // first absent view in this order is the one reported.
    missingId: {
      id = R.id.et_ver_code;
      SplitEditText etVerCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerCode == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a LinearLayout fails here
      // with ClassCastException, after et_ver_code was found.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.ll_sms_switch;
      LinearLayout llSmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSmsSwitch == null) {
        break missingId;
      }

      id = R.id.ll_title_third_login;
      LinearLayout llTitleThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (llTitleThirdLogin == null) {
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

      // Reached only after all eleven lookups succeeded; the root is passed as both rootView and
      // content.
      return new ActivityFacebookBindAppBinding((LinearLayout) rootView, etVerCode, content,
          llSmsSwitch, llTitleThirdLogin, slSwitchOne, slSwitchTwo, title, tvBottomSwitch,
          tvBottomSwitchTwo, tvContactUs, tvPhone, tvSendSms);
    }
    // Converts the leftover id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
