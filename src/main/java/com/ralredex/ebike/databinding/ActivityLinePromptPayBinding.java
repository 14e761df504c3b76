/*
 * Ties the activity_line_prompt_pay layout to typed fields. inflate builds the views, and bind
 * finds the QR image, the AppButton and the title under the root. The instance exposes those three
 * views together with the root.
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
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityLinePromptPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final AppButton llDown;

  @NonNull
  public final TitleView title;

  public ActivityLinePromptPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQr,
      @NonNull AppButton llDown, @NonNull TitleView title) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.llDown = llDown;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinePromptPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinePromptPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. Attachment happens only through addView below, so a
    // null parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.activity_line_prompt_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinePromptPayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_qr, ll_down, title. The first one that returns null breaks out
    // of the block with id still set to that view's ID.
    missingId: {
      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_down;
      AppButton llDown = ViewBindings.findChildViewById(rootView, id);
      if (llDown == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityLinePromptPayBinding((LinearLayout) rootView, ivQr, llDown, title);
    }
    // Turns the numeric ID into its resource name for the message. The method then throws
    // NullPointerException instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
