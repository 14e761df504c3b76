/*
 * Holds typed references to the views of the super_pass_discount_tip_dialog_layout layout, which
 * combines a Lottie animation, four overview icon and text rows, two ShadowLayout containers and
 * several text views. Either inflate overload builds the tree from that layout and passes it to
 * bind. bind resolves twenty-two child IDs one by one and hands them with the root to the
 * constructor. The binding exists only once every child is present with its declared type and the
 * root is a LinearLayout; the first missing ID stops the process with a NullPointerException
 * naming that ID.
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
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * All fields are final and assigned once, so the binding keeps the views found at bind time for
 * its whole life.
 */
public final class SuperPassDiscountTipDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is the view passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LottieAnimationView; this binding only holds the reference, so starting or stopping the
   * animation is up to whoever uses it.
   */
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
   * Both shadow containers use the project's ShadowLayout type, so the views with these IDs must
   * actually be of that class or bind fails on the assignment.
   */
  @NonNull
  public final ShadowLayout slLeft;

  @NonNull
  public final ShadowLayout slRight;

  @NonNull
  public final AppTextView tvBenefitTip;

  @NonNull
  public final AppTextView tvCancel;

  @NonNull
  public final AppTextView tvDiscountTip;

  @NonNull
  public final AppTextView tvLeft;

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
  public final AppTextView tvRight;

  @NonNull
  public final AppTextView tvTime;

  /**
   * Assigns the views as passed without validation; non-null values are guaranteed only when bind
   * is the caller.
   */
  public SuperPassDiscountTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView arlmClockLottie, @NonNull ImageView ivOverviewFour,
      @NonNull ImageView ivOverviewOne, @NonNull ImageView ivOverviewThree,
      @NonNull ImageView ivOverviewTwo, @NonNull LinearLayout llOverviewBuyReward,
      @NonNull LinearLayout llOverviewFour, @NonNull ShadowLayout slLeft,
      @NonNull ShadowLayout slRight, @NonNull AppTextView tvBenefitTip,
      @NonNull AppTextView tvCancel, @NonNull AppTextView tvDiscountTip,
      @NonNull AppTextView tvLeft, @NonNull AppTextView tvOverviewFour,
      @NonNull AppTextView tvOverviewOne, @NonNull AppTextView tvOverviewReward,
      @NonNull AppTextView tvOverviewThree, @NonNull AppTextView tvOverviewThreeTip,
      @NonNull AppTextView tvOverviewTwo, @NonNull AppTextView tvOverviewTwoTip,
      @NonNull AppTextView tvRight, @NonNull AppTextView tvTime) {
    this.rootView = rootView;
    this.arlmClockLottie = arlmClockLottie;
    this.ivOverviewFour = ivOverviewFour;
    this.ivOverviewOne = ivOverviewOne;
    this.ivOverviewThree = ivOverviewThree;
    this.ivOverviewTwo = ivOverviewTwo;
    this.llOverviewBuyReward = llOverviewBuyReward;
    this.llOverviewFour = llOverviewFour;
    this.slLeft = slLeft;
    this.slRight = slRight;
    this.tvBenefitTip = tvBenefitTip;
    this.tvCancel = tvCancel;
    this.tvDiscountTip = tvDiscountTip;
    this.tvLeft = tvLeft;
    this.tvOverviewFour = tvOverviewFour;
    this.tvOverviewOne = tvOverviewOne;
    this.tvOverviewReward = tvOverviewReward;
    this.tvOverviewThree = tvOverviewThree;
    this.tvOverviewThreeTip = tvOverviewThreeTip;
    this.tvOverviewTwo = tvOverviewTwo;
    this.tvOverviewTwoTip = tvOverviewTwoTip;
    this.tvRight = tvRight;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static SuperPassDiscountTipDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false so the inflater can derive layout
   * params from it, and attaching is done by the addView below only when asked. attachToParent
   * true therefore needs a non-null parent.
   */
  @NonNull
  public static SuperPassDiscountTipDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.super_pass_discount_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding happens after the optional attach, a missing view throws while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Builds a binding from any tree that contains these IDs, not only one produced by inflate.
   */
  @NonNull
  public static SuperPassDiscountTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Keeps the last ID attempted, so when a lookup fails it names the view reported in the
    // exception.
    int id;
    // Each failed lookup leaves this labeled block at once; falling through to the return means
    // all twenty-two views were found.
    missingId: {
      // Lookups follow alphabetical order of the ID names, not their position in the layout, so
      // the exception reports the alphabetically first missing ID. Example: if both tv_time and
      // iv_overview_two are absent, the search stops at iv_overview_two and only that name
      // appears.
      id = R.id.arlm_clock_lottie;
      // findChildViewById is generic, so assigning its result to a typed local checks the class; a
      // view with this ID but another type throws ClassCastException instead of reaching the null
      // check.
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

      id = R.id.sl_left;
      ShadowLayout slLeft = ViewBindings.findChildViewById(rootView, id);
      if (slLeft == null) {
        break missingId;
      }

      id = R.id.sl_right;
      ShadowLayout slRight = ViewBindings.findChildViewById(rootView, id);
      if (slRight == null) {
        break missingId;
      }

      id = R.id.tv_benefit_tip;
      AppTextView tvBenefitTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTip == null) {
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

      id = R.id.tv_left;
      AppTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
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

      id = R.id.tv_right;
      AppTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the root has a different type, even
      // after all children were found.
      return new SuperPassDiscountTipDialogLayoutBinding((LinearLayout) rootView, arlmClockLottie,
          ivOverviewFour, ivOverviewOne, ivOverviewThree, ivOverviewTwo, llOverviewBuyReward,
          llOverviewFour, slLeft, slRight, tvBenefitTip, tvCancel, tvDiscountTip, tvLeft,
          tvOverviewFour, tvOverviewOne, tvOverviewReward, tvOverviewThree, tvOverviewThreeTip,
          tvOverviewTwo, tvOverviewTwoTip, tvRight, tvTime);
    }
    // Only reached after a break; getResourceName turns the stored numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
