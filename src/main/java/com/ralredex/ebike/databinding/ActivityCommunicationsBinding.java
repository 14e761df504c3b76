/*
 * Holds typed references to the views of R.layout.activity_communications: the root LinearLayout,
 * two LinearLayouts and one AppTextView. Both inflate overloads end in bind, which looks up each
 * child by ID and throws if any child is missing, so every instance it returns has all fields set.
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

public final class ActivityCommunicationsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPush;

  @NonNull
  public final AppTextView tvPushRight;

  public ActivityCommunicationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llPush,
      @NonNull AppTextView tvPushRight) {
    this.rootView = rootView;
    this.llEmail = llEmail;
    this.llPush = llPush;
    this.tvPushRight = tvPushRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from a non-null
    // parent, while addView does the attaching. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_communications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunicationsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_push;
      LinearLayout llPush = ViewBindings.findChildViewById(rootView, id);
      if (llPush == null) {
        break missingId;
      }

      id = R.id.tv_push_right;
      AppTextView tvPushRight = ViewBindings.findChildViewById(rootView, id);
      if (tvPushRight == null) {
        break missingId;
      }

      return new ActivityCommunicationsBinding((LinearLayout) rootView, llEmail, llPush,
          tvPushRight);
    }
    // getResourceName gives the package:type/entry form. If ll_email is found but ll_push is not,
    // the message ends in com.ralredex.ebike:id/ll_push.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
