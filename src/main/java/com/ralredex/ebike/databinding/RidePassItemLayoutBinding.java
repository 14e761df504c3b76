/*
 * Holds typed references to the views of the ride_pass_item_layout resource, so callers can reach
 * them without repeated lookups. inflate builds the view tree from that layout, optionally adds it
 * to a parent, and passes its root to bind. bind looks up each required child by id in a fixed
 * order and either constructs the holder or throws, naming the first absent id. The holder only
 * stores the view objects it was given, and its rootView is the same object getRoot returns.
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

public final class RidePassItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llCouponBuyTip;

  @NonNull
  public final LinearLayout llLimitBuyTip;

  @NonNull
  public final LinearLayout llPassContentRoot;

  @NonNull
  public final LinearLayout llPassDes;

  @NonNull
  public final LinearLayout llPassRoot;

  @NonNull
  public final LinearLayout llPopular;

  @NonNull
  public final AppTextView tvDiscountOldPrice;

  @NonNull
  public final AppTextView tvLimitTime;

  @NonNull
  public final AppTextView tvNewPrice;

  @NonNull
  public final AppTextView tvOldPrice;

  @NonNull
  public final AppTextView tvPassPromptTip;

  @NonNull
  public final AppTextView tvValidTime;

  @NonNull
  public final AppTextView tvYearCardH;

  @NonNull
  public final AppTextView tvYearCardM;

  @NonNull
  public final AppTextView tvYearCardS;

  /**
   * Typed only as View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View viewYearCard;

  public RidePassItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCoupon,
      @NonNull LinearLayout llCouponBuyTip, @NonNull LinearLayout llLimitBuyTip,
      @NonNull LinearLayout llPassContentRoot, @NonNull LinearLayout llPassDes,
      @NonNull LinearLayout llPassRoot, @NonNull LinearLayout llPopular,
      @NonNull AppTextView tvDiscountOldPrice, @NonNull AppTextView tvLimitTime,
      @NonNull AppTextView tvNewPrice, @NonNull AppTextView tvOldPrice,
      @NonNull AppTextView tvPassPromptTip, @NonNull AppTextView tvValidTime,
      @NonNull AppTextView tvYearCardH, @NonNull AppTextView tvYearCardM,
      @NonNull AppTextView tvYearCardS, @NonNull View viewYearCard) {
    this.rootView = rootView;
    this.llCoupon = llCoupon;
    this.llCouponBuyTip = llCouponBuyTip;
    this.llLimitBuyTip = llLimitBuyTip;
    this.llPassContentRoot = llPassContentRoot;
    this.llPassDes = llPassDes;
    this.llPassRoot = llPassRoot;
    this.llPopular = llPopular;
    this.tvDiscountOldPrice = tvDiscountOldPrice;
    this.tvLimitTime = tvLimitTime;
    this.tvNewPrice = tvNewPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvPassPromptTip = tvPassPromptTip;
    this.tvValidTime = tvValidTime;
    this.tvYearCardH = tvYearCardH;
    this.tvYearCardM = tvYearCardM;
    this.tvYearCardS = tvYearCardS;
    this.viewYearCard = viewYearCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false, so a given parent only supplies layout params for the
   * root, and attaching is done separately by addView. With attachToParent true the parent must be
   * non-null, because addView is called on it directly and a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static RidePassItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ride_pass_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required child is absent, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches the descendants of rootView.
   * The seventeen ids are checked in the order written, and only a full pass reaches the
   * constructor call.
   */
  @NonNull
  public static RidePassItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Example: if ll_coupon and ll_coupon_buy_tip are found but ll_limit_buy_tip is not, id
      // still holds R.id.ll_limit_buy_tip at the break, and the exception message names that
      // entry.
      id = R.id.ll_coupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_coupon_buy_tip;
      LinearLayout llCouponBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (llCouponBuyTip == null) {
        break missingId;
      }

      id = R.id.ll_limit_buy_tip;
      LinearLayout llLimitBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (llLimitBuyTip == null) {
        break missingId;
      }

      id = R.id.ll_pass_content_root;
      LinearLayout llPassContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPassContentRoot == null) {
        break missingId;
      }

      id = R.id.ll_pass_des;
      LinearLayout llPassDes = ViewBindings.findChildViewById(rootView, id);
      if (llPassDes == null) {
        break missingId;
      }

      id = R.id.ll_pass_root;
      LinearLayout llPassRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPassRoot == null) {
        break missingId;
      }

      id = R.id.ll_popular;
      LinearLayout llPopular = ViewBindings.findChildViewById(rootView, id);
      if (llPopular == null) {
        break missingId;
      }

      id = R.id.tv_discount_old_price;
      AppTextView tvDiscountOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_limit_time;
      AppTextView tvLimitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTime == null) {
        break missingId;
      }

      id = R.id.tv_new_price;
      AppTextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      AppTextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_pass_prompt_tip;
      AppTextView tvPassPromptTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPassPromptTip == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      AppTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTime == null) {
        break missingId;
      }

      id = R.id.tv_year_card_h;
      AppTextView tvYearCardH = ViewBindings.findChildViewById(rootView, id);
      if (tvYearCardH == null) {
        break missingId;
      }

      id = R.id.tv_year_card_m;
      AppTextView tvYearCardM = ViewBindings.findChildViewById(rootView, id);
      if (tvYearCardM == null) {
        break missingId;
      }

      id = R.id.tv_year_card_s;
      AppTextView tvYearCardS = ViewBindings.findChildViewById(rootView, id);
      if (tvYearCardS == null) {
        break missingId;
      }

      id = R.id.view_year_card;
      View viewYearCard = ViewBindings.findChildViewById(rootView, id);
      if (viewYearCard == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds. An absent child is
      // therefore always reported first, as the NullPointerException below, and a root of another
      // type shows up only here, as a ClassCastException.
      return new RidePassItemLayoutBinding((LinearLayout) rootView, llCoupon, llCouponBuyTip,
          llLimitBuyTip, llPassContentRoot, llPassDes, llPassRoot, llPopular,
          tvDiscountOldPrice, tvLimitTime, tvNewPrice, tvOldPrice, tvPassPromptTip, tvValidTime,
          tvYearCardH, tvYearCardM, tvYearCardS, viewYearCard);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name rather than a number. It can itself throw Resources.NotFoundException if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
