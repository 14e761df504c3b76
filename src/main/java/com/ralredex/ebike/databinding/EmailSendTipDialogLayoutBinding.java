/*
 * Binds the email-send tip dialog layout, a LinearLayout root with a single cancel area. Both
 * inflate overloads end in bind. bind looks up that one child and throws with its resource name if
 * it is absent.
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

public final class EmailSendTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under id iv_cancel and typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout cancelLayout;

  public EmailSendTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cancelLayout) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailSendTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailSendTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.email_send_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSendTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // A single lookup, so the only possible failure here is a missing iv_cancel; the later cast
    // requires a LinearLayout root.
    missingId: {
      id = R.id.iv_cancel;
      FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      return new EmailSendTipDialogLayoutBinding((LinearLayout) rootView, cancelLayout);
    }
    // Always names iv_cancel, the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
