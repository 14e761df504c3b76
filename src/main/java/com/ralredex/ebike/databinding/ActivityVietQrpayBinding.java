/*
 * Binds the activity_viet_qrpay layout to a LinearLayout root with an ImageView, an AppButton and
 * a TitleView. inflate creates the tree and passes it to bind. bind looks up the three children by
 * id in the order iv_qr, ll_down, title, and returns a binding only if all exist. Otherwise it
 * throws with the name of the first missing id.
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

public final class ActivityVietQrpayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final AppButton llDown;

  @NonNull
  public final TitleView title;

  public ActivityVietQrpayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQr,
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
  public static ActivityVietQrpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVietQrpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when requested, happens separately
    // so the bound view is the layout root, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_viet_qrpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVietQrpayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before every lookup, so a break leaves it naming the view that was not found.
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

      // Reached only when all three children are non-null. The cast requires the root to be a
      // LinearLayout.
      return new ActivityVietQrpayBinding((LinearLayout) rootView, ivQr, llDown, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
