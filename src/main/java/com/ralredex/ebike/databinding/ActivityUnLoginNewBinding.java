/*
 * Binds the activity_un_login_new layout, whose root is a FrameLayout, to fourteen typed child
 * views: six LinearLayouts, five ImageViews, a TitleView, a TextView and an AppTextView. inflate
 * produces the tree and hands it to bind, which checks the IDs one by one and throws a
 * NullPointerException naming the first one absent. Only a complete set reaches the constructor,
 * so every field of a returned binding is non-null.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityUnLoginNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnFacebookLogin;

  @NonNull
  public final LinearLayout btnGoogleLogin;

  @NonNull
  public final LinearLayout btnLogin;

  /**
   * Four background images are bound separately under iv_bg through iv_bg_4. Each is required, so
   * removing any of them from the layout breaks bind.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivBg3;

  @NonNull
  public final ImageView ivBg4;

  @NonNull
  public final ImageView ivPasskeyLogin;

  @NonNull
  public final LinearLayout llBlur;

  @NonNull
  public final LinearLayout llPasskeyLogin;

  @NonNull
  public final LinearLayout llTitleUnlogin;

  /**
   * Looked up under R.id.title, the same ID the transaction details binding uses for its title,
   * while this field's name differs from the ID.
   */
  @NonNull
  public final TitleView titleView;

  /**
   * A plain TextView rather than an AppTextView, so only TextView methods are available through
   * this field without a cast.
   */
  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final AppTextView tvPasskeyTip;

  /**
   * Assigns without checks, and the parameter order matches the order in which bind looks the
   * views up.
   */
  public ActivityUnLoginNewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnFacebookLogin, @NonNull LinearLayout btnGoogleLogin,
      @NonNull LinearLayout btnLogin, @NonNull ImageView ivBg, @NonNull ImageView ivBg2,
      @NonNull ImageView ivBg3, @NonNull ImageView ivBg4, @NonNull ImageView ivPasskeyLogin,
      @NonNull LinearLayout llBlur, @NonNull LinearLayout llPasskeyLogin,
      @NonNull LinearLayout llTitleUnlogin, @NonNull TitleView titleView,
      @NonNull TextView tvAgreement, @NonNull AppTextView tvPasskeyTip) {
    this.rootView = rootView;
    this.btnFacebookLogin = btnFacebookLogin;
    this.btnGoogleLogin = btnGoogleLogin;
    this.btnLogin = btnLogin;
    this.ivBg = ivBg;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBg4 = ivBg4;
    this.ivPasskeyLogin = ivPasskeyLogin;
    this.llBlur = llBlur;
    this.llPasskeyLogin = llPasskeyLogin;
    this.llTitleUnlogin = llTitleUnlogin;
    this.titleView = titleView;
    this.tvAgreement = tvAgreement;
    this.tvPasskeyTip = tvPasskeyTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_un_login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnLoginNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Checks run in this order, and each break happens before id changes. So if both btn_login
      // and tv_agreement are absent, only btn_login is named in the exception.
      id = R.id.btn_facebook_login;
      LinearLayout btnFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.btn_google_login;
      LinearLayout btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      LinearLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_2;
      ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.iv_bg_3;
      ImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.iv_bg_4;
      ImageView ivBg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg4 == null) {
        break missingId;
      }

      id = R.id.iv_passkey_login;
      ImageView ivPasskeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivPasskeyLogin == null) {
        break missingId;
      }

      id = R.id.ll_blur;
      LinearLayout llBlur = ViewBindings.findChildViewById(rootView, id);
      if (llBlur == null) {
        break missingId;
      }

      id = R.id.ll_passkey_login;
      LinearLayout llPasskeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (llPasskeyLogin == null) {
        break missingId;
      }

      id = R.id.ll_title_unlogin;
      LinearLayout llTitleUnlogin = ViewBindings.findChildViewById(rootView, id);
      if (llTitleUnlogin == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_passkey_tip;
      AppTextView tvPasskeyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPasskeyTip == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The root cast to FrameLayout throws ClassCastException if
      // the layout's top view is another type.
      return new ActivityUnLoginNewBinding((FrameLayout) rootView, btnFacebookLogin, btnGoogleLogin,
          btnLogin, ivBg, ivBg2, ivBg3, ivBg4, ivPasskeyLogin, llBlur, llPasskeyLogin,
          llTitleUnlogin, titleView, tvAgreement, tvPasskeyTip);
    }
    // Converts the ID left by the break into its resource name, of the form package:id/entry, so
    // the message identifies the view in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
