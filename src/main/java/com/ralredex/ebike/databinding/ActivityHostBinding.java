/*
 * Binds the activity_host layout, whose root is a FrameLayout, to typed fields. bind requires six
 * children and throws at the first one it cannot find. It then hands them to the constructor,
 * which looks up two more views on its own and keeps them optional. Both inflate overloads end in
 * bind, and the constructor's extra lookups run for every instance, however it was created.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.SxRadioGroup;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityHostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flHost;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final LinearLayout llSignIn;

  @NonNull
  public final LinearLayout llSignUp;

  @NonNull
  public final ShadowLayout llSignUpInRoot;

  @NonNull
  public final SxRadioGroup sxRadioGroup;

  /** Optional: bound only where the layout holds the notice and status shortcuts. */
  @Nullable
  public final View vHostNotice;

  @Nullable
  public final View vHostStatus;

  /**
   * The two optional views are not parameters; the constructor finds them itself. findViewById
   * searches the root and its descendants and yields null when the ID is absent, so a layout
   * without them still binds.
   */
  public ActivityHostBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flHost,
      @NonNull LinearLayout llBottomView, @NonNull LinearLayout llSignIn,
      @NonNull LinearLayout llSignUp, @NonNull ShadowLayout llSignUpInRoot,
      @NonNull SxRadioGroup sxRadioGroup) {
    this.rootView = rootView;
    this.flHost = flHost;
    this.llBottomView = llBottomView;
    this.llSignIn = llSignIn;
    this.llSignUp = llSignUp;
    this.llSignUpInRoot = llSignUpInRoot;
    this.sxRadioGroup = sxRadioGroup;
    // Looked up after the root is stored. Either of the two may be absent on its own, so callers
    // must null-check each before use.
    this.vHostNotice = rootView.findViewById(R.id.v_host_notice);
    this.vHostStatus = rootView.findViewById(R.id.v_host_status);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the addView below does, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHostBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.fl_host;
      FrameLayout flHost = ViewBindings.findChildViewById(rootView, id);
      if (flHost == null) {
        break missingId;
      }

      id = R.id.ll_bottom_view;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      id = R.id.ll_sign_in;
      LinearLayout llSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llSignIn == null) {
        break missingId;
      }

      id = R.id.ll_sign_up;
      LinearLayout llSignUp = ViewBindings.findChildViewById(rootView, id);
      if (llSignUp == null) {
        break missingId;
      }

      id = R.id.ll_sign_up_in_root;
      ShadowLayout llSignUpInRoot = ViewBindings.findChildViewById(rootView, id);
      if (llSignUpInRoot == null) {
        break missingId;
      }

      // The ID here is sx_rg while the field is sxRadioGroup, so searching the layout for the
      // field name will not find this view.
      id = R.id.sx_rg;
      SxRadioGroup sxRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sxRadioGroup == null) {
        break missingId;
      }

      // The root is cast without a lookup; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityHostBinding((FrameLayout) rootView, flHost, llBottomView, llSignIn,
          llSignUp, llSignUpInRoot, sxRadioGroup);
    }
    // The resource name of the ID that failed, for example one ending in id/ll_sign_up, goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
