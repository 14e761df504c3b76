/*
 * Holds typed references to the views of the super_pass_coupon_reward_tip_dialog_layout layout, so
 * callers can reach them without looking up IDs again. Both inflate overloads build the view tree
 * from that layout and pass it to bind. bind looks up nineteen child IDs and hands them, together
 * with the root, to the constructor. A binding is produced only when every listed child exists
 * with the expected type and the root is a LinearLayout; otherwise bind throws and no binding is
 * produced.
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

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * it was built with even if the tree changes later.
 */
public final class SuperPassCouponRewardTipDialogLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; it is the view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Coupon slots are numbered one to five, and the background and logo image fields below use the
   * same suffixes.
   */
  @NonNull
  public final FrameLayout flCoupon1;

  @NonNull
  public final FrameLayout flCoupon2;

  @NonNull
  public final FrameLayout flCoupon3;

  @NonNull
  public final FrameLayout flCoupon4;

  @NonNull
  public final FrameLayout flCoupon5;

  @NonNull
  public final ShapeableImageView ivBg1;

  @NonNull
  public final ShapeableImageView ivBg2;

  @NonNull
  public final ShapeableImageView ivBg3;

  @NonNull
  public final ShapeableImageView ivBg4;

  @NonNull
  public final ShapeableImageView ivBg5;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ShapeableImageView ivLogo1;

  @NonNull
  public final ShapeableImageView ivLogo2;

  @NonNull
  public final ShapeableImageView ivLogo3;

  @NonNull
  public final ShapeableImageView ivLogo4;

  @NonNull
  public final ShapeableImageView ivLogo5;

  @NonNull
  public final LinearLayout llCouponReward;

  @NonNull
  public final AppTextView tvPassDetail;

  @NonNull
  public final AppTextView tvTips;

  /**
   * Stores the views exactly as given and checks nothing; only bind makes sure each argument was
   * actually found, so a direct caller must supply non-null views itself.
   */
  public SuperPassCouponRewardTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCoupon1, @NonNull FrameLayout flCoupon2,
      @NonNull FrameLayout flCoupon3, @NonNull FrameLayout flCoupon4,
      @NonNull FrameLayout flCoupon5, @NonNull ShapeableImageView ivBg1,
      @NonNull ShapeableImageView ivBg2, @NonNull ShapeableImageView ivBg3,
      @NonNull ShapeableImageView ivBg4, @NonNull ShapeableImageView ivBg5,
      @NonNull ImageView ivCancel, @NonNull ShapeableImageView ivLogo1,
      @NonNull ShapeableImageView ivLogo2, @NonNull ShapeableImageView ivLogo3,
      @NonNull ShapeableImageView ivLogo4, @NonNull ShapeableImageView ivLogo5,
      @NonNull LinearLayout llCouponReward, @NonNull AppTextView tvPassDetail,
      @NonNull AppTextView tvTips) {
    this.rootView = rootView;
    this.flCoupon1 = flCoupon1;
    this.flCoupon2 = flCoupon2;
    this.flCoupon3 = flCoupon3;
    this.flCoupon4 = flCoupon4;
    this.flCoupon5 = flCoupon5;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBg4 = ivBg4;
    this.ivBg5 = ivBg5;
    this.ivCancel = ivCancel;
    this.ivLogo1 = ivLogo1;
    this.ivLogo2 = ivLogo2;
    this.ivLogo3 = ivLogo3;
    this.ivLogo4 = ivLogo4;
    this.ivLogo5 = ivLogo5;
    this.llCouponReward = llCouponReward;
    this.tvPassDetail = tvPassDetail;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static SuperPassCouponRewardTipDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, which lets the inflater build layout
   * params for that parent while attachment is left to the explicit addView below. A true
   * attachToParent therefore requires a non-null parent.
   */
  @NonNull
  public static SuperPassCouponRewardTipDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.super_pass_coupon_reward_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup runs after any attach, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Fills every field from a tree that has already been inflated, whether it came from inflate or
   * from anywhere else that uses the same IDs.
   */
  @NonNull
  public static SuperPassCouponRewardTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so after a break it identifies the missing view for the
    // exception message.
    int id;
    // Lookups run in alphabetical order of ID name, and the first absent view breaks out of this
    // labeled block. Reaching the return means all nineteen were found. Example: if only iv_bg_3
    // is missing, the lookups stop there, id equals R.id.iv_bg_3, and the message ends with that
    // resource's name.
    missingId: {
      id = R.id.fl_coupon_1;
      FrameLayout flCoupon1 = ViewBindings.findChildViewById(rootView, id);
      if (flCoupon1 == null) {
        break missingId;
      }

      id = R.id.fl_coupon_2;
      FrameLayout flCoupon2 = ViewBindings.findChildViewById(rootView, id);
      if (flCoupon2 == null) {
        break missingId;
      }

      id = R.id.fl_coupon_3;
      FrameLayout flCoupon3 = ViewBindings.findChildViewById(rootView, id);
      if (flCoupon3 == null) {
        break missingId;
      }

      id = R.id.fl_coupon_4;
      FrameLayout flCoupon4 = ViewBindings.findChildViewById(rootView, id);
      if (flCoupon4 == null) {
        break missingId;
      }

      id = R.id.fl_coupon_5;
      FrameLayout flCoupon5 = ViewBindings.findChildViewById(rootView, id);
      if (flCoupon5 == null) {
        break missingId;
      }

      id = R.id.iv_bg_1;
      ShapeableImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_bg_2;
      ShapeableImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.iv_bg_3;
      ShapeableImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.iv_bg_4;
      ShapeableImageView ivBg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg4 == null) {
        break missingId;
      }

      id = R.id.iv_bg_5;
      ShapeableImageView ivBg5 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg5 == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_logo_1;
      ShapeableImageView ivLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo1 == null) {
        break missingId;
      }

      id = R.id.iv_logo_2;
      ShapeableImageView ivLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo2 == null) {
        break missingId;
      }

      id = R.id.iv_logo_3;
      ShapeableImageView ivLogo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo3 == null) {
        break missingId;
      }

      id = R.id.iv_logo_4;
      ShapeableImageView ivLogo4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo4 == null) {
        break missingId;
      }

      id = R.id.iv_logo_5;
      ShapeableImageView ivLogo5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo5 == null) {
        break missingId;
      }

      id = R.id.ll_coupon_reward;
      LinearLayout llCouponReward = ViewBindings.findChildViewById(rootView, id);
      if (llCouponReward == null) {
        break missingId;
      }

      id = R.id.tv_pass_detail;
      AppTextView tvPassDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPassDetail == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a LinearLayout, even if every
      // child lookup succeeded.
      return new SuperPassCouponRewardTipDialogLayoutBinding((LinearLayout) rootView, flCoupon1,
          flCoupon2, flCoupon3, flCoupon4, flCoupon5, ivBg1, ivBg2, ivBg3, ivBg4, ivBg5, ivCancel,
          ivLogo1, ivLogo2, ivLogo3, ivLogo4, ivLogo5, llCouponReward, tvPassDetail, tvTips);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
