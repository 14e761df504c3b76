/*
 * Binds the challenge_item_layout layout to the root LinearLayout plus nine required children: a
 * FrameLayout, three ImageViews, two nested LinearLayouts and three AppTextViews. inflate inflates
 * without attaching, optionally adds the root to the parent, and calls bind, which may also be
 * used directly on an inflated view. bind resolves the children in a fixed order and throws
 * NullPointerException naming the first ID it cannot find, so a returned holder never has a null
 * field.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class ChallengeItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEarn;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivHelpClgTaskAdt;

  @NonNull
  public final ImageView ivIconClgTaskAdt;

  @NonNull
  public final LinearLayout llDesClgTaskAdt;

  @NonNull
  public final LinearLayout llRootEarn;

  @NonNull
  public final AppTextView tvBtnMsg;

  @NonNull
  public final AppTextView tvRewardClgTaskAdt;

  @NonNull
  public final AppTextView tvTitleClgTaskAdt;

  /**
   * Assigns the views without checks; bind is the path that guarantees each argument is non-null.
   */
  public ChallengeItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flEarn,
      @NonNull ImageView ivComplete, @NonNull ImageView ivHelpClgTaskAdt,
      @NonNull ImageView ivIconClgTaskAdt, @NonNull LinearLayout llDesClgTaskAdt,
      @NonNull LinearLayout llRootEarn, @NonNull AppTextView tvBtnMsg,
      @NonNull AppTextView tvRewardClgTaskAdt, @NonNull AppTextView tvTitleClgTaskAdt) {
    this.rootView = rootView;
    this.flEarn = flEarn;
    this.ivComplete = ivComplete;
    this.ivHelpClgTaskAdt = ivHelpClgTaskAdt;
    this.ivIconClgTaskAdt = ivIconClgTaskAdt;
    this.llDesClgTaskAdt = llDesClgTaskAdt;
    this.llRootEarn = llRootEarn;
    this.tvBtnMsg = tvBtnMsg;
    this.tvRewardClgTaskAdt = tvRewardClgTaskAdt;
    this.tvTitleClgTaskAdt = tvTitleClgTaskAdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so it returns the inflated root rather
    // than parent, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.challenge_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from fl_earn through tv_title_clg_task_adt in field order. With fl_earn present
    // and iv_complete missing, the block breaks with id equal to R.id.iv_complete and the later
    // lookups are skipped.
    missingId: {
      id = R.id.fl_earn;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an ID placed on the root would not be found here.
      FrameLayout flEarn = ViewBindings.findChildViewById(rootView, id);
      if (flEarn == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.iv_help_clg_task_adt;
      ImageView ivHelpClgTaskAdt = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpClgTaskAdt == null) {
        break missingId;
      }

      id = R.id.iv_icon_clg_task_adt;
      ImageView ivIconClgTaskAdt = ViewBindings.findChildViewById(rootView, id);
      if (ivIconClgTaskAdt == null) {
        break missingId;
      }

      id = R.id.ll_des_clg_task_adt;
      LinearLayout llDesClgTaskAdt = ViewBindings.findChildViewById(rootView, id);
      if (llDesClgTaskAdt == null) {
        break missingId;
      }

      id = R.id.ll_root_earn;
      LinearLayout llRootEarn = ViewBindings.findChildViewById(rootView, id);
      if (llRootEarn == null) {
        break missingId;
      }

      id = R.id.tv_btn_msg;
      AppTextView tvBtnMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMsg == null) {
        break missingId;
      }

      id = R.id.tv_reward_clg_task_adt;
      AppTextView tvRewardClgTaskAdt = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardClgTaskAdt == null) {
        break missingId;
      }

      id = R.id.tv_title_clg_task_adt;
      AppTextView tvTitleClgTaskAdt = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleClgTaskAdt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other type throws
      // ClassCastException here, only after all nine lookups have succeeded.
      return new ChallengeItemLayoutBinding((LinearLayout) rootView, flEarn, ivComplete,
          ivHelpClgTaskAdt, ivIconClgTaskAdt, llDesClgTaskAdt, llRootEarn, tvBtnMsg,
          tvRewardClgTaskAdt, tvTitleClgTaskAdt);
    }
    // Turns the numeric ID into a readable name, for example "com.ralredex.ebike:id/fl_earn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
