/*
 * Holds typed references to the views of the layout R.layout.activity_profile_edit, so callers use
 * fields instead of repeated id lookups. Control flows from inflate to bind to the constructor.
 * inflate builds the view tree, bind finds 32 required child views by id, and the constructor
 * stores them with the root in public final fields. A caller either inflates a new tree or passes
 * an existing root to bind; both paths end in bind, which returns a complete binding or throws. A
 * binding keeps no other state and changes nothing after construction.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppEditText;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

/**
 * This class is the binding class of the activity's layout file
 */
public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * Root of the tree, also returned by getRoot. bind casts the view it receives to LinearLayout,
   * so the layout's top element must be one, or a ClassCastException is thrown after all lookups
   * succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.et_birthday_profile. Like every view field, it is set only by bind and is
   * non-null in any binding that bind returns.
   */
  @NonNull
  public final AppEditText birthdayEdit;

  @NonNull
  public final AppEditText emailEdit;

  @NonNull
  public final AppEditText nameEdit;

  @NonNull
  public final FrameLayout emailHelpLayout;

  /**
   * Bound from R.id.iv_et_enable_icon.
   */
  @NonNull
  public final ImageView enableIcon;

  @NonNull
  public final ImageView fcIcon;

  @NonNull
  public final ImageView ggIcon;

  /**
   * Bound from R.id.iv_user_icon. The lookup is generic, so a view of another type at that id ends
   * in a ClassCastException at the assignment in bind, not in the missing-view exception.
   */
  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final LinearLayout addressListLayout;

  /**
   * Bound from R.id.ll_bd.
   */
  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final LinearLayout bindThirdLayout;

  @NonNull
  public final LinearLayout deleteProfileLayout;

  @NonNull
  public final LinearLayout editAvatarLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout fcProfileLayout;

  @NonNull
  public final LinearLayout ggProfileLayout;

  @NonNull
  public final LinearLayout passkeyLayout;

  @NonNull
  public final LinearLayout passkeyEnterLayout;

  /**
   * Bound from R.id.title.
   */
  @NonNull
  public final TitleView titleView;

  /**
   * Bound from R.id.tv_bd_ed_tip.
   */
  @NonNull
  public final AppTextView birthdayEditTip;

  @NonNull
  public final AppTextView birthdayTip;

  @NonNull
  public final AppTextView birthdayTitle;

  @NonNull
  public final AppTextView emailSend;

  @NonNull
  public final AppTextView emailTip;

  @NonNull
  public final AppTextView emailTitle;

  @NonNull
  public final AppTextView fcTip;

  @NonNull
  public final AppTextView ggTip;

  @NonNull
  public final AppTextView logOut;

  @NonNull
  public final AppTextView passkeyTip;

  @NonNull
  public final AppTextView phoneProfile;

  @NonNull
  public final AppTextView saveProfile;

  @NonNull
  public final AppTextView sexProfile;

  public ActivityProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppEditText birthdayEdit, @NonNull AppEditText emailEdit,
      @NonNull AppEditText nameEdit, @NonNull FrameLayout emailHelpLayout,
      @NonNull ImageView enableIcon, @NonNull ImageView fcIcon, @NonNull ImageView ggIcon,
      @NonNull ShapeableImageView userIcon, @NonNull LinearLayout addressListLayout,
      @NonNull LinearLayout birthdayLayout, @NonNull LinearLayout bindThirdLayout,
      @NonNull LinearLayout deleteProfileLayout, @NonNull LinearLayout editAvatarLayout,
      @NonNull LinearLayout emailLayout, @NonNull LinearLayout fcProfileLayout,
      @NonNull LinearLayout ggProfileLayout, @NonNull LinearLayout passkeyLayout,
      @NonNull LinearLayout passkeyEnterLayout, @NonNull TitleView titleView,
      @NonNull AppTextView birthdayEditTip, @NonNull AppTextView birthdayTip,
      @NonNull AppTextView birthdayTitle, @NonNull AppTextView emailSend,
      @NonNull AppTextView emailTip, @NonNull AppTextView emailTitle, @NonNull AppTextView fcTip,
      @NonNull AppTextView ggTip, @NonNull AppTextView logOut, @NonNull AppTextView passkeyTip,
      @NonNull AppTextView phoneProfile, @NonNull AppTextView saveProfile,
      @NonNull AppTextView sexProfile) {
    this.rootView = rootView;
    this.birthdayEdit = birthdayEdit;
    this.emailEdit = emailEdit;
    this.nameEdit = nameEdit;
    this.emailHelpLayout = emailHelpLayout;
    this.enableIcon = enableIcon;
    this.fcIcon = fcIcon;
    this.ggIcon = ggIcon;
    this.userIcon = userIcon;
    this.addressListLayout = addressListLayout;
    this.birthdayLayout = birthdayLayout;
    this.bindThirdLayout = bindThirdLayout;
    this.deleteProfileLayout = deleteProfileLayout;
    this.editAvatarLayout = editAvatarLayout;
    this.emailLayout = emailLayout;
    this.fcProfileLayout = fcProfileLayout;
    this.ggProfileLayout = ggProfileLayout;
    this.passkeyLayout = passkeyLayout;
    this.passkeyEnterLayout = passkeyEnterLayout;
    this.titleView = titleView;
    this.birthdayEditTip = birthdayEditTip;
    this.birthdayTip = birthdayTip;
    this.birthdayTitle = birthdayTitle;
    this.emailSend = emailSend;
    this.emailTip = emailTip;
    this.emailTitle = emailTitle;
    this.fcTip = fcTip;
    this.ggTip = ggTip;
    this.logOut = logOut;
    this.passkeyTip = passkeyTip;
    this.phoneProfile = phoneProfile;
    this.saveProfile = saveProfile;
    this.sexProfile = sexProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that bind received, which is also the object returned
    // by inflate.
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no ViewGroup to build layout params for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout params. With true,
    // inflate would return the parent itself, and bind would then search and cast the parent
    // instead of the new root.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The returned binding's getRoot is the inflated root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the view that failed. The
    // label may share its name with the String declared after the block because Java keeps labels
    // and variables in separate namespaces.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both
      // et_birthday_profile and tv_sex_profile are absent, only et_birthday_profile is reported.
      id = R.id.et_birthday_profile;
      AppEditText birthdayEdit = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEdit == null) {
        break missingId;
      }

      id = R.id.et_email_profile;
      AppEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.et_name_profile;
      AppEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.fl_email_help;
      FrameLayout emailHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailHelpLayout == null) {
        break missingId;
      }

      id = R.id.iv_et_enable_icon;
      ImageView enableIcon = ViewBindings.findChildViewById(rootView, id);
      if (enableIcon == null) {
        break missingId;
      }

      id = R.id.iv_fc;
      ImageView fcIcon = ViewBindings.findChildViewById(rootView, id);
      if (fcIcon == null) {
        break missingId;
      }

      id = R.id.iv_gg;
      ImageView ggIcon = ViewBindings.findChildViewById(rootView, id);
      if (ggIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.ll_address_list;
      LinearLayout addressListLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressListLayout == null) {
        break missingId;
      }

      id = R.id.ll_bd;
      LinearLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.ll_bind_third;
      LinearLayout bindThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindThirdLayout == null) {
        break missingId;
      }

      id = R.id.ll_delete_profile;
      LinearLayout deleteProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileLayout == null) {
        break missingId;
      }

      id = R.id.ll_edit_avatar;
      LinearLayout editAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarLayout == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.ll_fc_profile;
      LinearLayout fcProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (fcProfileLayout == null) {
        break missingId;
      }

      id = R.id.ll_gg_profile;
      LinearLayout ggProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (ggProfileLayout == null) {
        break missingId;
      }

      id = R.id.ll_passkey;
      LinearLayout passkeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (passkeyLayout == null) {
        break missingId;
      }

      id = R.id.ll_passkey_enter;
      LinearLayout passkeyEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (passkeyEnterLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_bd_ed_tip;
      AppTextView birthdayEditTip = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditTip == null) {
        break missingId;
      }

      id = R.id.tv_bd_tip;
      AppTextView birthdayTip = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTip == null) {
        break missingId;
      }

      id = R.id.tv_bd_title;
      AppTextView birthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = R.id.tv_email_send;
      AppTextView emailSend = ViewBindings.findChildViewById(rootView, id);
      if (emailSend == null) {
        break missingId;
      }

      id = R.id.tv_email_tip;
      AppTextView emailTip = ViewBindings.findChildViewById(rootView, id);
      if (emailTip == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      AppTextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.tv_fc_tip;
      AppTextView fcTip = ViewBindings.findChildViewById(rootView, id);
      if (fcTip == null) {
        break missingId;
      }

      id = R.id.tv_gg_tip;
      AppTextView ggTip = ViewBindings.findChildViewById(rootView, id);
      if (ggTip == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      AppTextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.tv_passkey_tip;
      AppTextView passkeyTip = ViewBindings.findChildViewById(rootView, id);
      if (passkeyTip == null) {
        break missingId;
      }

      id = R.id.tv_phone_profile;
      AppTextView phoneProfile = ViewBindings.findChildViewById(rootView, id);
      if (phoneProfile == null) {
        break missingId;
      }

      id = R.id.tv_save_profile;
      AppTextView saveProfile = ViewBindings.findChildViewById(rootView, id);
      if (saveProfile == null) {
        break missingId;
      }

      id = R.id.tv_sex_profile;
      AppTextView sexProfile = ViewBindings.findChildViewById(rootView, id);
      if (sexProfile == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned non-null. Arguments are positional and many
      // share a type, so swapping two AppTextViews here would still compile and bind the wrong
      // views.
      return new ActivityProfileEditBinding((LinearLayout) rootView, birthdayEdit, emailEdit,
          nameEdit, emailHelpLayout, enableIcon, fcIcon, ggIcon, userIcon, addressListLayout,
          birthdayLayout, bindThirdLayout, deleteProfileLayout, editAvatarLayout, emailLayout,
          fcProfileLayout, ggProfileLayout, passkeyLayout, passkeyEnterLayout, titleView,
          birthdayEditTip, birthdayTip, birthdayTitle, emailSend, emailTip, emailTitle, fcTip,
          ggTip, logOut, passkeyTip, phoneProfile, saveProfile, sexProfile);
    }
    // Reached only through a break. getResourceName turns the saved id into a name of the form
    // package:id/entry, for example ending in id/et_birthday_profile.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
