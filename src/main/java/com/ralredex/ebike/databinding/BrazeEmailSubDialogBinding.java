/*
 * Binds the email subscription dialog layout, a FrameLayout root with two AppTextView children, so
 * dialog code reaches both text views directly. Either inflate overload ends in bind, which
 * resolves both children by id or throws naming the one it could not find.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class BrazeEmailSubDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppTextView tvSubEmail;

  @NonNull
  public final AppTextView tvUnsubEmail;

  public BrazeEmailSubDialogBinding(@NonNull FrameLayout rootView, @NonNull AppTextView tvSubEmail,
      @NonNull AppTextView tvUnsubEmail) {
    this.rootView = rootView;
    this.tvSubEmail = tvSubEmail;
    this.tvUnsubEmail = tvUnsubEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the addView branch is never taken and no layout
   * params come from a container.
   */
  @NonNull
  public static BrazeEmailSubDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrazeEmailSubDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.braze_email_sub_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrazeEmailSubDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_sub_email;
      AppTextView tvSubEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSubEmail == null) {
        break missingId;
      }

      id = R.id.tv_unsub_email;
      AppTextView tvUnsubEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubEmail == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the root has another type, even if
      // both children were found.
      return new BrazeEmailSubDialogBinding((FrameLayout) rootView, tvSubEmail, tvUnsubEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
