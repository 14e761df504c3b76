/*
 * Binds the coupon reward tip item layout, home_top_coupon_reward_tip_item_layout, to typed
 * fields. inflate creates the tree and hands its root to bind, which looks up ten required
 * children by ID in a fixed order, casts the root to LinearLayout, and passes everything to a
 * constructor that only stores the references. The root appears twice, as rootView and
 * containerLayout. A missing child stops binding with a NullPointerException naming the first
 * absent ID.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class HomeTopCouponRewardTipItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHome;

  @NonNull
  public final FrameLayout flIconCancel;

  @NonNull
  public final FrameLayout flOtherReward;

  /**
   * The same object as rootView; bind takes it from the root cast rather than an ID lookup, so it
   * has no child ID of its own.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final ImageView ivPointsReward;

  @NonNull
  public final View leftSpace;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final AppTextView tvExpTime;

  @NonNull
  public final AppTextView tvName;

  /**
   * Stores references without checks; only bind guarantees they are non-null and that rootView and
   * containerLayout are the same view.
   */
  public HomeTopCouponRewardTipItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flHome, @NonNull FrameLayout flIconCancel,
      @NonNull FrameLayout flOtherReward, @NonNull LinearLayout containerLayout,
      @NonNull ShapeableImageView ivBg, @NonNull ShapeableImageView ivLogo,
      @NonNull ImageView ivPointsReward, @NonNull View leftSpace, @NonNull View rightSpace,
      @NonNull AppTextView tvExpTime, @NonNull AppTextView tvName) {
    this.rootView = rootView;
    this.flHome = flHome;
    this.flIconCancel = flIconCancel;
    this.flOtherReward = flOtherReward;
    this.containerLayout = containerLayout;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.ivPointsReward = ivPointsReward;
    this.leftSpace = leftSpace;
    this.rightSpace = rightSpace;
    this.tvExpTime = tvExpTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopCouponRewardTipItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout params during inflation and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_top_coupon_reward_tip_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopCouponRewardTipItemLayoutBinding bind(@NonNull View rootView) {
    // id keeps the most recently attempted ID, so after a break the error path can name the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.fl_home;
      FrameLayout flHome = ViewBindings.findChildViewById(rootView, id);
      if (flHome == null) {
        break missingId;
      }

      id = R.id.fl_icon_cancel;
      FrameLayout flIconCancel = ViewBindings.findChildViewById(rootView, id);
      if (flIconCancel == null) {
        break missingId;
      }

      id = R.id.fl_other_reward;
      FrameLayout flOtherReward = ViewBindings.findChildViewById(rootView, id);
      if (flOtherReward == null) {
        break missingId;
      }

      // The root is cast between the third and fourth lookups: a missing fl_home, fl_icon_cancel
      // or fl_other_reward is reported first, but a root that is not a LinearLayout fails with
      // ClassCastException before iv_bg is searched.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_points_reward;
      ImageView ivPointsReward = ViewBindings.findChildViewById(rootView, id);
      if (ivPointsReward == null) {
        break missingId;
      }

      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.tv_exp_time;
      AppTextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // containerLayout is passed for both the rootView and containerLayout parameters, keeping
      // the two fields identical.
      return new HomeTopCouponRewardTipItemLayoutBinding(containerLayout, flHome,
          flIconCancel, flOtherReward, containerLayout, ivBg, ivLogo, ivPointsReward, leftSpace,
          rightSpace, tvExpTime, tvName);
    }
    // For example, a layout lacking only tv_name passes nine lookups and then throws with a
    // message ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
