/*
 * Binds the activity_za_lo_qrpay layout to its three required views: an ImageView, an AppButton
 * and a TitleView. inflate creates the tree and passes it to bind, which finds each view by id and
 * wraps them with the LinearLayout root. If any view is absent, bind throws a NullPointerException
 * that names the missing id.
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

public final class ActivityZaLoQrpayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final AppButton llDown;

  @NonNull
  public final TitleView title;

  /**
   * Stores the views without checks, so only bind guarantees they are non-null.
   */
  public ActivityZaLoQrpayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQr,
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
  public static ActivityZaLoQrpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZaLoQrpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. Attaching happens through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_za_lo_qrpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZaLoQrpayBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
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

      // The root is cast to LinearLayout only after all three lookups succeed; any other root type
      // throws ClassCastException.
      return new ActivityZaLoQrpayBinding((LinearLayout) rootView, ivQr, llDown, title);
    }
    // Reached only through a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
