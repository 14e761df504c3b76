/*
 * Binds the activity_challenge_reward layout: a LinearLayout root holding a FrameLayout pager
 * container, three IndicatorLine views, a background ImageView, a RadioGroup with three
 * RadioButtons, a TitleView, a TaiJieView, several text views and a NoScrollViewPager. inflate
 * builds the tree and calls bind. bind resolves all seventeen children in a fixed order and stops
 * at the first one not found. A call therefore either returns a binding whose fields are all
 * non-null or throws a NullPointerException naming the missing id.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.IndicatorLine;
import com.ralredex.ebike.customview.NoScrollViewPager;
import com.ralredex.ebike.customview.TaiJieView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityChallengeRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPagerClg;

  @NonNull
  public final IndicatorLine indicatorLine1Clg;

  @NonNull
  public final IndicatorLine indicatorLine2Clg;

  @NonNull
  public final IndicatorLine indicatorLine3Clg;

  @NonNull
  public final ImageView ivChallengeBigBgClg;

  @NonNull
  public final LinearLayout llDesClg;

  @NonNull
  public final RadioButton rbBadgeClg;

  @NonNull
  public final RadioButton rbChallengeClg;

  @NonNull
  public final RadioButton rbRewardClg;

  @NonNull
  public final RadioGroup rgClg;

  @NonNull
  public final TitleView titleClg;

  @NonNull
  public final TaiJieView tjViewClg;

  @NonNull
  public final TextView tvPointsMsgClg;

  @NonNull
  public final TextView tvRedeemPointClg;

  @NonNull
  public final AppTextView tvRemainPointClg;

  @NonNull
  public final AppTextView tvRemainTimeClg;

  @NonNull
  public final NoScrollViewPager viewPagerClg;

  /**
   * Takes the root plus the seventeen children in the order bind finds them and stores them
   * unchecked, so any non-null guarantee comes from bind.
   */
  public ActivityChallengeRewardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPagerClg, @NonNull IndicatorLine indicatorLine1Clg,
      @NonNull IndicatorLine indicatorLine2Clg, @NonNull IndicatorLine indicatorLine3Clg,
      @NonNull ImageView ivChallengeBigBgClg, @NonNull LinearLayout llDesClg,
      @NonNull RadioButton rbBadgeClg, @NonNull RadioButton rbChallengeClg,
      @NonNull RadioButton rbRewardClg, @NonNull RadioGroup rgClg, @NonNull TitleView titleClg,
      @NonNull TaiJieView tjViewClg, @NonNull TextView tvPointsMsgClg,
      @NonNull TextView tvRedeemPointClg, @NonNull AppTextView tvRemainPointClg,
      @NonNull AppTextView tvRemainTimeClg, @NonNull NoScrollViewPager viewPagerClg) {
    this.rootView = rootView;
    this.flPagerClg = flPagerClg;
    this.indicatorLine1Clg = indicatorLine1Clg;
    this.indicatorLine2Clg = indicatorLine2Clg;
    this.indicatorLine3Clg = indicatorLine3Clg;
    this.ivChallengeBigBgClg = ivChallengeBigBgClg;
    this.llDesClg = llDesClg;
    this.rbBadgeClg = rbBadgeClg;
    this.rbChallengeClg = rbChallengeClg;
    this.rbRewardClg = rbRewardClg;
    this.rgClg = rgClg;
    this.titleClg = titleClg;
    this.tjViewClg = tjViewClg;
    this.tvPointsMsgClg = tvPointsMsgClg;
    this.tvRedeemPointClg = tvRedeemPointClg;
    this.tvRemainPointClg = tvRemainPointClg;
    this.tvRemainTimeClg = tvRemainTimeClg;
    this.viewPagerClg = viewPagerClg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed in as rootView, which an activity can hand to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityChallengeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here; attaching is done by the explicit
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_challenge_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeRewardBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the code after the labeled block can report
    // which one was missing.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null leaves the block. For example, if tj_view_clg
      // is absent, the eleven lookups before it succeed, and the twelfth breaks out with id still
      // equal to R.id.tj_view_clg. The exception message then ends with that id's resource name.
      id = R.id.fl_pager_clg;
      FrameLayout flPagerClg = ViewBindings.findChildViewById(rootView, id);
      if (flPagerClg == null) {
        break missingId;
      }

      id = R.id.indicator_line_1_clg;
      IndicatorLine indicatorLine1Clg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine1Clg == null) {
        break missingId;
      }

      id = R.id.indicator_line_2_clg;
      IndicatorLine indicatorLine2Clg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine2Clg == null) {
        break missingId;
      }

      id = R.id.indicator_line_3_clg;
      IndicatorLine indicatorLine3Clg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine3Clg == null) {
        break missingId;
      }

      id = R.id.iv_challenge_big_bg_clg;
      ImageView ivChallengeBigBgClg = ViewBindings.findChildViewById(rootView, id);
      if (ivChallengeBigBgClg == null) {
        break missingId;
      }

      id = R.id.ll_des_clg;
      LinearLayout llDesClg = ViewBindings.findChildViewById(rootView, id);
      if (llDesClg == null) {
        break missingId;
      }

      id = R.id.rb_badge_clg;
      RadioButton rbBadgeClg = ViewBindings.findChildViewById(rootView, id);
      if (rbBadgeClg == null) {
        break missingId;
      }

      id = R.id.rb_challenge_clg;
      RadioButton rbChallengeClg = ViewBindings.findChildViewById(rootView, id);
      if (rbChallengeClg == null) {
        break missingId;
      }

      id = R.id.rb_reward_clg;
      RadioButton rbRewardClg = ViewBindings.findChildViewById(rootView, id);
      if (rbRewardClg == null) {
        break missingId;
      }

      id = R.id.rg_clg;
      RadioGroup rgClg = ViewBindings.findChildViewById(rootView, id);
      if (rgClg == null) {
        break missingId;
      }

      id = R.id.title_clg;
      // findChildViewById's result type is inferred from the variable, so a view with this id but
      // of another class throws ClassCastException here rather than returning null.
      TitleView titleClg = ViewBindings.findChildViewById(rootView, id);
      if (titleClg == null) {
        break missingId;
      }

      id = R.id.tj_view_clg;
      TaiJieView tjViewClg = ViewBindings.findChildViewById(rootView, id);
      if (tjViewClg == null) {
        break missingId;
      }

      id = R.id.tv_points_msg_clg;
      TextView tvPointsMsgClg = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsMsgClg == null) {
        break missingId;
      }

      id = R.id.tv_redeem_point_clg;
      TextView tvRedeemPointClg = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemPointClg == null) {
        break missingId;
      }

      id = R.id.tv_remain_point_clg;
      // Both remaining-value fields are typed AppTextView, so the views declared under these ids
      // must be that class or a subclass.
      AppTextView tvRemainPointClg = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainPointClg == null) {
        break missingId;
      }

      id = R.id.tv_remain_time_clg;
      AppTextView tvRemainTimeClg = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimeClg == null) {
        break missingId;
      }

      id = R.id.view_pager_clg;
      NoScrollViewPager viewPagerClg = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerClg == null) {
        break missingId;
      }

      // rootView is cast rather than looked up because it is the layout's top element; a root that
      // is not a LinearLayout throws ClassCastException.
      return new ActivityChallengeRewardBinding((LinearLayout) rootView, flPagerClg,
          indicatorLine1Clg, indicatorLine2Clg, indicatorLine3Clg, ivChallengeBigBgClg,
          llDesClg, rbBadgeClg, rbChallengeClg, rbRewardClg, rgClg, titleClg, tjViewClg,
          tvPointsMsgClg, tvRedeemPointClg, tvRemainPointClg, tvRemainTimeClg, viewPagerClg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
