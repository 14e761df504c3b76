/*
 * Binds the activity_login_verfy_one layout, which holds five AppTextView children under a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind requires all five IDs to
 * be present and throws otherwise, so an instance it returns has every field set.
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

public final class ActivityLoginVerfyOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvBackTip;

  @NonNull
  public final AppTextView tvContact;

  @NonNull
  public final AppTextView tvLastLoginTime;

  @NonNull
  public final AppTextView tvNo;

  @NonNull
  public final AppTextView tvYes;

  /**
   * Takes the views in the same order that bind finds them. The constructor itself does no checks,
   * so a direct caller must supply matching views.
   */
  public ActivityLoginVerfyOneBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvBackTip, @NonNull AppTextView tvContact,
      @NonNull AppTextView tvLastLoginTime, @NonNull AppTextView tvNo,
      @NonNull AppTextView tvYes) {
    this.rootView = rootView;
    this.tvBackTip = tvBackTip;
    this.tvContact = tvContact;
    this.tvLastLoginTime = tvLastLoginTime;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginVerfyOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginVerfyOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_verfy_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerfyOneBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in the order tv_back_tip, tv_contact, tv_last_login_time, tv_no,
    // tv_yes. If tv_no is absent, the block is left with id equal to R.id.tv_no, and the check for
    // tv_yes never runs.
    missingId: {
      id = R.id.tv_back_tip;
      AppTextView tvBackTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBackTip == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      AppTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_last_login_time;
      AppTextView tvLastLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastLoginTime == null) {
        break missingId;
      }

      id = R.id.tv_no;
      AppTextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      AppTextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if a caller binds a view whose root is not a
      // LinearLayout.
      return new ActivityLoginVerfyOneBinding((LinearLayout) rootView, tvBackTip, tvContact,
          tvLastLoginTime, tvNo, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
