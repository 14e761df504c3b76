/*
 * Binds the views of the activity_pts_rewards layout to typed final fields, so callers skip
 * repeated id lookups. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind resolves
 * nineteen child ids in a fixed order under the root. Only when every one is found does it hand
 * them, with the root, to the constructor; the first missing id aborts the whole binding with an
 * exception naming it.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CustomNestedScrollView;
import com.ralredex.ebike.customview.SxRadioGroupPtsRewards;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Instances keep no state beyond these references, each assigned once in the constructor and never
 * reassigned, since every field is final.
 */
public final class ActivityPtsRewardsBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot returns it, so the layout's
   * top-level element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flCar;

  @NonNull
  public final FrameLayout flPtsRewards;

  @NonNull
  public final FrameLayout flRewardsPtss;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final LinearLayout llBuySuperPassShop;

  @NonNull
  public final LinearLayout llMyPointsTop;

  @NonNull
  public final LinearLayout llMyPts;

  @NonNull
  public final LinearLayout llSxRg;

  @NonNull
  public final CustomNestedScrollView nestedScrollViewPts;

  @NonNull
  public final ShadowLayout slMyPointsTop;

  @NonNull
  public final SxRadioGroupPtsRewards sxRg;

  @NonNull
  public final AppTextView tvGoodsCount;

  @NonNull
  public final AppTextView tvMyPointsTop;

  @NonNull
  public final AppTextView tvPtsChangeAmount;

  @NonNull
  public final AppTextView tvSuperPassDisTip;

  @NonNull
  public final AppTextView tvValidPoints;

  public ActivityPtsRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flBack,
      @NonNull FrameLayout flCar, @NonNull FrameLayout flPtsRewards,
      @NonNull FrameLayout flRewardsPtss, @NonNull ImageView ivCoupon, @NonNull ImageView ivGoods,
      @NonNull LinearLayout llBuySuperPassShop, @NonNull LinearLayout llMyPointsTop,
      @NonNull LinearLayout llMyPts, @NonNull LinearLayout llSxRg,
      @NonNull CustomNestedScrollView nestedScrollViewPts, @NonNull ShadowLayout slMyPointsTop,
      @NonNull SxRadioGroupPtsRewards sxRg, @NonNull AppTextView tvGoodsCount,
      @NonNull AppTextView tvMyPointsTop, @NonNull AppTextView tvPtsChangeAmount,
      @NonNull AppTextView tvSuperPassDisTip, @NonNull AppTextView tvValidPoints) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flBack = flBack;
    this.flCar = flCar;
    this.flPtsRewards = flPtsRewards;
    this.flRewardsPtss = flRewardsPtss;
    this.ivCoupon = ivCoupon;
    this.ivGoods = ivGoods;
    this.llBuySuperPassShop = llBuySuperPassShop;
    this.llMyPointsTop = llMyPointsTop;
    this.llMyPts = llMyPts;
    this.llSxRg = llSxRg;
    this.nestedScrollViewPts = nestedScrollViewPts;
    this.slMyPointsTop = slMyPointsTop;
    this.sxRg = sxRg;
    this.tvGoodsCount = tvGoodsCount;
    this.tvMyPointsTop = tvMyPointsTop;
    this.tvPtsChangeAmount = tvPtsChangeAmount;
    this.tvSuperPassDisTip = tvSuperPassDisTip;
    this.tvValidPoints = tvValidPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left detached;
   * the caller must add getRoot to a window or parent itself.
   */
  @NonNull
  public static ActivityPtsRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPtsRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attachToParent is true, because inflating with
    // true would return the parent instead of the layout's own root, which bind needs; the parent
    // is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.activity_pts_rewards, parent, false);
    // parent is @Nullable, yet with attachToParent true it must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout, not only ones produced by inflate.
   */
  @NonNull
  public static ActivityPtsRewardsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one jump: break leaves the block with id
    // still holding the id that failed, so the code after it can report exactly that one without a
    // flag per view.
    missingId: {
      // Lookups run in this order and only the first missing id is reported: if both fl_back and
      // iv_goods were absent, the message would name fl_back alone, because the break happens
      // before iv_goods is looked up.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.fl_car;
      FrameLayout flCar = ViewBindings.findChildViewById(rootView, id);
      if (flCar == null) {
        break missingId;
      }

      id = R.id.fl_pts_rewards;
      FrameLayout flPtsRewards = ViewBindings.findChildViewById(rootView, id);
      if (flPtsRewards == null) {
        break missingId;
      }

      id = R.id.fl_rewards_ptss;
      FrameLayout flRewardsPtss = ViewBindings.findChildViewById(rootView, id);
      if (flRewardsPtss == null) {
        break missingId;
      }

      id = R.id.iv_coupon;
      ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.ll_buy_super_pass_shop;
      LinearLayout llBuySuperPassShop = ViewBindings.findChildViewById(rootView, id);
      if (llBuySuperPassShop == null) {
        break missingId;
      }

      id = R.id.ll_my_points_top;
      LinearLayout llMyPointsTop = ViewBindings.findChildViewById(rootView, id);
      if (llMyPointsTop == null) {
        break missingId;
      }

      id = R.id.ll_my_pts;
      LinearLayout llMyPts = ViewBindings.findChildViewById(rootView, id);
      if (llMyPts == null) {
        break missingId;
      }

      id = R.id.ll_sx_rg;
      LinearLayout llSxRg = ViewBindings.findChildViewById(rootView, id);
      if (llSxRg == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view_pts;
      CustomNestedScrollView nestedScrollViewPts = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewPts == null) {
        break missingId;
      }

      id = R.id.sl_my_points_top;
      ShadowLayout slMyPointsTop = ViewBindings.findChildViewById(rootView, id);
      if (slMyPointsTop == null) {
        break missingId;
      }

      id = R.id.sx_rg;
      SxRadioGroupPtsRewards sxRg = ViewBindings.findChildViewById(rootView, id);
      if (sxRg == null) {
        break missingId;
      }

      id = R.id.tv_goods_count;
      AppTextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_my_points_top;
      AppTextView tvMyPointsTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPointsTop == null) {
        break missingId;
      }

      id = R.id.tv_pts_change_amount;
      AppTextView tvPtsChangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPtsChangeAmount == null) {
        break missingId;
      }

      id = R.id.tv_super_pass_dis_tip;
      AppTextView tvSuperPassDisTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperPassDisTip == null) {
        break missingId;
      }

      id = R.id.tv_valid_points;
      AppTextView tvValidPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvValidPoints == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // bind is handed a root that is not a LinearLayout.
      return new ActivityPtsRewardsBinding((LinearLayout) rootView, appBarLayout, flBack, flCar,
          flPtsRewards, flRewardsPtss, ivCoupon, ivGoods, llBuySuperPassShop, llMyPointsTop,
          llMyPts, llSxRg, nestedScrollViewPts, slMyPointsTop, sxRg, tvGoodsCount, tvMyPointsTop,
          tvPtsChangeAmount, tvSuperPassDisTip, tvValidPoints);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing fl_car yields a
    // message ending in id/fl_car after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
