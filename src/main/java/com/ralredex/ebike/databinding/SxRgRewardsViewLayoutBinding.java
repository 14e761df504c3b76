/*
 * Binds the sx_rg_rewards_view_layout resource, giving typed access to its LinearLayout root and
 * two SxRadioButtonNoPic children, rb_coupons and rb_partners. inflate builds the tree, and bind
 * resolves both children by id before constructing, so no field is left null.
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

public final class SxRgRewardsViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonNoPic rbCoupons;

  @NonNull
  public final SxRadioButtonNoPic rbPartners;

  public SxRgRewardsViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonNoPic rbCoupons, @NonNull SxRadioButtonNoPic rbPartners) {
    this.rootView = rootView;
    this.rbCoupons = rbCoupons;
    this.rbPartners = rbPartners;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgRewardsViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root itself. When attachToParent is true, the root is added
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sx_rg_rewards_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgRewardsViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // rb_coupons is looked up first. If it is missing, rb_partners is never searched and the
      // error reports rb_coupons.
      id = R.id.rb_coupons;
      SxRadioButtonNoPic rbCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rbCoupons == null) {
        break missingId;
      }

      id = R.id.rb_partners;
      SxRadioButtonNoPic rbPartners = ViewBindings.findChildViewById(rootView, id);
      if (rbPartners == null) {
        break missingId;
      }

      return new SxRgRewardsViewLayoutBinding((LinearLayout) rootView, rbCoupons, rbPartners);
    }
    // Only the first missing id is resolved, turning the int into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
