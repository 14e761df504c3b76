/*
 * Binds the activity_shop_cart_list layout, which has 23 required children under a LinearLayout
 * root. These are a frame, eight linear layouts, two radio buttons, a radio group, a RecyclerView,
 * a ShadowLayout, a TitleView and eight AppTextViews. Both inflate methods produce the view tree
 * and call bind, which looks each child up by ID in alphabetical order and stops at the first miss
 * with a NullPointerException naming it. Only when every lookup succeeds does bind pass all 23
 * views, in that same order, to the constructor, whose final fields callers then read directly.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Every field is public and final and is assigned once by the constructor; bind checks each view
 * for null before building the object.
 */
public final class ActivityShopCartListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flGoGoodsList;

  @NonNull
  public final LinearLayout llActualAmount;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llFixPoints;

  @NonNull
  public final LinearLayout llNotEmpty;

  @NonNull
  public final LinearLayout llPostalFee;

  @NonNull
  public final LinearLayout llPostalType;

  @NonNull
  public final LinearLayout llUsePoints;

  @NonNull
  public final LinearLayout llYuuPts;

  @NonNull
  public final RadioButton rbPostalGoods;

  @NonNull
  public final RadioButton rbSelfGoods;

  @NonNull
  public final RadioGroup rgPostal;

  @NonNull
  public final RecyclerView rvCartList;

  @NonNull
  public final ShadowLayout slCheckout;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvDeliveryTip;

  @NonNull
  public final AppTextView tvDiscountAmount;

  @NonNull
  public final AppTextView tvFixPoints;

  @NonNull
  public final AppTextView tvGoodsActualTotalAmount;

  @NonNull
  public final AppTextView tvGoodsTotalAmount;

  @NonNull
  public final AppTextView tvPostalFee;

  @NonNull
  public final AppTextView tvShoppingTotalNum;

  @NonNull
  public final AppTextView tvYuuPtsMoney;

  /**
   * Eight parameters share the type LinearLayout and eight share AppTextView, so a swapped
   * argument still compiles; the call in bind must list views in exactly this order, which matches
   * the alphabetical order of the lookups.
   */
  public ActivityShopCartListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flGoGoodsList, @NonNull LinearLayout llActualAmount,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llFixPoints,
      @NonNull LinearLayout llNotEmpty, @NonNull LinearLayout llPostalFee,
      @NonNull LinearLayout llPostalType, @NonNull LinearLayout llUsePoints,
      @NonNull LinearLayout llYuuPts, @NonNull RadioButton rbPostalGoods,
      @NonNull RadioButton rbSelfGoods, @NonNull RadioGroup rgPostal,
      @NonNull RecyclerView rvCartList, @NonNull ShadowLayout slCheckout,
      @NonNull TitleView title, @NonNull AppTextView tvDeliveryTip,
      @NonNull AppTextView tvDiscountAmount, @NonNull AppTextView tvFixPoints,
      @NonNull AppTextView tvGoodsActualTotalAmount, @NonNull AppTextView tvGoodsTotalAmount,
      @NonNull AppTextView tvPostalFee, @NonNull AppTextView tvShoppingTotalNum,
      @NonNull AppTextView tvYuuPtsMoney) {
    this.rootView = rootView;
    this.flGoGoodsList = flGoGoodsList;
    this.llActualAmount = llActualAmount;
    this.llEmpty = llEmpty;
    this.llFixPoints = llFixPoints;
    this.llNotEmpty = llNotEmpty;
    this.llPostalFee = llPostalFee;
    this.llPostalType = llPostalType;
    this.llUsePoints = llUsePoints;
    this.llYuuPts = llYuuPts;
    this.rbPostalGoods = rbPostalGoods;
    this.rbSelfGoods = rbSelfGoods;
    this.rgPostal = rgPostal;
    this.rvCartList = rvCartList;
    this.slCheckout = slCheckout;
    this.title = title;
    this.tvDeliveryTip = tvDeliveryTip;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvFixPoints = tvFixPoints;
    this.tvGoodsActualTotalAmount = tvGoodsActualTotalAmount;
    this.tvGoodsTotalAmount = tvGoodsTotalAmount;
    this.tvPostalFee = tvPostalFee;
    this.tvShoppingTotalNum = tvShoppingTotalNum;
    this.tvYuuPtsMoney = tvYuuPtsMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object as rootView, so every view reached through the fields is a descendant of it.
    return rootView;
  }

  @NonNull
  public static ActivityShopCartListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and gets no layout
    // parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopCartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the returned view the
    // layout root; inflating with attach true would return parent instead, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_shop_cart_list, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with null this line throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopCartListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Each lookup overwrites id first, so a break leaves it on the ID that failed;
      // fl_go_goods_list is checked first, so it is the one reported if several children including
      // it are missing.
      id = R.id.fl_go_goods_list;
      FrameLayout flGoGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (flGoGoodsList == null) {
        break missingId;
      }

      id = R.id.ll_actual_amount;
      LinearLayout llActualAmount = ViewBindings.findChildViewById(rootView, id);
      if (llActualAmount == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_fix_points;
      LinearLayout llFixPoints = ViewBindings.findChildViewById(rootView, id);
      if (llFixPoints == null) {
        break missingId;
      }

      id = R.id.ll_not_empty;
      LinearLayout llNotEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llNotEmpty == null) {
        break missingId;
      }

      id = R.id.ll_postal_fee;
      LinearLayout llPostalFee = ViewBindings.findChildViewById(rootView, id);
      if (llPostalFee == null) {
        break missingId;
      }

      id = R.id.ll_postal_type;
      LinearLayout llPostalType = ViewBindings.findChildViewById(rootView, id);
      if (llPostalType == null) {
        break missingId;
      }

      id = R.id.ll_use_points;
      LinearLayout llUsePoints = ViewBindings.findChildViewById(rootView, id);
      if (llUsePoints == null) {
        break missingId;
      }

      id = R.id.ll_yuu_pts;
      LinearLayout llYuuPts = ViewBindings.findChildViewById(rootView, id);
      if (llYuuPts == null) {
        break missingId;
      }

      // rb_postal_goods, rb_self_goods and rg_postal are each looked up on their own under the
      // root; nothing here checks where the two buttons sit relative to the group.
      id = R.id.rb_postal_goods;
      RadioButton rbPostalGoods = ViewBindings.findChildViewById(rootView, id);
      if (rbPostalGoods == null) {
        break missingId;
      }

      id = R.id.rb_self_goods;
      RadioButton rbSelfGoods = ViewBindings.findChildViewById(rootView, id);
      if (rbSelfGoods == null) {
        break missingId;
      }

      id = R.id.rg_postal;
      RadioGroup rgPostal = ViewBindings.findChildViewById(rootView, id);
      if (rgPostal == null) {
        break missingId;
      }

      // rv_cart_list is only found here as a RecyclerView; bind sets no adapter or layout manager
      // on it.
      id = R.id.rv_cart_list;
      RecyclerView rvCartList = ViewBindings.findChildViewById(rootView, id);
      if (rvCartList == null) {
        break missingId;
      }

      id = R.id.sl_checkout;
      ShadowLayout slCheckout = ViewBindings.findChildViewById(rootView, id);
      if (slCheckout == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_delivery_tip;
      AppTextView tvDeliveryTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTip == null) {
        break missingId;
      }

      id = R.id.tv_discount_amount;
      AppTextView tvDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tv_fix_points;
      AppTextView tvFixPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvFixPoints == null) {
        break missingId;
      }

      id = R.id.tv_goods_actual_total_amount;
      AppTextView tvGoodsActualTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsActualTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_goods_total_amount;
      AppTextView tvGoodsTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_postal_fee;
      AppTextView tvPostalFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPostalFee == null) {
        break missingId;
      }

      id = R.id.tv_shopping_total_num;
      AppTextView tvShoppingTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingTotalNum == null) {
        break missingId;
      }

      // tv_yuu_pts_money is the last ID checked, so reaching the constructor call below means all
      // 23 lookups returned a view.
      id = R.id.tv_yuu_pts_money;
      AppTextView tvYuuPtsMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvYuuPtsMoney == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after every lookup, so a layout whose root is
      // another type still reports a missing child first and otherwise fails with a
      // ClassCastException.
      return new ActivityShopCartListBinding((LinearLayout) rootView, flGoGoodsList,
          llActualAmount, llEmpty, llFixPoints, llNotEmpty, llPostalFee, llPostalType, llUsePoints,
          llYuuPts, rbPostalGoods, rbSelfGoods, rgPostal, rvCartList, slCheckout, title,
          tvDeliveryTip, tvDiscountAmount, tvFixPoints, tvGoodsActualTotalAmount, tvGoodsTotalAmount,
          tvPostalFee, tvShoppingTotalNum, tvYuuPtsMoney);
    }
    // getResourceName gives package:type/entry, for example com.ralredex.ebike:id/rg_postal, so the
    // message shows which layout ID is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here reports a layout that lacks a required child, not a null
    // argument; with several children missing only the alphabetically first is named, for example
    // ll_empty when both ll_empty and title are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
