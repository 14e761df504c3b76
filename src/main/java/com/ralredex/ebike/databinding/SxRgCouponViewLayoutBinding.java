/*
 * Binds the sx_rg_coupon_view_layout resource to its two SxRadioButtonNoPic children, rbAny and
 * rbPartner. inflate creates the tree without attaching, adds it to parent only on request, and
 * passes the root to bind. bind finds rb_any then rb_partner and either returns a binding with
 * both set or throws a NullPointerException naming the first missing ID.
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
import com.ralredex.ebike.customview.SxRadioButtonNoPic;

public final class SxRgCouponViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonNoPic rbAny;

  @NonNull
  public final SxRadioButtonNoPic rbPartner;

  public SxRgCouponViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonNoPic rbAny, @NonNull SxRadioButtonNoPic rbPartner) {
    this.rootView = rootView;
    this.rbAny = rbAny;
    this.rbPartner = rbPartner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgCouponViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the addView below, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.sx_rg_coupon_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgCouponViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the error path; the return inside the block runs only when both
    // buttons were found.
    missingId: {
      id = R.id.rb_any;
      SxRadioButtonNoPic rbAny = ViewBindings.findChildViewById(rootView, id);
      if (rbAny == null) {
        break missingId;
      }

      id = R.id.rb_partner;
      SxRadioButtonNoPic rbPartner = ViewBindings.findChildViewById(rootView, id);
      if (rbPartner == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeeded.
      return new SxRgCouponViewLayoutBinding((LinearLayout) rootView, rbAny, rbPartner);
    }
    // id still holds the ID of the lookup that failed, for example rb_partner when only that
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
