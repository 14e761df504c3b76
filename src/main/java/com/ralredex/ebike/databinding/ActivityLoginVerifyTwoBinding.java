/*
 * Binds the activity_login_verify_two layout with four AppTextView children under a LinearLayout
 * root: contact, last login time, no and yes. Both inflate overloads lead to bind. bind resolves
 * each child by ID, throws on the first one missing, and otherwise keeps all four as final fields
 * beside the root.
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

public final class ActivityLoginVerifyTwoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvContact;

  @NonNull
  public final AppTextView tvLastLoginTime;

  @NonNull
  public final AppTextView tvNo;

  @NonNull
  public final AppTextView tvYes;

  public ActivityLoginVerifyTwoBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvContact, @NonNull AppTextView tvLastLoginTime,
      @NonNull AppTextView tvNo, @NonNull AppTextView tvYes) {
    this.rootView = rootView;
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
  public static ActivityLoginVerifyTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginVerifyTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view joins parent through addView, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_verify_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerifyTwoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can be
    // named in the exception.
    int id;
    missingId: {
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

      // tv_yes is the last required view. Control reaches the constructor call only when this
      // lookup also succeeds.
      id = R.id.tv_yes;
      AppTextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      return new ActivityLoginVerifyTwoBinding((LinearLayout) rootView, tvContact, tvLastLoginTime,
          tvNo, tvYes);
    }
    // getResourceName gives the package:type/name form of the ID, so the message shows a readable
    // name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
