/*
 * Wraps an inflated points-redeem layout so callers get typed references to its button, coupon
 * image, containers and text views without looking each one up. Either inflate overload builds the
 * tree from R.layout.activity_points_redeem and hands it to bind. bind finds each required child
 * by id and throws a NullPointerException naming the first one that is absent. bind can also wrap
 * a tree inflated elsewhere, and the resulting object just holds the references it was given.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MarqueeTextView;

public final class ActivityPointsRedeemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  @NonNull
  public final ShapeableImageView ivCouponLogo;

  @NonNull
  public final LinearLayout llProtocol;

  /**
   * Never looked up by id: bind stores the root LinearLayout itself here, so llContent and
   * rootView are the same object.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTitleRedeem;

  @NonNull
  public final MarqueeTextView tvDes;

  @NonNull
  public final AppTextView tvHowUse;

  @NonNull
  public final AppTextView tvLimit;

  @NonNull
  public final AppTextView tvPointsUsed;

  @NonNull
  public final AppTextView tvValideDay;

  /**
   * Stores the references as given without checking them; going through bind is what ensures each
   * one is non-null and was found under the same root.
   */
  public ActivityPointsRedeemBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnConfirm,
      @NonNull ShapeableImageView ivCouponLogo, @NonNull LinearLayout llProtocol,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTitleRedeem,
      @NonNull MarqueeTextView tvDes, @NonNull AppTextView tvHowUse, @NonNull AppTextView tvLimit,
      @NonNull AppTextView tvPointsUsed, @NonNull AppTextView tvValideDay) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivCouponLogo = ivCouponLogo;
    this.llProtocol = llProtocol;
    this.llContent = llContent;
    this.llTitleRedeem = llTitleRedeem;
    this.tvDes = tvDes;
    this.tvHowUse = tvHowUse;
    this.tvLimit = tvLimit;
    this.tvPointsUsed = tvPointsUsed;
    this.tvValideDay = tvValideDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere, so
    // the caller has to place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs, while parent still supplies layout params for it. Attaching is done separately below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_points_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the fixed order below and stop at the first miss, so if both tv_des and
   * tv_limit are absent, the error names only tv_des.
   */
  @NonNull
  public static ActivityPointsRedeemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_coupon_logo;
      ShapeableImageView ivCouponLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponLogo == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException before the
      // remaining ids are checked.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.ll_title_redeem;
      LinearLayout llTitleRedeem = ViewBindings.findChildViewById(rootView, id);
      if (llTitleRedeem == null) {
        break missingId;
      }

      id = R.id.tv_des;
      MarqueeTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_how_use;
      AppTextView tvHowUse = ViewBindings.findChildViewById(rootView, id);
      if (tvHowUse == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      AppTextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_points_used;
      AppTextView tvPointsUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsUsed == null) {
        break missingId;
      }

      id = R.id.tv_valide_day;
      AppTextView tvValideDay = ViewBindings.findChildViewById(rootView, id);
      if (tvValideDay == null) {
        break missingId;
      }

      return new ActivityPointsRedeemBinding((LinearLayout) rootView, btnConfirm, ivCouponLogo,
          llProtocol, llContent, llTitleRedeem, tvDes, tvHowUse, tvLimit, tvPointsUsed, tvValideDay);
    }
    // Reached only through a break, so id still holds the id that was not found; getResourceName
    // turns it into a readable name such as com.ralredex.ebike:id/tv_limit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
