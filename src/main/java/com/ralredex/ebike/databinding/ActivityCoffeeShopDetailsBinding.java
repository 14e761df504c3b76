/*
 * Gives typed access to the views of the coffee shop details layout, so callers use fields rather
 * than looking views up by id. Both inflate methods build the view tree from
 * activity_coffee_shop_details and pass its root to bind. bind looks up 44 child views by id and,
 * only if every one is found, hands them with the root to the constructor. Otherwise it stops at
 * the first missing id and throws. Every field is final and set once in the constructor, and
 * rootView and rootLayout refer to the same FrameLayout object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CustomNestedScrollView;
import com.ralredex.ebike.customview.MarqueeTextView;

/**
 * Instances come from inflate or bind, which check every lookup before constructing, so each
 * non-null annotation holds for objects made that way. The public constructor itself checks
 * nothing.
 */
public final class ActivityCoffeeShopDetailsBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts it to FrameLayout, so the
   * layout's root must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final ImageView ivArrowTitle;

  @NonNull
  public final ImageView ivContactFc;

  @NonNull
  public final ImageView ivContactIns;

  @NonNull
  public final ImageView ivContactTt;

  @NonNull
  public final ImageView ivContactWeb;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final ShapeableImageView ivLogoTitle;

  @NonNull
  public final ImageView ivPassSuperFlag;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final SVGAImageView ivRedeemTipGif;

  @NonNull
  public final ImageView ivShopBg;

  @NonNull
  public final LinearLayout llBrandShopTag;

  @NonNull
  public final LinearLayout llCoupons;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llGoRide;

  @NonNull
  public final LinearLayout llHaveCoupon;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llPartnerGps;

  @NonNull
  public final LinearLayout llPp;

  /**
   * The same object as rootView, not a separate child: bind fills it by casting the root rather
   * than by an id lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout llStoreContact;

  @NonNull
  public final LinearLayout llTitleDes;

  @NonNull
  public final LinearLayout llTitleThirdPartner;

  @NonNull
  public final LinearLayout llValidPoints;

  @NonNull
  public final CustomNestedScrollView netView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final LinearLayout titleShop;

  @NonNull
  public final View topViewSpace;

  @NonNull
  public final AppTextView tvAddress;

  @NonNull
  public final AppTextView tvBrandShopFlag;

  @NonNull
  public final AppTextView tvCoupons;

  /**
   * Filled from the view whose id is tv_distacne, as spelled in bind; renaming that id in the
   * layout means changing the lookup too.
   */
  @NonNull
  public final AppTextView tvDistance;

  @NonNull
  public final AppTextView tvEmptyTip;

  @NonNull
  public final AppTextView tvOpenTime;

  @NonNull
  public final AppTextView tvShopFlag;

  @NonNull
  public final MarqueeTextView tvStoreName;

  @NonNull
  public final AppTextView tvStoreNameTitle;

  @NonNull
  public final AppTextView tvStoreRemark;

  @NonNull
  public final AppTextView tvTime;

  @NonNull
  public final AppTextView tvValidPoints;

  /**
   * Stores each reference as given, with no null or type checks; the order of parameters must
   * match the argument order in bind, because several neighbouring parameters share a type and a
   * swap would still compile.
   */
  public ActivityCoffeeShopDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBack, @NonNull FrameLayout flGuide, @NonNull ImageView ivArrowTitle,
      @NonNull ImageView ivContactFc, @NonNull ImageView ivContactIns,
      @NonNull ImageView ivContactTt, @NonNull ImageView ivContactWeb,
      @NonNull ShapeableImageView ivLogo, @NonNull ShapeableImageView ivLogoTitle,
      @NonNull ImageView ivPassSuperFlag, @NonNull ImageView ivPhone,
      @NonNull SVGAImageView ivRedeemTipGif, @NonNull ImageView ivShopBg,
      @NonNull LinearLayout llBrandShopTag, @NonNull LinearLayout llCoupons,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llGoRide,
      @NonNull LinearLayout llHaveCoupon, @NonNull LinearLayout llOffline,
      @NonNull LinearLayout llPartnerGps, @NonNull LinearLayout llPp,
      @NonNull FrameLayout rootLayout, @NonNull LinearLayout llStoreContact,
      @NonNull LinearLayout llTitleDes, @NonNull LinearLayout llTitleThirdPartner,
      @NonNull LinearLayout llValidPoints, @NonNull CustomNestedScrollView netView,
      @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull LinearLayout titleShop, @NonNull View topViewSpace, @NonNull AppTextView tvAddress,
      @NonNull AppTextView tvBrandShopFlag, @NonNull AppTextView tvCoupons,
      @NonNull AppTextView tvDistance, @NonNull AppTextView tvEmptyTip,
      @NonNull AppTextView tvOpenTime, @NonNull AppTextView tvShopFlag,
      @NonNull MarqueeTextView tvStoreName, @NonNull AppTextView tvStoreNameTitle,
      @NonNull AppTextView tvStoreRemark, @NonNull AppTextView tvTime,
      @NonNull AppTextView tvValidPoints) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.flGuide = flGuide;
    this.ivArrowTitle = ivArrowTitle;
    this.ivContactFc = ivContactFc;
    this.ivContactIns = ivContactIns;
    this.ivContactTt = ivContactTt;
    this.ivContactWeb = ivContactWeb;
    this.ivLogo = ivLogo;
    this.ivLogoTitle = ivLogoTitle;
    this.ivPassSuperFlag = ivPassSuperFlag;
    this.ivPhone = ivPhone;
    this.ivRedeemTipGif = ivRedeemTipGif;
    this.ivShopBg = ivShopBg;
    this.llBrandShopTag = llBrandShopTag;
    this.llCoupons = llCoupons;
    this.llEmpty = llEmpty;
    this.llGoRide = llGoRide;
    this.llHaveCoupon = llHaveCoupon;
    this.llOffline = llOffline;
    this.llPartnerGps = llPartnerGps;
    this.llPp = llPp;
    this.rootLayout = rootLayout;
    this.llStoreContact = llStoreContact;
    this.llTitleDes = llTitleDes;
    this.llTitleThirdPartner = llTitleThirdPartner;
    this.llValidPoints = llValidPoints;
    this.netView = netView;
    this.recycleView = recycleView;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleShop = titleShop;
    this.topViewSpace = topViewSpace;
    this.tvAddress = tvAddress;
    this.tvBrandShopFlag = tvBrandShopFlag;
    this.tvCoupons = tvCoupons;
    this.tvDistance = tvDistance;
    this.tvEmptyTip = tvEmptyTip;
    this.tvOpenTime = tvOpenTime;
    this.tvShopFlag = tvShopFlag;
    this.tvStoreName = tvStoreName;
    this.tvStoreNameTitle = tvStoreNameTitle;
    this.tvStoreRemark = tvStoreRemark;
    this.tvTime = tvTime;
    this.tvValidPoints = tvValidPoints;
  }

  /**
   * Returns the same FrameLayout that bind received, with no lookup at call time.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container until one adds it.
   */
  @NonNull
  public static ActivityCoffeeShopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityCoffeeShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of the
    // parent, which is what bind needs. The parent is still passed so the root's layout parameters
    // are built for that container.
    View root = inflater.inflate(R.layout.activity_coffee_shop_details, parent, false);
    // The root is attached only after inflation, so the optional attach and the binding both work
    // on the same returned view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, as long as it contains every required id.
   * Lookups run in field order, so when several views are missing, only the first in that order is
   * reported.
   */
  @NonNull
  public static ActivityCoffeeShopDetailsBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // Each step stores the id before searching, so when a lookup returns null and breaks out of
    // this labelled block, id still holds the id that was not found, and control falls through to
    // the throw below.
    missingId: {
      id = R.id.fl_back;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself, and returns null when no view has the id.
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.iv_arrow_title;
      ImageView ivArrowTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTitle == null) {
        break missingId;
      }

      id = R.id.iv_contact_fc;
      ImageView ivContactFc = ViewBindings.findChildViewById(rootView, id);
      if (ivContactFc == null) {
        break missingId;
      }

      id = R.id.iv_contact_ins;
      ImageView ivContactIns = ViewBindings.findChildViewById(rootView, id);
      if (ivContactIns == null) {
        break missingId;
      }

      id = R.id.iv_contact_tt;
      ImageView ivContactTt = ViewBindings.findChildViewById(rootView, id);
      if (ivContactTt == null) {
        break missingId;
      }

      id = R.id.iv_contact_web;
      ImageView ivContactWeb = ViewBindings.findChildViewById(rootView, id);
      if (ivContactWeb == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo_title;
      ShapeableImageView ivLogoTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoTitle == null) {
        break missingId;
      }

      id = R.id.iv_pass_super_flag;
      ImageView ivPassSuperFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivPassSuperFlag == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_redeem_tip_gif;
      SVGAImageView ivRedeemTipGif = ViewBindings.findChildViewById(rootView, id);
      if (ivRedeemTipGif == null) {
        break missingId;
      }

      id = R.id.iv_shop_bg;
      ImageView ivShopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivShopBg == null) {
        break missingId;
      }

      id = R.id.ll_brand_shop_tag;
      LinearLayout llBrandShopTag = ViewBindings.findChildViewById(rootView, id);
      if (llBrandShopTag == null) {
        break missingId;
      }

      id = R.id.ll_coupons;
      LinearLayout llCoupons = ViewBindings.findChildViewById(rootView, id);
      if (llCoupons == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_go_ride;
      LinearLayout llGoRide = ViewBindings.findChildViewById(rootView, id);
      if (llGoRide == null) {
        break missingId;
      }

      id = R.id.ll_have_coupon;
      LinearLayout llHaveCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llHaveCoupon == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.ll_partner_gps;
      LinearLayout llPartnerGps = ViewBindings.findChildViewById(rootView, id);
      if (llPartnerGps == null) {
        break missingId;
      }

      id = R.id.ll_pp;
      LinearLayout llPp = ViewBindings.findChildViewById(rootView, id);
      if (llPp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout; since it comes after
      // the first 21 lookups, a missing view among those is reported first.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.ll_store_contact;
      LinearLayout llStoreContact = ViewBindings.findChildViewById(rootView, id);
      if (llStoreContact == null) {
        break missingId;
      }

      id = R.id.ll_title_des;
      LinearLayout llTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDes == null) {
        break missingId;
      }

      id = R.id.ll_title_third_partner;
      LinearLayout llTitleThirdPartner = ViewBindings.findChildViewById(rootView, id);
      if (llTitleThirdPartner == null) {
        break missingId;
      }

      id = R.id.ll_valid_points;
      LinearLayout llValidPoints = ViewBindings.findChildViewById(rootView, id);
      if (llValidPoints == null) {
        break missingId;
      }

      id = R.id.net_view;
      CustomNestedScrollView netView = ViewBindings.findChildViewById(rootView, id);
      if (netView == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_foot;
      ClassicsFooter refreshFoot = ViewBindings.findChildViewById(rootView, id);
      if (refreshFoot == null) {
        break missingId;
      }

      id = R.id.refresh_head;
      ClassicsHeader refreshHead = ViewBindings.findChildViewById(rootView, id);
      if (refreshHead == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_shop;
      LinearLayout titleShop = ViewBindings.findChildViewById(rootView, id);
      if (titleShop == null) {
        break missingId;
      }

      id = R.id.top_view_space;
      View topViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (topViewSpace == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_brand_shop_flag;
      AppTextView tvBrandShopFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandShopFlag == null) {
        break missingId;
      }

      id = R.id.tv_coupons;
      AppTextView tvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupons == null) {
        break missingId;
      }

      id = R.id.tv_distacne;
      AppTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      AppTextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_open_time;
      AppTextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_shop_flag;
      AppTextView tvShopFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvShopFlag == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      MarqueeTextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_store_name_title;
      AppTextView tvStoreNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_store_remark;
      AppTextView tvStoreRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_valid_points;
      AppTextView tvValidPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvValidPoints == null) {
        break missingId;
      }

      // Reached only when all 44 lookups succeeded. The root is passed twice, once as rootView and
      // once as rootLayout.
      return new ActivityCoffeeShopDetailsBinding((FrameLayout) rootView, flBack, flGuide,
          ivArrowTitle, ivContactFc, ivContactIns, ivContactTt, ivContactWeb, ivLogo, ivLogoTitle,
          ivPassSuperFlag, ivPhone, ivRedeemTipGif, ivShopBg, llBrandShopTag, llCoupons, llEmpty,
          llGoRide, llHaveCoupon, llOffline, llPartnerGps, llPp, rootLayout, llStoreContact,
          llTitleDes, llTitleThirdPartner, llValidPoints, netView, recycleView, refreshFoot,
          refreshHead, smartRefreshLayout, titleShop, topViewSpace, tvAddress, tvBrandShopFlag,
          tvCoupons, tvDistance, tvEmptyTip, tvOpenTime, tvShopFlag, tvStoreName, tvStoreNameTitle,
          tvStoreRemark, tvTime, tvValidPoints);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a tree
    // without iv_logo leaves id at R.id.iv_logo, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence of a required view is reported as a NullPointerException, raised here at binding
    // time rather than later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
