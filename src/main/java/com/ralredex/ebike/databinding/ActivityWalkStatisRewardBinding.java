/*
 * Connects the activity_walk_statis_reward layout to sixteen typed view fields plus its
 * LinearLayout root. inflate creates the tree and hands its root to bind. bind looks the ids up
 * one by one and builds the binding only after every one is found. Most text fields are
 * AppTextView, but tvStepNumTip is a plain TextView, and llStreak and flStepTip are FrameLayouts,
 * so callers must use the types declared here rather than what the names suggest. A missing id
 * makes bind throw a NullPointerException naming the first id it could not find.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

/**
 * Holds view references only; it keeps no state of its own beyond them.
 */
public final class ActivityWalkStatisRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flStepTip;

  @NonNull
  public final ImageView ivStreakHot;

  @NonNull
  public final ImageView ivTodayTaskComplete;

  @NonNull
  public final LinearLayout llGroupLine;

  @NonNull
  public final LinearLayout llRewardHistory;

  /**
   * Typed FrameLayout although the name starts with ll, so code that adds children or sets their
   * layout params must follow FrameLayout rules.
   */
  @NonNull
  public final FrameLayout llStreak;

  @NonNull
  public final LinearLayout llTodayTask;

  /**
   * The one text view in this binding declared as a plain TextView rather than an AppTextView.
   */
  @NonNull
  public final TextView tvStepNumTip;

  @NonNull
  public final AppTextView tvStreakDaysNum;

  @NonNull
  public final AppTextView tvStreakDaysTip;

  @NonNull
  public final AppTextView tvTodayReward;

  @NonNull
  public final AppTextView tvTodayWalkNum;

  /**
   * Bound to tv_today_walk_num_2; the 2 in the field name comes from the _2 in the id, and it is a
   * separate view from tvTodayWalkNum.
   */
  @NonNull
  public final AppTextView tvTodayWalkNum2;

  @NonNull
  public final AppTextView tvTodayWalkTarget;

  @NonNull
  public final AppTextView tvTodayWalkTarget2;

  @NonNull
  public final TitleView walkStatisticTitle;

  /**
   * Takes the views in field order and stores them without checks; bind is the path that
   * guarantees each was found.
   */
  public ActivityWalkStatisRewardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flStepTip, @NonNull ImageView ivStreakHot,
      @NonNull ImageView ivTodayTaskComplete, @NonNull LinearLayout llGroupLine,
      @NonNull LinearLayout llRewardHistory, @NonNull FrameLayout llStreak,
      @NonNull LinearLayout llTodayTask, @NonNull TextView tvStepNumTip,
      @NonNull AppTextView tvStreakDaysNum, @NonNull AppTextView tvStreakDaysTip,
      @NonNull AppTextView tvTodayReward, @NonNull AppTextView tvTodayWalkNum,
      @NonNull AppTextView tvTodayWalkNum2, @NonNull AppTextView tvTodayWalkTarget,
      @NonNull AppTextView tvTodayWalkTarget2, @NonNull TitleView walkStatisticTitle) {
    this.rootView = rootView;
    this.flStepTip = flStepTip;
    this.ivStreakHot = ivStreakHot;
    this.ivTodayTaskComplete = ivTodayTaskComplete;
    this.llGroupLine = llGroupLine;
    this.llRewardHistory = llRewardHistory;
    this.llStreak = llStreak;
    this.llTodayTask = llTodayTask;
    this.tvStepNumTip = tvStepNumTip;
    this.tvStreakDaysNum = tvStreakDaysNum;
    this.tvStreakDaysTip = tvStreakDaysTip;
    this.tvTodayReward = tvTodayReward;
    this.tvTodayWalkNum = tvTodayWalkNum;
    this.tvTodayWalkNum2 = tvTodayWalkNum2;
    this.tvTodayWalkTarget = tvTodayWalkTarget;
    this.tvTodayWalkTarget2 = tvTodayWalkTarget2;
    this.walkStatisticTitle = walkStatisticTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkStatisRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkStatisRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs. A given
    // parent supplies layout params and, when asked, receives the root through addView below,
    // which needs that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_walk_statis_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkStatisRewardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Lookups run in the order written and id is updated before each one. The reported id is
    // therefore the first missing one in this order, not in layout order: with both
    // tv_streak_days_num and tv_today_reward missing, only tv_streak_days_num is reported.
    missingId: {
      id = R.id.fl_step_tip;
      FrameLayout flStepTip = ViewBindings.findChildViewById(rootView, id);
      if (flStepTip == null) {
        break missingId;
      }

      // The id carries a trailing underscore, iv_streak_hot_, while the field name drops it.
      id = R.id.iv_streak_hot_;
      ImageView ivStreakHot = ViewBindings.findChildViewById(rootView, id);
      if (ivStreakHot == null) {
        break missingId;
      }

      id = R.id.iv_today_task_complete;
      ImageView ivTodayTaskComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayTaskComplete == null) {
        break missingId;
      }

      id = R.id.ll_group_line;
      LinearLayout llGroupLine = ViewBindings.findChildViewById(rootView, id);
      if (llGroupLine == null) {
        break missingId;
      }

      id = R.id.ll_reward_history;
      LinearLayout llRewardHistory = ViewBindings.findChildViewById(rootView, id);
      if (llRewardHistory == null) {
        break missingId;
      }

      id = R.id.ll_streak;
      FrameLayout llStreak = ViewBindings.findChildViewById(rootView, id);
      if (llStreak == null) {
        break missingId;
      }

      id = R.id.ll_today_task;
      LinearLayout llTodayTask = ViewBindings.findChildViewById(rootView, id);
      if (llTodayTask == null) {
        break missingId;
      }

      id = R.id.tv_step_num_tip;
      TextView tvStepNumTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStepNumTip == null) {
        break missingId;
      }

      id = R.id.tv_streak_days_num;
      AppTextView tvStreakDaysNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakDaysNum == null) {
        break missingId;
      }

      id = R.id.tv_streak_days_tip;
      AppTextView tvStreakDaysTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakDaysTip == null) {
        break missingId;
      }

      id = R.id.tv_today_reward;
      AppTextView tvTodayReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayReward == null) {
        break missingId;
      }

      id = R.id.tv_today_walk_num;
      AppTextView tvTodayWalkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayWalkNum == null) {
        break missingId;
      }

      id = R.id.tv_today_walk_num_2;
      AppTextView tvTodayWalkNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayWalkNum2 == null) {
        break missingId;
      }

      id = R.id.tv_today_walk_target;
      AppTextView tvTodayWalkTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayWalkTarget == null) {
        break missingId;
      }

      id = R.id.tv_today_walk_target_2;
      AppTextView tvTodayWalkTarget2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayWalkTarget2 == null) {
        break missingId;
      }

      id = R.id.walk_statistic_title;
      TitleView walkStatisticTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkStatisticTitle == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top view is a LinearLayout; otherwise a
      // ClassCastException is thrown here instead of the NullPointerException below.
      return new ActivityWalkStatisRewardBinding((LinearLayout) rootView, flStepTip, ivStreakHot,
          ivTodayTaskComplete, llGroupLine, llRewardHistory, llStreak, llTodayTask, tvStepNumTip,
          tvStreakDaysNum, tvStreakDaysTip, tvTodayReward, tvTodayWalkNum, tvTodayWalkNum2,
          tvTodayWalkTarget, tvTodayWalkTarget2, walkStatisticTitle);
    }
    // Converts the numeric id left in id back to its resource name so the message is readable, for
    // example one ending in id/ll_streak.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
