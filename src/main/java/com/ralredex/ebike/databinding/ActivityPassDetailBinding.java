/*
 * Binds the view tree of R.layout.activity_pass_detail to typed fields: its root LinearLayout plus
 * 38 descendants found by ID, so callers use fields instead of repeated lookups. Control runs from
 * either inflate overload to bind, which finds every child under the root and then hands them all
 * to the constructor, which only stores them. The only shared state is those final fields, set
 * once per instance and tied to the one tree they came from. Inflation, and any attaching to a
 * parent, must finish before bind runs, and bind either returns a complete binding or throws.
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

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.SxRadioGroupPassDetail;

/**
 * Each field is final and set only in the constructor, so one instance always points at one view
 * tree; a newly inflated tree needs a new binding.
 */
public final class ActivityPassDetailBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind sets it from the View it was given, not from a lookup
   * by ID.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Banner and viewIndicator both come from the com.youth.banner library, but this class only
   * stores them and does not link one to the other.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final AppButton btnConfirm;

  @NonNull
  public final FrameLayout flPassActive;

  @NonNull
  public final FrameLayout flPassActiveSon;

  @NonNull
  public final FrameLayout flUnlock;

  @NonNull
  public final ImageView ivOverviewFour;

  @NonNull
  public final ImageView ivOverviewOne;

  @NonNull
  public final ImageView ivOverviewThree;

  @NonNull
  public final ImageView ivOverviewTwo;

  @NonNull
  public final ImageView ivPassDecorationIcon;

  @NonNull
  public final ImageView ivPassIcon;

  @NonNull
  public final LinearLayout llAutoRenewDetail;

  @NonNull
  public final LinearLayout llBuyHis;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llOverviewBuyReward;

  @NonNull
  public final LinearLayout llOverviewFour;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final LinearLayout llSuperCompare;

  @NonNull
  public final LinearLayout llSuperCompareSon;

  @NonNull
  public final LinearLayout llSuperPassCouponReward;

  @NonNull
  public final LinearLayout llXtraCompare;

  /**
   * Custom radio group type from the app's customview package; like every field here it is only
   * looked up and stored, never configured.
   */
  @NonNull
  public final SxRadioGroupPassDetail sxRgDetailPass;

  @NonNull
  public final AppTextView tvActivePassName;

  @NonNull
  public final AppTextView tvEmptyTip;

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
  public final AppTextView tvPassExp;

  @NonNull
  public final AppTextView tvPassRemainDay;

  @NonNull
  public final AppTextView tvSuperCompareTitle;

  @NonNull
  public final AppTextView tvXtraCompareBicycleFreeTime;

  @NonNull
  public final AppTextView tvXtraCompareBicycleXtraFreeTime;

  /**
   * The RectangleIndicator is found by R.id.view_indicator and comes last in both the constructor
   * and the lookup order.
   */
  @NonNull
  public final RectangleIndicator viewIndicator;

  /**
   * Stores the arguments as given, with no null checks and no test that they belong to rootView;
   * bind is what guarantees both. Many parameters share a type, so their order must match the call
   * in bind exactly: swapping two LinearLayout or AppTextView arguments would still compile and
   * quietly attach a field to the wrong view.
   */
  public ActivityPassDetailBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull AppButton btnConfirm, @NonNull FrameLayout flPassActive,
      @NonNull FrameLayout flPassActiveSon, @NonNull FrameLayout flUnlock,
      @NonNull ImageView ivOverviewFour, @NonNull ImageView ivOverviewOne,
      @NonNull ImageView ivOverviewThree, @NonNull ImageView ivOverviewTwo,
      @NonNull ImageView ivPassDecorationIcon, @NonNull ImageView ivPassIcon,
      @NonNull LinearLayout llAutoRenewDetail, @NonNull LinearLayout llBuyHis,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llOverviewBuyReward, @NonNull LinearLayout llOverviewFour,
      @NonNull LinearLayout llProtocol, @NonNull LinearLayout llSuperCompare,
      @NonNull LinearLayout llSuperCompareSon, @NonNull LinearLayout llSuperPassCouponReward,
      @NonNull LinearLayout llXtraCompare, @NonNull SxRadioGroupPassDetail sxRgDetailPass,
      @NonNull AppTextView tvActivePassName, @NonNull AppTextView tvEmptyTip,
      @NonNull AppTextView tvOverviewFour, @NonNull AppTextView tvOverviewOne,
      @NonNull AppTextView tvOverviewReward, @NonNull AppTextView tvOverviewThree,
      @NonNull AppTextView tvOverviewThreeTip, @NonNull AppTextView tvOverviewTwo,
      @NonNull AppTextView tvOverviewTwoTip, @NonNull AppTextView tvPassExp,
      @NonNull AppTextView tvPassRemainDay, @NonNull AppTextView tvSuperCompareTitle,
      @NonNull AppTextView tvXtraCompareBicycleFreeTime,
      @NonNull AppTextView tvXtraCompareBicycleXtraFreeTime,
      @NonNull RectangleIndicator viewIndicator) {
    // Plain assignments in parameter order, with no copies or wrappers, so each field is the very
    // view passed in.
    this.rootView = rootView;
    this.banner = banner;
    this.btnConfirm = btnConfirm;
    this.flPassActive = flPassActive;
    this.flPassActiveSon = flPassActiveSon;
    this.flUnlock = flUnlock;
    this.ivOverviewFour = ivOverviewFour;
    this.ivOverviewOne = ivOverviewOne;
    this.ivOverviewThree = ivOverviewThree;
    this.ivOverviewTwo = ivOverviewTwo;
    this.ivPassDecorationIcon = ivPassDecorationIcon;
    this.ivPassIcon = ivPassIcon;
    this.llAutoRenewDetail = llAutoRenewDetail;
    this.llBuyHis = llBuyHis;
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.llOverviewBuyReward = llOverviewBuyReward;
    this.llOverviewFour = llOverviewFour;
    this.llProtocol = llProtocol;
    this.llSuperCompare = llSuperCompare;
    this.llSuperCompareSon = llSuperCompareSon;
    this.llSuperPassCouponReward = llSuperPassCouponReward;
    this.llXtraCompare = llXtraCompare;
    this.sxRgDetailPass = sxRgDetailPass;
    this.tvActivePassName = tvActivePassName;
    this.tvEmptyTip = tvEmptyTip;
    this.tvOverviewFour = tvOverviewFour;
    this.tvOverviewOne = tvOverviewOne;
    this.tvOverviewReward = tvOverviewReward;
    this.tvOverviewThree = tvOverviewThree;
    this.tvOverviewThreeTip = tvOverviewThreeTip;
    this.tvOverviewTwo = tvOverviewTwo;
    this.tvOverviewTwoTip = tvOverviewTwoTip;
    this.tvPassExp = tvPassExp;
    this.tvPassRemainDay = tvPassRemainDay;
    this.tvSuperCompareTitle = tvSuperCompareTitle;
    this.tvXtraCompareBicycleFreeTime = tvXtraCompareBicycleFreeTime;
    this.tvXtraCompareBicycleXtraFreeTime = tvXtraCompareBicycleXtraFreeTime;
    this.viewIndicator = viewIndicator;
  }

  /**
   * Overrides ViewBinding's View return with LinearLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes from the
   * XML have nothing to resolve against, so they are dropped.
   */
  @NonNull
  public static ActivityPassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally adds to parent, then binds; a non-null parent is used to build the root's
   * layout params even when attachToParent is false.
   */
  @NonNull
  public static ActivityPassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater returns parent, not the
    // layout's root, which would break the LinearLayout cast in bind; attaching is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.activity_pass_detail, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only a complete binding: all 38 children must be found under rootView, else it throws,
   * so no instance ever holds a missing view.
   */
  @NonNull
  public static ActivityPassDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: break missingId exits with id still set to the ID that failed, so the code
    // after the block runs only on a miss and the return inside runs only when every lookup
    // succeeded. The label and the String declared after it share a name, which Java allows
    // because labels have their own namespace.
    missingId: {
      // id is reassigned before every lookup, and this order decides which ID gets reported when
      // several are missing; for example, if both banner and view_indicator are absent, banner is
      // named and the rest are never searched.
      id = R.id.banner;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and its
      // result is cast to the declared type, so a view with this ID but another class throws
      // ClassCastException here instead of the missing-ID error.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_pass_active;
      FrameLayout flPassActive = ViewBindings.findChildViewById(rootView, id);
      if (flPassActive == null) {
        break missingId;
      }

      id = R.id.fl_pass_active_son;
      FrameLayout flPassActiveSon = ViewBindings.findChildViewById(rootView, id);
      if (flPassActiveSon == null) {
        break missingId;
      }

      id = R.id.fl_unlock;
      FrameLayout flUnlock = ViewBindings.findChildViewById(rootView, id);
      if (flUnlock == null) {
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

      id = R.id.iv_pass_decoration_icon;
      ImageView ivPassDecorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPassDecorationIcon == null) {
        break missingId;
      }

      id = R.id.iv_pass_icon;
      ImageView ivPassIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPassIcon == null) {
        break missingId;
      }

      id = R.id.ll_auto_renew_detail;
      LinearLayout llAutoRenewDetail = ViewBindings.findChildViewById(rootView, id);
      if (llAutoRenewDetail == null) {
        break missingId;
      }

      id = R.id.ll_buy_his;
      LinearLayout llBuyHis = ViewBindings.findChildViewById(rootView, id);
      if (llBuyHis == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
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

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.ll_super_compare;
      LinearLayout llSuperCompare = ViewBindings.findChildViewById(rootView, id);
      if (llSuperCompare == null) {
        break missingId;
      }

      id = R.id.ll_super_compare_son;
      LinearLayout llSuperCompareSon = ViewBindings.findChildViewById(rootView, id);
      if (llSuperCompareSon == null) {
        break missingId;
      }

      id = R.id.ll_super_pass_coupon_reward;
      LinearLayout llSuperPassCouponReward = ViewBindings.findChildViewById(rootView, id);
      if (llSuperPassCouponReward == null) {
        break missingId;
      }

      id = R.id.ll_xtra_compare;
      LinearLayout llXtraCompare = ViewBindings.findChildViewById(rootView, id);
      if (llXtraCompare == null) {
        break missingId;
      }

      id = R.id.sx_rg_detail_pass;
      SxRadioGroupPassDetail sxRgDetailPass = ViewBindings.findChildViewById(rootView, id);
      if (sxRgDetailPass == null) {
        break missingId;
      }

      id = R.id.tv_active_pass_name;
      AppTextView tvActivePassName = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePassName == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      AppTextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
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

      id = R.id.tv_pass_exp;
      AppTextView tvPassExp = ViewBindings.findChildViewById(rootView, id);
      if (tvPassExp == null) {
        break missingId;
      }

      id = R.id.tv_pass_remain_day;
      AppTextView tvPassRemainDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPassRemainDay == null) {
        break missingId;
      }

      id = R.id.tv_super_compare_title;
      AppTextView tvSuperCompareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperCompareTitle == null) {
        break missingId;
      }

      id = R.id.tv_xtra_compare_bicycle_free_time;
      AppTextView tvXtraCompareBicycleFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvXtraCompareBicycleFreeTime == null) {
        break missingId;
      }

      id = R.id.tv_xtra_compare_bicycle_xtra_free_time;
      AppTextView tvXtraCompareBicycleXtraFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvXtraCompareBicycleXtraFreeTime == null) {
        break missingId;
      }

      // Last lookup; reaching the next statement means all 38 were non-null.
      id = R.id.view_indicator;
      RectangleIndicator viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The cast of rootView is the only check of the root's type; a layout whose top element is
      // not a LinearLayout fails here even when every child was found.
      return new ActivityPassDetailBinding((LinearLayout) rootView, banner, btnConfirm,
          flPassActive, flPassActiveSon, flUnlock, ivOverviewFour, ivOverviewOne, ivOverviewThree,
          ivOverviewTwo, ivPassDecorationIcon, ivPassIcon, llAutoRenewDetail, llBuyHis, llContent,
          llEmpty, llOverviewBuyReward, llOverviewFour, llProtocol, llSuperCompare,
          llSuperCompareSon, llSuperPassCouponReward, llXtraCompare, sxRgDetailPass, tvActivePassName,
          tvEmptyTip, tvOverviewFour, tvOverviewOne, tvOverviewReward, tvOverviewThree,
          tvOverviewThreeTip, tvOverviewTwo, tvOverviewTwoTip, tvPassExp, tvPassRemainDay,
          tvSuperCompareTitle, tvXtraCompareBicycleFreeTime, tvXtraCompareBicycleXtraFreeTime,
          viewIndicator);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message names the view; if the id is unknown to these resources this call itself throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block; the failure surfaces at
    // bind time, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
