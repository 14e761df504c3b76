/*
 * Maps the activity_walk_trip_detail layout onto seventeen typed child views and its LinearLayout
 * root. inflate builds the tree and passes its root to bind, which finds every child by id in a
 * fixed order. The binding is created only when none of them is missing. The children mix a
 * MapFrameLayout, a ShadowLayout, a TitleView, plain LinearLayouts and several AppTextViews, so
 * callers get each view already typed without casts. If a lookup fails, bind throws a
 * NullPointerException naming the id.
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
import com.ralredex.ebike.customview.MapFrameLayout;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Holds only final references to views inside one inflated tree.
 */
public final class ActivityWalkTripDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the custom MapFrameLayout rather than a plain FrameLayout, so that class's own
   * methods are reachable through this field.
   */
  @NonNull
  public final MapFrameLayout flAddMapDetail;

  @NonNull
  public final LinearLayout llInvalideWalk;

  /**
   * Uses the same R.id.ll_reward_history constant as the statis reward binding. Ids are shared
   * across layouts, but each binding searches only its own root, so the two views never mix.
   */
  @NonNull
  public final LinearLayout llRewardHistory;

  @NonNull
  public final LinearLayout llStepGap;

  @NonNull
  public final LinearLayout llStepStreak;

  @NonNull
  public final LinearLayout llTaskCompleteTip;

  @NonNull
  public final ShadowLayout slAddtionalRewardTip;

  @NonNull
  public final TitleView titleWalkDetail;

  @NonNull
  public final AppTextView tvCouponTip;

  @NonNull
  public final AppTextView tvDis;

  @NonNull
  public final AppTextView tvInvalideTip;

  @NonNull
  public final AppTextView tvStartTime;

  @NonNull
  public final AppTextView tvStepCount;

  /**
   * Separate from llStepGap: this field is bound to tv_step_gap, the other to ll_step_gap.
   */
  @NonNull
  public final AppTextView tvStepGap;

  @NonNull
  public final AppTextView tvStreakDay;

  @NonNull
  public final AppTextView tvTime;

  @NonNull
  public final AppTextView tvTripStartTimeSon;

  /**
   * Parameters follow field order and nothing is validated here; bind is what ensures each view
   * was actually found.
   */
  public ActivityWalkTripDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MapFrameLayout flAddMapDetail, @NonNull LinearLayout llInvalideWalk,
      @NonNull LinearLayout llRewardHistory, @NonNull LinearLayout llStepGap,
      @NonNull LinearLayout llStepStreak, @NonNull LinearLayout llTaskCompleteTip,
      @NonNull ShadowLayout slAddtionalRewardTip, @NonNull TitleView titleWalkDetail,
      @NonNull AppTextView tvCouponTip, @NonNull AppTextView tvDis,
      @NonNull AppTextView tvInvalideTip, @NonNull AppTextView tvStartTime,
      @NonNull AppTextView tvStepCount, @NonNull AppTextView tvStepGap,
      @NonNull AppTextView tvStreakDay, @NonNull AppTextView tvTime,
      @NonNull AppTextView tvTripStartTimeSon) {
    this.rootView = rootView;
    this.flAddMapDetail = flAddMapDetail;
    this.llInvalideWalk = llInvalideWalk;
    this.llRewardHistory = llRewardHistory;
    this.llStepGap = llStepGap;
    this.llStepStreak = llStepStreak;
    this.llTaskCompleteTip = llTaskCompleteTip;
    this.slAddtionalRewardTip = slAddtionalRewardTip;
    this.titleWalkDetail = titleWalkDetail;
    this.tvCouponTip = tvCouponTip;
    this.tvDis = tvDis;
    this.tvInvalideTip = tvInvalideTip;
    this.tvStartTime = tvStartTime;
    this.tvStepCount = tvStepCount;
    this.tvStepGap = tvStepGap;
    this.tvStreakDay = tvStreakDay;
    this.tvTime = tvTime;
    this.tvTripStartTimeSon = tvTripStartTimeSon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which bind searches. With
    // attachToParent true, addView then attaches the root, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_walk_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkTripDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is reassigned before each of the seventeen lookups, so on a break it names the one that
    // failed. If tv_time is absent, the fifteen lookups before it succeed, tv_trip_start_time_son
    // is never checked, and the message names tv_time.
    missingId: {
      id = R.id.fl_add_map_detail;
      MapFrameLayout flAddMapDetail = ViewBindings.findChildViewById(rootView, id);
      if (flAddMapDetail == null) {
        break missingId;
      }

      id = R.id.ll_invalide_walk;
      LinearLayout llInvalideWalk = ViewBindings.findChildViewById(rootView, id);
      if (llInvalideWalk == null) {
        break missingId;
      }

      id = R.id.ll_reward_history;
      LinearLayout llRewardHistory = ViewBindings.findChildViewById(rootView, id);
      if (llRewardHistory == null) {
        break missingId;
      }

      id = R.id.ll_step_gap;
      LinearLayout llStepGap = ViewBindings.findChildViewById(rootView, id);
      if (llStepGap == null) {
        break missingId;
      }

      id = R.id.ll_step_streak;
      LinearLayout llStepStreak = ViewBindings.findChildViewById(rootView, id);
      if (llStepStreak == null) {
        break missingId;
      }

      id = R.id.ll_task_complete_tip;
      LinearLayout llTaskCompleteTip = ViewBindings.findChildViewById(rootView, id);
      if (llTaskCompleteTip == null) {
        break missingId;
      }

      id = R.id.sl_addtional_reward_tip;
      ShadowLayout slAddtionalRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (slAddtionalRewardTip == null) {
        break missingId;
      }

      id = R.id.title_walk_detail;
      TitleView titleWalkDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleWalkDetail == null) {
        break missingId;
      }

      id = R.id.tv_coupon_tip;
      AppTextView tvCouponTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTip == null) {
        break missingId;
      }

      id = R.id.tv_dis;
      AppTextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_invalide_tip;
      AppTextView tvInvalideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalideTip == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      AppTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_step_count;
      AppTextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tv_step_gap;
      AppTextView tvStepGap = ViewBindings.findChildViewById(rootView, id);
      if (tvStepGap == null) {
        break missingId;
      }

      id = R.id.tv_streak_day;
      AppTextView tvStreakDay = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakDay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_trip_start_time_son;
      AppTextView tvTripStartTimeSon = ViewBindings.findChildViewById(rootView, id);
      if (tvTripStartTimeSon == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the layout root to be a
      // LinearLayout, matching the type getRoot declares.
      return new ActivityWalkTripDetailBinding((LinearLayout) rootView, flAddMapDetail,
          llInvalideWalk, llRewardHistory, llStepGap, llStepStreak, llTaskCompleteTip,
          slAddtionalRewardTip, titleWalkDetail, tvCouponTip, tvDis, tvInvalideTip, tvStartTime,
          tvStepCount, tvStepGap, tvStreakDay, tvTime, tvTripStartTimeSon);
    }
    // getResourceName turns the failing numeric id back into its package:type/entry name so the
    // exception message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
