/*
 * Binds R.layout.activity_email_address, whose root must be a LinearLayout, to a button, an
 * EditText and a TitleView. inflate builds the layout and hands its root to bind. bind looks up
 * the three children in order and either constructs the binding or throws for the first one
 * absent.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityEmailAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnBindEmail2;

  @NonNull
  public final EditText etEmailBindEmail2;

  @NonNull
  public final TitleView titleBindEmail2;

  /**
   * Stores the views unchecked; bind guarantees they are non-null.
   */
  public ActivityEmailAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnBindEmail2, @NonNull EditText etEmailBindEmail2,
      @NonNull TitleView titleBindEmail2) {
    this.rootView = rootView;
    this.btnBindEmail2 = btnBindEmail2;
    this.etEmailBindEmail2 = etEmailBindEmail2;
    this.titleBindEmail2 = titleBindEmail2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind expects; the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_email_address, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break here carries the failing ID in id to the error path after the block.
    missingId: {
      id = R.id.btn_bind_email_2;
      AppButton btnBindEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBindEmail2 == null) {
        break missingId;
      }

      id = R.id.et_email_bind_email_2;
      EditText etEmailBindEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (etEmailBindEmail2 == null) {
        break missingId;
      }

      id = R.id.title_bind_email_2;
      TitleView titleBindEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBindEmail2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new ActivityEmailAddressBinding((LinearLayout) rootView, btnBindEmail2,
          etEmailBindEmail2, titleBindEmail2);
    }
    // For example, with the button absent, the message names
    // com.ralredex.ebike:id/btn_bind_email_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
