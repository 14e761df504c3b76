/*
 * Connects the layout_refund_tip layout, whose root is a LinearLayout, to three AppTextView
 * children. inflate creates the views, and bind finds each child by id in turn. bind either builds
 * the binding or throws a NullPointerException naming the first child it could not find.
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

public final class LayoutRefundTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvRefundDeposit;

  @NonNull
  public final AppTextView tvRefundTip;

  @NonNull
  public final AppTextView tvThink;

  public LayoutRefundTipBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvRefundDeposit, @NonNull AppTextView tvRefundTip,
      @NonNull AppTextView tvThink) {
    this.rootView = rootView;
    this.tvRefundDeposit = tvRefundDeposit;
    this.tvRefundTip = tvRefundTip;
    this.tvThink = tvThink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefundTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the attach branch is skipped and the root carries no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefundTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, so bind searches the right
    // tree. A caller asking to attach must also supply a non-null parent, or addView below fails.
    View root = inflater.inflate(R.layout.layout_refund_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefundTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      // Each check comes before the next lookup, so a later child is never searched once an
      // earlier one is missing.
      id = R.id.tv_refund_deposit;
      AppTextView tvRefundDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDeposit == null) {
        break missingId;
      }

      id = R.id.tv_refund_tip;
      AppTextView tvRefundTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTip == null) {
        break missingId;
      }

      id = R.id.tv_think;
      AppTextView tvThink = ViewBindings.findChildViewById(rootView, id);
      if (tvThink == null) {
        break missingId;
      }

      // The three children were all found non-null above. The cast then requires the root to be a
      // LinearLayout.
      return new LayoutRefundTipBinding((LinearLayout) rootView, tvRefundDeposit, tvRefundTip,
          tvThink);
    }
    // id holds whichever lookup failed, for example tv_think when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
