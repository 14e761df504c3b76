/*
 * Binds the contact-us dialog layout: a LinearLayout root with a cancel icon, two further icons,
 * three row layouts and two texts. Inflation routes through bind, which requires all eight
 * children. It looks each one up by id in a fixed order and reports the first one that is absent.
 * The binding only holds these references and sets no listener or text itself.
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
import com.ralredex.ebike.customview.AppTextView;

public final class ContactUsDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The three ImageView fields come from ids iv_cancel, iv_line_icon and iv_wa_icon.
   */
  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final ImageView waIcon;

  /**
   * The three row layouts come from ids ll_app, ll_email and ll_join.
   */
  @NonNull
  public final LinearLayout appLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout joinLayout;

  @NonNull
  public final AppTextView appNameText;

  @NonNull
  public final AppTextView joinText;

  public ContactUsDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelIcon, @NonNull ImageView lineIcon, @NonNull ImageView waIcon,
      @NonNull LinearLayout appLayout, @NonNull LinearLayout emailLayout,
      @NonNull LinearLayout joinLayout, @NonNull AppTextView appNameText,
      @NonNull AppTextView joinText) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.lineIcon = lineIcon;
    this.waIcon = waIcon;
    this.appLayout = appLayout;
    this.emailLayout = emailLayout;
    this.joinLayout = joinLayout;
    this.appNameText = appNameText;
    this.joinText = joinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here, and addView below does the attaching. A true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.contact_us_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsDialogLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Eight lookups run in field order, and the first null breaks out with id still set to that
    // view's id. For example, if iv_wa_icon and ll_join are both absent, only iv_wa_icon is
    // reported, because the search stops there.
    missingId: {
      id = R.id.iv_cancel;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.iv_line_icon;
      ImageView lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.iv_wa_icon;
      ImageView waIcon = ViewBindings.findChildViewById(rootView, id);
      if (waIcon == null) {
        break missingId;
      }

      id = R.id.ll_app;
      LinearLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.ll_join;
      LinearLayout joinLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppTextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.tv_join;
      AppTextView joinText = ViewBindings.findChildViewById(rootView, id);
      if (joinText == null) {
        break missingId;
      }

      // All eight children are non-null at this point, matching the NonNull fields. The root cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      return new ContactUsDialogLayoutBinding((LinearLayout) rootView, cancelIcon, lineIcon,
          waIcon, appLayout, emailLayout, joinLayout, appNameText, joinText);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
