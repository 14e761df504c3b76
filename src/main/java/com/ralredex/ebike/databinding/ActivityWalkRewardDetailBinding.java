/*
 * Holds the views of the activity_walk_reward_detail layout in final fields. These are a
 * LinearLayout root with two FrameLayouts, two ImageViews, three ShadowLayouts, ten AppTextViews
 * and a TitleView. The inflate overloads inflate the layout and pass the root to bind. bind finds
 * each of the seventeen children under that root and only then calls the constructor, so a
 * returned binding never has a null field. The sl_start_walk id is also used by
 * ActivityWalkHomeBinding, but each bind searches only under its own root, so the two do not
 * collide.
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
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityWalkRewardDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCoupon;

  @NonNull
  public final FrameLayout flPass;

  @NonNull
  public final ImageView ivPassTypeIcon;

  @NonNull
  public final ImageView ivRewardIcon;

  @NonNull
  public final ShadowLayout slRewardBg;

  @NonNull
  public final ShadowLayout slStartWalk;

  @NonNull
  public final ShadowLayout slViewReward;

  @NonNull
  public final AppTextView tvCouponAmount;

  @NonNull
  public final AppTextView tvCouponDes;

  @NonNull
  public final AppTextView tvCouponSymbol;

  @NonNull
  public final AppTextView tvPassTime;

  @NonNull
  public final AppTextView tvPassUnitB;

  @NonNull
  public final AppTextView tvPassUnitR;

  @NonNull
  public final AppTextView tvRedeemDeadTime;

  @NonNull
  public final AppTextView tvRewardDes;

  @NonNull
  public final AppTextView tvRewardName;

  @NonNull
  public final TitleView walkRewardTitle;

  /**
   * Takes the root and seventeen children in the order bind resolves them. It does no checking of
   * its own, so building a binding directly skips the missing-view error.
   */
  public ActivityWalkRewardDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCoupon, @NonNull FrameLayout flPass, @NonNull ImageView ivPassTypeIcon,
      @NonNull ImageView ivRewardIcon, @NonNull ShadowLayout slRewardBg,
      @NonNull ShadowLayout slStartWalk, @NonNull ShadowLayout slViewReward,
      @NonNull AppTextView tvCouponAmount, @NonNull AppTextView tvCouponDes,
      @NonNull AppTextView tvCouponSymbol, @NonNull AppTextView tvPassTime,
      @NonNull AppTextView tvPassUnitB, @NonNull AppTextView tvPassUnitR,
      @NonNull AppTextView tvRedeemDeadTime, @NonNull AppTextView tvRewardDes,
      @NonNull AppTextView tvRewardName, @NonNull TitleView walkRewardTitle) {
    this.rootView = rootView;
    this.flCoupon = flCoupon;
    this.flPass = flPass;
    this.ivPassTypeIcon = ivPassTypeIcon;
    this.ivRewardIcon = ivRewardIcon;
    this.slRewardBg = slRewardBg;
    this.slStartWalk = slStartWalk;
    this.slViewReward = slViewReward;
    this.tvCouponAmount = tvCouponAmount;
    this.tvCouponDes = tvCouponDes;
    this.tvCouponSymbol = tvCouponSymbol;
    this.tvPassTime = tvPassTime;
    this.tvPassUnitB = tvPassUnitB;
    this.tvPassUnitR = tvPassUnitR;
    this.tvRedeemDeadTime = tvRedeemDeadTime;
    this.tvRewardDes = tvRewardDes;
    this.tvRewardName = tvRewardName;
    this.walkRewardTitle = walkRewardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkRewardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, giving a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkRewardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Any attaching happens on the next lines, which need
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_walk_reward_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // inflate and bind share one validation path, so an inflated layout missing a child throws
    // here just as a direct bind would.
    return bind(root);
  }

  /**
   * Each of the seventeen lookups stores its id before searching, which lets the code after the
   * labelled block report whichever one failed without tracking any other state.
   */
  @NonNull
  public static ActivityWalkRewardDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id for the error.
    int id;
    missingId: {
      // The two FrameLayout lookups come first, so if they are absent they are reported before any
      // text view.
      id = R.id.fl_coupon;
      FrameLayout flCoupon = ViewBindings.findChildViewById(rootView, id);
      if (flCoupon == null) {
        break missingId;
      }

      id = R.id.fl_pass;
      FrameLayout flPass = ViewBindings.findChildViewById(rootView, id);
      if (flPass == null) {
        break missingId;
      }

      id = R.id.iv_pass_type_icon;
      ImageView ivPassTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPassTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_reward_icon;
      ImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      // The three ShadowLayout lookups follow. If a view under one of these ids is of another
      // class, it fails at the assignment with ClassCastException rather than breaking out.
      id = R.id.sl_reward_bg;
      ShadowLayout slRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (slRewardBg == null) {
        break missingId;
      }

      id = R.id.sl_start_walk;
      ShadowLayout slStartWalk = ViewBindings.findChildViewById(rootView, id);
      if (slStartWalk == null) {
        break missingId;
      }

      id = R.id.sl_view_reward;
      ShadowLayout slViewReward = ViewBindings.findChildViewById(rootView, id);
      if (slViewReward == null) {
        break missingId;
      }

      // The AppTextView lookups cover ten of the seventeen ids, running from tv_coupon_amount
      // through tv_reward_name.
      id = R.id.tv_coupon_amount;
      AppTextView tvCouponAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponAmount == null) {
        break missingId;
      }

      id = R.id.tv_coupon_des;
      AppTextView tvCouponDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDes == null) {
        break missingId;
      }

      id = R.id.tv_coupon_symbol;
      AppTextView tvCouponSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponSymbol == null) {
        break missingId;
      }

      // tv_pass_time is eleventh. If it is missing, ten lookups have succeeded, the rest are
      // skipped, and the error names tv_pass_time.
      id = R.id.tv_pass_time;
      AppTextView tvPassTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPassTime == null) {
        break missingId;
      }

      id = R.id.tv_pass_unit_b;
      AppTextView tvPassUnitB = ViewBindings.findChildViewById(rootView, id);
      if (tvPassUnitB == null) {
        break missingId;
      }

      id = R.id.tv_pass_unit_r;
      AppTextView tvPassUnitR = ViewBindings.findChildViewById(rootView, id);
      if (tvPassUnitR == null) {
        break missingId;
      }

      id = R.id.tv_redeem_dead_time;
      AppTextView tvRedeemDeadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemDeadTime == null) {
        break missingId;
      }

      id = R.id.tv_reward_des;
      AppTextView tvRewardDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDes == null) {
        break missingId;
      }

      id = R.id.tv_reward_name;
      AppTextView tvRewardName = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardName == null) {
        break missingId;
      }

      // The title is looked up last, so it is named only when all sixteen other children were
      // found.
      id = R.id.walk_reward_title;
      TitleView walkRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkRewardTitle == null) {
        break missingId;
      }

      // All seventeen children exist at this point. The cast still needs the root itself to be a
      // LinearLayout.
      return new ActivityWalkRewardDetailBinding((LinearLayout) rootView, flCoupon, flPass,
          ivPassTypeIcon, ivRewardIcon, slRewardBg, slStartWalk, slViewReward, tvCouponAmount,
          tvCouponDes, tvCouponSymbol, tvPassTime, tvPassUnitB, tvPassUnitR, tvRedeemDeadTime,
          tvRewardDes, tvRewardName, walkRewardTitle);
    }
    // id holds the first failed lookup, and getResourceName gives its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
