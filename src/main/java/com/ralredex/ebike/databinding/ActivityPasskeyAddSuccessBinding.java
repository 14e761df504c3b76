/*
 * Binds R.layout.activity_passkey_add_success to typed fields: a root LinearLayout and one
 * AppTextView found by ID under it, reached through inflate and then bind.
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

/**
 * Both fields are final and set once, so an instance always refers to a single inflated tree.
 */
public final class ActivityPasskeyAddSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvPasskeyBack;

  public ActivityPasskeyAddSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvPasskeyBack) {
    this.rootView = rootView;
    this.tvPasskeyBack = tvPasskeyBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasskeyAddSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasskeyAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_passkey_add_success, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasskeyAddSuccessBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    // Only one lookup, so a failure always reports tv_passkey_back; success skips the throw below
    // by returning from inside the block.
    missingId: {
      id = R.id.tv_passkey_back;
      AppTextView tvPasskeyBack = ViewBindings.findChildViewById(rootView, id);
      if (tvPasskeyBack == null) {
        break missingId;
      }

      return new ActivityPasskeyAddSuccessBinding((LinearLayout) rootView, tvPasskeyBack);
    }
    // getResourceName gives the full package:id/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
