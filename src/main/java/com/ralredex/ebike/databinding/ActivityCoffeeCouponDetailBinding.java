/*
 * Binds the layout R.layout.activity_coffee_coupon_detail to one final field per view it needs,
 * plus the root, so callers can use the views without their own findViewById calls. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each id in a fixed order
 * and stops at the first one it cannot find. It then throws a NullPointerException naming that id,
 * so a binding object exists only when every view it needs was found. The container field and
 * rootView refer to the same LinearLayout, and the root's type is checked partway through the
 * lookups rather than at the end.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MarqueeTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityCoffeeCouponDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnRedeemNow;

  @NonNull
  public final AppButton btnUseNow;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final ShapeableImageView ivLogoSmall;

  @NonNull
  public final ImageView ivPassSuperFlag;

  @NonNull
  public final ImageView ivTno;

  @NonNull
  public final LinearLayout llBrandShop;

  @NonNull
  public final LinearLayout llExpTime;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llPayAmount;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final LinearLayout llQr;

  @NonNull
  public final LinearLayout llRedeemedTime;

  /**
   * Holds the root itself, not a child looked up by id; bind assigns it from the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llTitleThirdCouponDetail;

  @NonNull
  public final LinearLayout llUsePoints;

  @NonNull
  public final LinearLayout llUseShop;

  @NonNull
  public final LinearLayout llUseTime;

  @NonNull
  public final NestedScrollView nsRoot;

  @NonNull
  public final ShadowLayout slCopy;

  @NonNull
  public final ShadowLayout slRedeemNow;

  @NonNull
  public final ShadowLayout slUseNow;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvExpTime;

  @NonNull
  public final MarqueeTextView tvName;

  @NonNull
  public final AppTextView tvPayAmount;

  @NonNull
  public final AppTextView tvPinCode;

  @NonNull
  public final AppTextView tvRedeemedFlag;

  @NonNull
  public final AppTextView tvRedeemedTime;

  @NonNull
  public final AppTextView tvShopCount;

  @NonNull
  public final AppTextView tvShopFlag;

  @NonNull
  public final AppTextView tvTno;

  @NonNull
  public final AppTextView tvType;

  @NonNull
  public final AppTextView tvUsePoints;

  @NonNull
  public final AppTextView tvUseShop;

  @NonNull
  public final AppTextView tvUseTime;

  @NonNull
  public final View viewTrans;

  /**
   * Stores each reference as given and checks none for null; only bind ensures that every argument
   * was actually found.
   */
  public ActivityCoffeeCouponDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnRedeemNow, @NonNull AppButton btnUseNow,
      @NonNull ShapeableImageView ivLogo, @NonNull ShapeableImageView ivLogoSmall,
      @NonNull ImageView ivPassSuperFlag, @NonNull ImageView ivTno,
      @NonNull LinearLayout llBrandShop, @NonNull LinearLayout llExpTime,
      @NonNull LinearLayout llOffline, @NonNull LinearLayout llPayAmount,
      @NonNull LinearLayout llProtocol, @NonNull LinearLayout llQr,
      @NonNull LinearLayout llRedeemedTime, @NonNull LinearLayout container,
      @NonNull LinearLayout llTitleThirdCouponDetail,
      @NonNull LinearLayout llUsePoints, @NonNull LinearLayout llUseShop,
      @NonNull LinearLayout llUseTime, @NonNull NestedScrollView nsRoot, @NonNull ShadowLayout slCopy,
      @NonNull ShadowLayout slRedeemNow, @NonNull ShadowLayout slUseNow, @NonNull TitleView title,
      @NonNull AppTextView tvExpTime, @NonNull MarqueeTextView tvName,
      @NonNull AppTextView tvPayAmount, @NonNull AppTextView tvPinCode,
      @NonNull AppTextView tvRedeemedFlag, @NonNull AppTextView tvRedeemedTime,
      @NonNull AppTextView tvShopCount, @NonNull AppTextView tvShopFlag, @NonNull AppTextView tvTno,
      @NonNull AppTextView tvType, @NonNull AppTextView tvUsePoints,
      @NonNull AppTextView tvUseShop, @NonNull AppTextView tvUseTime, @NonNull View viewTrans) {
    this.rootView = rootView;
    this.btnRedeemNow = btnRedeemNow;
    this.btnUseNow = btnUseNow;
    this.ivLogo = ivLogo;
    this.ivLogoSmall = ivLogoSmall;
    this.ivPassSuperFlag = ivPassSuperFlag;
    this.ivTno = ivTno;
    this.llBrandShop = llBrandShop;
    this.llExpTime = llExpTime;
    this.llOffline = llOffline;
    this.llPayAmount = llPayAmount;
    this.llProtocol = llProtocol;
    this.llQr = llQr;
    this.llRedeemedTime = llRedeemedTime;
    this.container = container;
    this.llTitleThirdCouponDetail = llTitleThirdCouponDetail;
    this.llUsePoints = llUsePoints;
    this.llUseShop = llUseShop;
    this.llUseTime = llUseTime;
    this.nsRoot = nsRoot;
    this.slCopy = slCopy;
    this.slRedeemNow = slRedeemNow;
    this.slUseNow = slUseNow;
    this.title = title;
    this.tvExpTime = tvExpTime;
    this.tvName = tvName;
    this.tvPayAmount = tvPayAmount;
    this.tvPinCode = tvPinCode;
    this.tvRedeemedFlag = tvRedeemedFlag;
    this.tvRedeemedTime = tvRedeemedTime;
    this.tvShopCount = tvShopCount;
    this.tvShopFlag = tvShopFlag;
    this.tvTno = tvTno;
    this.tvType = tvType;
    this.tvUsePoints = tvUsePoints;
    this.tvUseShop = tvUseShop;
    this.tvUseTime = tvUseTime;
    this.viewTrans = viewTrans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoffeeCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own XML layout parameters are not applied, and with
    // attachToParent false nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoffeeCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the root, so the attachToParent branch
    // below is the only place the root is added, and it is added once at most.
    View root = inflater.inflate(R.layout.activity_coffee_coupon_detail, parent, false);
    // A true flag with a null parent fails here with NullPointerException, because addView is
    // called on the parent with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether the root was attached or not, the same bind step decides success, so a missing child
    // throws even after the root has been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCoffeeCouponDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // Every lookup sits inside this labelled block; a normal exit is impossible because the last
    // statement returns, so leaving by break always leads to the throw after it.
    missingId: {
      id = R.id.btn_redeem_now;
      // The result is assigned to the declared type, so a view with this id that is not an
      // AppButton fails with ClassCastException here instead of reaching the missing-view message.
      AppButton btnRedeemNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemNow == null) {
        break missingId;
      }

      id = R.id.btn_use_now;
      AppButton btnUseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUseNow == null) {
        break missingId;
      }

      // Lookups follow this fixed order, so when several views are absent the message names the
      // earliest one; if both iv_logo and tv_name are absent, only iv_logo is reported.
      id = R.id.iv_logo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo_small;
      ShapeableImageView ivLogoSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoSmall == null) {
        break missingId;
      }

      id = R.id.iv_pass_super_flag;
      ImageView ivPassSuperFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivPassSuperFlag == null) {
        break missingId;
      }

      id = R.id.iv_tno;
      ImageView ivTno = ViewBindings.findChildViewById(rootView, id);
      if (ivTno == null) {
        break missingId;
      }

      id = R.id.ll_brand_shop;
      LinearLayout llBrandShop = ViewBindings.findChildViewById(rootView, id);
      if (llBrandShop == null) {
        break missingId;
      }

      id = R.id.ll_exp_time;
      LinearLayout llExpTime = ViewBindings.findChildViewById(rootView, id);
      if (llExpTime == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.ll_pay_amount;
      LinearLayout llPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (llPayAmount == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.ll_qr;
      LinearLayout llQr = ViewBindings.findChildViewById(rootView, id);
      if (llQr == null) {
        break missingId;
      }

      id = R.id.ll_redeemed_time;
      LinearLayout llRedeemedTime = ViewBindings.findChildViewById(rootView, id);
      if (llRedeemedTime == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a LinearLayout throws
      // ClassCastException. That happens even if later ids such as ns_root are missing, and no
      // missing-view message is produced.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_title_third_coupon_detail;
      LinearLayout llTitleThirdCouponDetail = ViewBindings.findChildViewById(rootView, id);
      if (llTitleThirdCouponDetail == null) {
        break missingId;
      }

      id = R.id.ll_use_points;
      LinearLayout llUsePoints = ViewBindings.findChildViewById(rootView, id);
      if (llUsePoints == null) {
        break missingId;
      }

      id = R.id.ll_use_shop;
      LinearLayout llUseShop = ViewBindings.findChildViewById(rootView, id);
      if (llUseShop == null) {
        break missingId;
      }

      id = R.id.ll_use_time;
      LinearLayout llUseTime = ViewBindings.findChildViewById(rootView, id);
      if (llUseTime == null) {
        break missingId;
      }

      id = R.id.ns_root;
      NestedScrollView nsRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsRoot == null) {
        break missingId;
      }

      id = R.id.sl_copy;
      ShadowLayout slCopy = ViewBindings.findChildViewById(rootView, id);
      if (slCopy == null) {
        break missingId;
      }

      id = R.id.sl_redeem_now;
      ShadowLayout slRedeemNow = ViewBindings.findChildViewById(rootView, id);
      if (slRedeemNow == null) {
        break missingId;
      }

      id = R.id.sl_use_now;
      ShadowLayout slUseNow = ViewBindings.findChildViewById(rootView, id);
      if (slUseNow == null) {
        break missingId;
      }

      // This id is looked up under the root like the others; the result must be a TitleView, or
      // the assignment throws ClassCastException.
      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_exp_time;
      AppTextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTime == null) {
        break missingId;
      }

      // Declared as MarqueeTextView rather than AppTextView, so the view behind tv_name must be of
      // that type for the assignment to succeed.
      id = R.id.tv_name;
      MarqueeTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pay_amount;
      AppTextView tvPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmount == null) {
        break missingId;
      }

      id = R.id.tv_pin_code;
      AppTextView tvPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCode == null) {
        break missingId;
      }

      id = R.id.tv_redeemed_flag;
      AppTextView tvRedeemedFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemedFlag == null) {
        break missingId;
      }

      id = R.id.tv_redeemed_time;
      AppTextView tvRedeemedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemedTime == null) {
        break missingId;
      }

      id = R.id.tv_shop_count;
      AppTextView tvShopCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShopCount == null) {
        break missingId;
      }

      id = R.id.tv_shop_flag;
      AppTextView tvShopFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvShopFlag == null) {
        break missingId;
      }

      id = R.id.tv_tno;
      AppTextView tvTno = ViewBindings.findChildViewById(rootView, id);
      if (tvTno == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_use_points;
      AppTextView tvUsePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePoints == null) {
        break missingId;
      }

      id = R.id.tv_use_shop;
      AppTextView tvUseShop = ViewBindings.findChildViewById(rootView, id);
      if (tvUseShop == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      AppTextView tvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTime == null) {
        break missingId;
      }

      // Declared as plain View, so any view type carrying this id satisfies the lookup; only a
      // missing view makes it fail.
      id = R.id.view_trans;
      View viewTrans = ViewBindings.findChildViewById(rootView, id);
      if (viewTrans == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so each @NonNull field of the new
      // binding is filled. rootView is cast again here and is the same object as container.
      return new ActivityCoffeeCouponDetailBinding((LinearLayout) rootView, btnRedeemNow,
          btnUseNow, ivLogo, ivLogoSmall, ivPassSuperFlag, ivTno, llBrandShop, llExpTime,
          llOffline, llPayAmount, llProtocol, llQr, llRedeemedTime, container,
          llTitleThirdCouponDetail, llUsePoints, llUseShop, llUseTime, nsRoot, slCopy, slRedeemNow,
          slUseNow, title, tvExpTime, tvName, tvPayAmount, tvPinCode, tvRedeemedFlag, tvRedeemedTime,
          tvShopCount, tvShopFlag, tvTno, tvType, tvUsePoints, tvUseShop, tvUseTime, viewTrans);
    }
    // id still holds the value set just before the failed lookup, so the resource name belongs to
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException carrying the resource name, so a caller sees which view is
    // missing; no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
