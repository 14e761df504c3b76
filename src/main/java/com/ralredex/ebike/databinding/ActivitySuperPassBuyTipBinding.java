/*
 * Binds the Java fields of one screen to the views of the activity_super_pass_buy_tip layout, so
 * callers reach each view through a field instead of searching by id. A caller either inflates the
 * layout through one of the two inflate methods, both of which end in bind, or passes an already
 * inflated root straight to bind. bind looks up each required child in a fixed order. It then
 * either builds the binding with every reference set or throws, naming the first id it could not
 * find. Once bind has built it, every final field refers to the root or to a view inside the tree
 * that getRoot returns.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivitySuperPassBuyTipBinding implements ViewBinding {
  /**
   * The inflated layout root, cast to LinearLayout in bind; getRoot returns this same object, and
   * llTitleSuperPassTipRootView holds it too.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView arlmClockLottie;

  @NonNull
  public final ImageView ivOverviewFour;

  @NonNull
  public final ImageView ivOverviewOne;

  @NonNull
  public final ImageView ivOverviewThree;

  @NonNull
  public final ImageView ivOverviewTwo;

  @NonNull
  public final LinearLayout llOverviewBuyReward;

  @NonNull
  public final LinearLayout llOverviewFour;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and rootView are one
   * object and this entry can never be the one reported as missing.
   */
  @NonNull
  public final LinearLayout llTitleSuperPassTipRootView;

  @NonNull
  public final LinearLayout llTitleSuperPassTip;

  @NonNull
  public final ShadowLayout slBuyNow;

  @NonNull
  public final ShadowLayout slSkip;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvCancel;

  @NonNull
  public final AppTextView tvDiscountTip;

  @NonNull
  public final AppTextView tvOverviewFour;

  @NonNull
  public final AppTextView tvOverviewOne;

  @NonNull
  public final AppTextView tvOverviewReward;

  @NonNull
  public final AppTextView tvOverviewThree;

  @NonNull
  public final AppTextView tvOverviewThreeTip;

  @NonNull
  public final AppTextView tvOverviewTwo;

  @NonNull
  public final AppTextView tvOverviewTwoTip;

  @NonNull
  public final AppTextView tvTime;

  @NonNull
  public final View viewSpaceEnter;

  /**
   * Only stores the references it is given, with no checks; the arguments are positional, so a
   * caller must pass them in exactly this order, as bind does at its return.
   */
  public ActivitySuperPassBuyTipBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView arlmClockLottie, @NonNull ImageView ivOverviewFour,
      @NonNull ImageView ivOverviewOne, @NonNull ImageView ivOverviewThree,
      @NonNull ImageView ivOverviewTwo, @NonNull LinearLayout llOverviewBuyReward,
      @NonNull LinearLayout llOverviewFour, @NonNull LinearLayout llTitleSuperPassTipRootView,
      @NonNull LinearLayout llTitleSuperPassTip,
      @NonNull ShadowLayout slBuyNow, @NonNull ShadowLayout slSkip, @NonNull TitleView title,
      @NonNull AppTextView tvCancel, @NonNull AppTextView tvDiscountTip,
      @NonNull AppTextView tvOverviewFour, @NonNull AppTextView tvOverviewOne,
      @NonNull AppTextView tvOverviewReward, @NonNull AppTextView tvOverviewThree,
      @NonNull AppTextView tvOverviewThreeTip, @NonNull AppTextView tvOverviewTwo,
      @NonNull AppTextView tvOverviewTwoTip, @NonNull AppTextView tvTime,
      @NonNull View viewSpaceEnter) {
    this.rootView = rootView;
    this.arlmClockLottie = arlmClockLottie;
    this.ivOverviewFour = ivOverviewFour;
    this.ivOverviewOne = ivOverviewOne;
    this.ivOverviewThree = ivOverviewThree;
    this.ivOverviewTwo = ivOverviewTwo;
    this.llOverviewBuyReward = llOverviewBuyReward;
    this.llOverviewFour = llOverviewFour;
    this.llTitleSuperPassTipRootView = llTitleSuperPassTipRootView;
    this.llTitleSuperPassTip = llTitleSuperPassTip;
    this.slBuyNow = slBuyNow;
    this.slSkip = slSkip;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvDiscountTip = tvDiscountTip;
    this.tvOverviewFour = tvOverviewFour;
    this.tvOverviewOne = tvOverviewOne;
    this.tvOverviewReward = tvOverviewReward;
    this.tvOverviewThree = tvOverviewThree;
    this.tvOverviewThreeTip = tvOverviewThreeTip;
    this.tvOverviewTwo = tvOverviewTwo;
    this.tvOverviewTwoTip = tvOverviewTwoTip;
    this.tvTime = tvTime;
    this.viewSpaceEnter = viewSpaceEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind received, so the binding and its layout stay one tree.
    return rootView;
  }

  @NonNull
  public static ActivitySuperPassBuyTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes have no
    // parent to resolve against, and placing the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperPassBuyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params;
    // any attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_super_pass_buy_tip, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failing lookup in bind surfaces from inflate as the same exception, after any attaching
    // above has already happened.
    return bind(root);
  }

  /**
   * Needs a root whose descendants carry all 22 looked-up ids, and the root must be a LinearLayout
   * for the casts to succeed.
   */
  @NonNull
  public static ActivitySuperPassBuyTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so if both iv_overview_one and
      // tv_time are absent, only iv_overview_one is reported.
      id = R.id.arlm_clock_lottie;
      LottieAnimationView arlmClockLottie = ViewBindings.findChildViewById(rootView, id);
      if (arlmClockLottie == null) {
        break missingId;
      }

      id = R.id.iv_overview_four;
      ImageView ivOverviewFour = ViewBindings.findChildViewById(rootView, id);
      if (ivOverviewFour == null) {
        break missingId;
      }

      id = R.id.iv_overview_one;
      ImageView ivOverviewOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOverviewOne == null) {
        break missingId;
      }

      id = R.id.iv_overview_three;
      ImageView ivOverviewThree = ViewBindings.findChildViewById(rootView, id);
      if (ivOverviewThree == null) {
        break missingId;
      }

      id = R.id.iv_overview_two;
      ImageView ivOverviewTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivOverviewTwo == null) {
        break missingId;
      }

      id = R.id.ll_overview_buy_reward;
      LinearLayout llOverviewBuyReward = ViewBindings.findChildViewById(rootView, id);
      if (llOverviewBuyReward == null) {
        break missingId;
      }

      id = R.id.ll_overview_four;
      LinearLayout llOverviewFour = ViewBindings.findChildViewById(rootView, id);
      if (llOverviewFour == null) {
        break missingId;
      }

      // Cast rather than searched, because the wanted view is rootView itself; if this line is
      // reached with a root that is not a LinearLayout, the cast throws ClassCastException instead
      // of the missing-view error.
      LinearLayout llTitleSuperPassTipRootView = (LinearLayout) rootView;

      id = R.id.ll_title_super_pass_tip;
      LinearLayout llTitleSuperPassTip = ViewBindings.findChildViewById(rootView, id);
      if (llTitleSuperPassTip == null) {
        break missingId;
      }

      id = R.id.sl_buy_now;
      ShadowLayout slBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (slBuyNow == null) {
        break missingId;
      }

      id = R.id.sl_skip;
      ShadowLayout slSkip = ViewBindings.findChildViewById(rootView, id);
      if (slSkip == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_discount_tip;
      AppTextView tvDiscountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTip == null) {
        break missingId;
      }

      id = R.id.tv_overview_four;
      AppTextView tvOverviewFour = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewFour == null) {
        break missingId;
      }

      id = R.id.tv_overview_one;
      AppTextView tvOverviewOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewOne == null) {
        break missingId;
      }

      id = R.id.tv_overview_reward;
      AppTextView tvOverviewReward = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewReward == null) {
        break missingId;
      }

      id = R.id.tv_overview_three;
      AppTextView tvOverviewThree = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewThree == null) {
        break missingId;
      }

      id = R.id.tv_overview_three_tip;
      AppTextView tvOverviewThreeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewThreeTip == null) {
        break missingId;
      }

      id = R.id.tv_overview_two;
      AppTextView tvOverviewTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewTwo == null) {
        break missingId;
      }

      id = R.id.tv_overview_two_tip;
      AppTextView tvOverviewTwoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewTwoTip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_space_enter;
      View viewSpaceEnter = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceEnter == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view; the argument order must match the
      // constructor's parameter order.
      return new ActivitySuperPassBuyTipBinding((LinearLayout) rootView, arlmClockLottie,
          ivOverviewFour, ivOverviewOne, ivOverviewThree, ivOverviewTwo, llOverviewBuyReward,
          llOverviewFour, llTitleSuperPassTipRootView, llTitleSuperPassTip, slBuyNow, slSkip, title,
          tvCancel, tvDiscountTip, tvOverviewFour, tvOverviewOne, tvOverviewReward, tvOverviewThree,
          tvOverviewThreeTip, tvOverviewTwo, tvOverviewTwoTip, tvTime, viewSpaceEnter);
    }
    // id still holds the value set just before the failing break, so for a missing tv_time this
    // resolves R.id.tv_time to its full resource name of the form package:id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and of both inflate methods never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
