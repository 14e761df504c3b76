/*
 * Holds references into the sx_rg_pts_rewards_view_layout resource: a LinearLayout root and three
 * SxRadioButtonLine children, rb_any_deal, rb_partner_deal and rb_shop_deal. inflate inflates the
 * layout and hands the root to bind. bind looks up the three children by id in that order and only
 * then calls the constructor, so a returned binding has all three set.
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
import com.ralredex.ebike.customview.SxRadioButtonLine;

public final class SxRgPtsRewardsViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonLine rbAnyDeal;

  @NonNull
  public final SxRadioButtonLine rbPartnerDeal;

  @NonNull
  public final SxRadioButtonLine rbShopDeal;

  public SxRgPtsRewardsViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonLine rbAnyDeal, @NonNull SxRadioButtonLine rbPartnerDeal,
      @NonNull SxRadioButtonLine rbShopDeal) {
    this.rootView = rootView;
    this.rbAnyDeal = rbAnyDeal;
    this.rbPartnerDeal = rbPartnerDeal;
    this.rbShopDeal = rbShopDeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgPtsRewardsViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. false stops the inflater from
    // attaching, which leaves the addView below as the only place the root joins the parent.
    View root = inflater.inflate(R.layout.sx_rg_pts_rewards_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgPtsRewardsViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Each lookup sets id before it runs, so when a break leaves this block, id holds exactly the
    // id that returned null.
    missingId: {
      id = R.id.rb_any_deal;
      SxRadioButtonLine rbAnyDeal = ViewBindings.findChildViewById(rootView, id);
      if (rbAnyDeal == null) {
        break missingId;
      }

      id = R.id.rb_partner_deal;
      SxRadioButtonLine rbPartnerDeal = ViewBindings.findChildViewById(rootView, id);
      if (rbPartnerDeal == null) {
        break missingId;
      }

      id = R.id.rb_shop_deal;
      SxRadioButtonLine rbShopDeal = ViewBindings.findChildViewById(rootView, id);
      if (rbShopDeal == null) {
        break missingId;
      }

      return new SxRgPtsRewardsViewLayoutBinding((LinearLayout) rootView, rbAnyDeal, rbPartnerDeal,
          rbShopDeal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, for example ending in rb_shop_deal
    // when only that child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
