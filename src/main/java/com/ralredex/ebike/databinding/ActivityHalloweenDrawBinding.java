/*
 * Binds the activity_halloween_draw layout, whose root is a FrameLayout rather than a
 * LinearLayout. The layout holds a reward FrameLayout, two ImageViews, two LottieAnimationView
 * players, a top LinearLayout and three AppTextViews. inflate builds the tree and calls bind. bind
 * resolves nine children in order and either returns a binding holding all of them or throws,
 * naming the first missing id. getRoot returns the FrameLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class ActivityHalloweenDrawBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flReward;

  @NonNull
  public final ImageView ivGotIt;

  /**
   * Typed as LottieAnimationView, so the ids iv_light_gif and iv_pumpkin_gif must be declared with
   * that class in the layout or bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivLightGif;

  @NonNull
  public final LottieAnimationView ivPumpkinGif;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final LinearLayout llTopTip;

  @NonNull
  public final AppTextView tvRewardFind;

  @NonNull
  public final AppTextView tvRwOne;

  @NonNull
  public final AppTextView tvRwTwo;

  public ActivityHalloweenDrawBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flReward, @NonNull ImageView ivGotIt,
      @NonNull LottieAnimationView ivLightGif, @NonNull LottieAnimationView ivPumpkinGif,
      @NonNull ImageView ivReward, @NonNull LinearLayout llTopTip,
      @NonNull AppTextView tvRewardFind, @NonNull AppTextView tvRwOne,
      @NonNull AppTextView tvRwTwo) {
    this.rootView = rootView;
    this.flReward = flReward;
    this.ivGotIt = ivGotIt;
    this.ivLightGif = ivLightGif;
    this.ivPumpkinGif = ivPumpkinGif;
    this.ivReward = ivReward;
    this.llTopTip = llTopTip;
    this.tvRewardFind = tvRewardFind;
    this.tvRwOne = tvRwOne;
    this.tvRwTwo = tvRwTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHalloweenDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without container layout params and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHalloweenDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflater call and honoured only through addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_halloween_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHalloweenDrawBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. For example, if iv_reward is missing, the first four
    // lookups succeed, and the fifth breaks out with id equal to R.id.iv_reward. That resource's
    // name then ends the message.
    int id;
    missingId: {
      id = R.id.fl_reward;
      FrameLayout flReward = ViewBindings.findChildViewById(rootView, id);
      if (flReward == null) {
        break missingId;
      }

      id = R.id.iv_got_it;
      ImageView ivGotIt = ViewBindings.findChildViewById(rootView, id);
      if (ivGotIt == null) {
        break missingId;
      }

      id = R.id.iv_light_gif;
      LottieAnimationView ivLightGif = ViewBindings.findChildViewById(rootView, id);
      if (ivLightGif == null) {
        break missingId;
      }

      id = R.id.iv_pumpkin_gif;
      LottieAnimationView ivPumpkinGif = ViewBindings.findChildViewById(rootView, id);
      if (ivPumpkinGif == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.ll_top_tip;
      LinearLayout llTopTip = ViewBindings.findChildViewById(rootView, id);
      if (llTopTip == null) {
        break missingId;
      }

      id = R.id.tv_reward_find;
      AppTextView tvRewardFind = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardFind == null) {
        break missingId;
      }

      id = R.id.tv_rw_one;
      AppTextView tvRwOne = ViewBindings.findChildViewById(rootView, id);
      if (tvRwOne == null) {
        break missingId;
      }

      id = R.id.tv_rw_two;
      AppTextView tvRwTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvRwTwo == null) {
        break missingId;
      }

      // The cast is to FrameLayout, so binding a view whose top element is a LinearLayout here
      // throws ClassCastException.
      return new ActivityHalloweenDrawBinding((FrameLayout) rootView, flReward, ivGotIt,
          ivLightGif, ivPumpkinGif, ivReward, llTopTip, tvRewardFind, tvRwOne, tvRwTwo);
    }
    // Reached only by a break from the labeled block, so id is always one of the nine ids checked
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
