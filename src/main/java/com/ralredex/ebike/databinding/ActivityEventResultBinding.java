/*
 * Holds typed references to the views of the activity_event_result layout, so callers can reach
 * them without repeated findViewById calls. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks up twenty-four required child views by id in a fixed order and
 * passes them, plus the root cast to LinearLayout, to the constructor. The first lookup that
 * returns null stops the chain and becomes a NullPointerException naming that view's resource, so
 * a binding object exists only when every view was found. All fields are final and set once, so
 * the references stay fixed for the binding's lifetime.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityEventResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind sets this and llRoot to the same LinearLayout instance, so
   * both fields refer to one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flGoRedeem;

  @NonNull
  public final ImageView ivPointsArrow;

  @NonNull
  public final LinearLayout llChanceNum;

  @NonNull
  public final LinearLayout llDeadline;

  @NonNull
  public final LinearLayout llNoPrize;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final LinearLayout llPrize;

  @NonNull
  public final LinearLayout llRedeem;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is always identical to
   * rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTitleGoldEventResult;

  @NonNull
  public final NestedScrollView netHaveEvent;

  @NonNull
  public final TitleView titleAc;

  @NonNull
  public final AppTextView tvChance;

  @NonNull
  public final AppTextView tvDeadline;

  @NonNull
  public final AppTextView tvEmailPrizeTip;

  @NonNull
  public final AppTextView tvEventTime;

  @NonNull
  public final AppTextView tvGoRedeem;

  @NonNull
  public final AppTextView tvPoints;

  @NonNull
  public final AppTextView tvPrize;

  @NonNull
  public final AppTextView tvRedeemDetail;

  @NonNull
  public final AppTextView tvRedeemStatus;

  @NonNull
  public final AppTextView tvResult;

  @NonNull
  public final AppTextView tvRewardNum;

  @NonNull
  public final AppTextView tvRewardTime;

  @NonNull
  public final AppTextView tvUserList;

  /**
   * Stores each reference as given, without checks. bind is the path that guarantees every
   * argument was actually found, so a direct caller must supply non-null views itself.
   */
  public ActivityEventResultBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flGoRedeem, @NonNull ImageView ivPointsArrow,
      @NonNull LinearLayout llChanceNum, @NonNull LinearLayout llDeadline,
      @NonNull LinearLayout llNoPrize, @NonNull LinearLayout llPoints,
      @NonNull LinearLayout llPrize, @NonNull LinearLayout llRedeem, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTitleGoldEventResult, @NonNull NestedScrollView netHaveEvent,
      @NonNull TitleView titleAc, @NonNull AppTextView tvChance, @NonNull AppTextView tvDeadline,
      @NonNull AppTextView tvEmailPrizeTip, @NonNull AppTextView tvEventTime,
      @NonNull AppTextView tvGoRedeem, @NonNull AppTextView tvPoints, @NonNull AppTextView tvPrize,
      @NonNull AppTextView tvRedeemDetail, @NonNull AppTextView tvRedeemStatus,
      @NonNull AppTextView tvResult, @NonNull AppTextView tvRewardNum,
      @NonNull AppTextView tvRewardTime, @NonNull AppTextView tvUserList) {
    this.rootView = rootView;
    this.flGoRedeem = flGoRedeem;
    this.ivPointsArrow = ivPointsArrow;
    this.llChanceNum = llChanceNum;
    this.llDeadline = llDeadline;
    this.llNoPrize = llNoPrize;
    this.llPoints = llPoints;
    this.llPrize = llPrize;
    this.llRedeem = llRedeem;
    this.llRoot = llRoot;
    this.llTitleGoldEventResult = llTitleGoldEventResult;
    this.netHaveEvent = netHaveEvent;
    this.titleAc = titleAc;
    this.tvChance = tvChance;
    this.tvDeadline = tvDeadline;
    this.tvEmailPrizeTip = tvEmailPrizeTip;
    this.tvEventTime = tvEventTime;
    this.tvGoRedeem = tvGoRedeem;
    this.tvPoints = tvPoints;
    this.tvPrize = tvPrize;
    this.tvRedeemDetail = tvRedeemDetail;
    this.tvRedeemStatus = tvRedeemStatus;
    this.tvResult = tvResult;
    this.tvRewardNum = tvRewardNum;
    this.tvRewardTime = tvRewardTime;
    this.tvUserList = tvUserList;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind received, typed as LinearLayout because
   * bind casts it that way.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is never attached and there is no container from which to
   * build LayoutParams for the layout's root.
   */
  @NonNull
  public static ActivityEventResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root, but attaching is
    // left false and done by addView below. With false, inflate returns the layout's own root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_event_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root, not only one from inflate. Every required child must be
   * present under it, or the method throws instead of returning a partial binding.
   */
  @NonNull
  public static ActivityEventResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a check breaks out of this labeled block, id
    // still holds the resource that was not found. Ids are checked in this order: if both tv_prize
    // and tv_result were absent, the error would name tv_prize.
    missingId: {
      id = R.id.fl_go_redeem;
      // findChildViewById searches the root's descendants for the id and yields null when no view
      // has it. The result is cast to the assignment target, so a view with this id but another
      // class fails with ClassCastException rather than null.
      FrameLayout flGoRedeem = ViewBindings.findChildViewById(rootView, id);
      if (flGoRedeem == null) {
        break missingId;
      }

      id = R.id.iv_points_arrow;
      ImageView ivPointsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPointsArrow == null) {
        break missingId;
      }

      id = R.id.ll_chance_num;
      LinearLayout llChanceNum = ViewBindings.findChildViewById(rootView, id);
      if (llChanceNum == null) {
        break missingId;
      }

      id = R.id.ll_deadline;
      LinearLayout llDeadline = ViewBindings.findChildViewById(rootView, id);
      if (llDeadline == null) {
        break missingId;
      }

      id = R.id.ll_no_prize;
      LinearLayout llNoPrize = ViewBindings.findChildViewById(rootView, id);
      if (llNoPrize == null) {
        break missingId;
      }

      id = R.id.ll_points;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.ll_prize;
      LinearLayout llPrize = ViewBindings.findChildViewById(rootView, id);
      if (llPrize == null) {
        break missingId;
      }

      id = R.id.ll_redeem;
      LinearLayout llRedeem = ViewBindings.findChildViewById(rootView, id);
      if (llRedeem == null) {
        break missingId;
      }

      // The root is cast instead of looked up. A root that is not a LinearLayout throws
      // ClassCastException here, but only after the eight lookups above have passed.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_title_gold_event_result;
      LinearLayout llTitleGoldEventResult = ViewBindings.findChildViewById(rootView, id);
      if (llTitleGoldEventResult == null) {
        break missingId;
      }

      id = R.id.net_have_event;
      NestedScrollView netHaveEvent = ViewBindings.findChildViewById(rootView, id);
      if (netHaveEvent == null) {
        break missingId;
      }

      id = R.id.title_ac;
      TitleView titleAc = ViewBindings.findChildViewById(rootView, id);
      if (titleAc == null) {
        break missingId;
      }

      id = R.id.tv_chance;
      AppTextView tvChance = ViewBindings.findChildViewById(rootView, id);
      if (tvChance == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      AppTextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_email_prize_tip;
      AppTextView tvEmailPrizeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailPrizeTip == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      AppTextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_go_redeem;
      AppTextView tvGoRedeem = ViewBindings.findChildViewById(rootView, id);
      if (tvGoRedeem == null) {
        break missingId;
      }

      id = R.id.tv_points;
      AppTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_prize;
      AppTextView tvPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvPrize == null) {
        break missingId;
      }

      id = R.id.tv_redeem_detail;
      AppTextView tvRedeemDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemDetail == null) {
        break missingId;
      }

      id = R.id.tv_redeem_status;
      AppTextView tvRedeemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemStatus == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_reward_num;
      AppTextView tvRewardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNum == null) {
        break missingId;
      }

      id = R.id.tv_reward_time;
      AppTextView tvRewardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTime == null) {
        break missingId;
      }

      id = R.id.tv_user_list;
      AppTextView tvUserList = ViewBindings.findChildViewById(rootView, id);
      if (tvUserList == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the root is passed once as rootView
      // and a second time as llRoot.
      return new ActivityEventResultBinding((LinearLayout) rootView, flGoRedeem, ivPointsArrow,
          llChanceNum, llDeadline, llNoPrize, llPoints, llPrize, llRedeem, llRoot,
          llTitleGoldEventResult, netHaveEvent, titleAc, tvChance, tvDeadline, tvEmailPrizeTip,
          tvEventTime, tvGoRedeem, tvPoints, tvPrize, tvRedeemDetail, tvRedeemStatus, tvResult,
          tvRewardNum, tvRewardTime, tvUserList);
    }
    // getResourceName renders the id in package:type/entry form, giving the missing view a
    // readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
