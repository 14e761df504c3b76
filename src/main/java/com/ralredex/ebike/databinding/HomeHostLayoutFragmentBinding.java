/*
 * Maps the home_host_layout_fragment layout onto typed fields so callers reach its views without
 * repeated lookups. inflate creates the view tree and hands its root to bind, and bind can also be
 * called on a tree inflated elsewhere. bind resolves every required child ID under the root in a
 * fixed order, then passes them all to a constructor that only stores them. If any ID is absent,
 * no binding is built and a NullPointerException names the first missing ID. The instance holds
 * final references into the view tree, so they stay valid only as long as that tree is in use.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.youth.banner.Banner;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class HomeHostLayoutFragmentBinding implements ViewBinding {
  /**
   * The outermost view of the layout, which bind requires to be a FrameLayout; getRoot returns it,
   * and every other field is a view found beneath it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView alarmClockLottie;

  /**
   * Typed as plain View, so only View methods are reachable without a cast; bind applies no
   * narrower type to this lookup.
   */
  @NonNull
  public final View bannerDefaultHome;

  @NonNull
  public final Banner bannerHome;

  @NonNull
  public final FrameLayout flAdSpace;

  @NonNull
  public final FrameLayout flAdSpaceDelete;

  @NonNull
  public final FrameLayout flAddMap;

  @NonNull
  public final FrameLayout flCheckInDelete;

  @NonNull
  public final FrameLayout flDeleteInvite;

  @NonNull
  public final FrameLayout flEmptyMap;

  @NonNull
  public final FrameLayout flMapQuick;

  @NonNull
  public final FrameLayout flSuperPassAlarmClock;

  @NonNull
  public final View functionLine;

  @NonNull
  public final ImageView ivAdSpace;

  @NonNull
  public final ImageView ivCheckInHome;

  @NonNull
  public final ImageView ivLocationBack;

  @NonNull
  public final ImageView ivWelcomeArrow;

  @NonNull
  public final LinearLayout llChargeEnter;

  /**
   * Despite its ll prefix this field is a FrameLayout, and bind looks it up as one, so
   * LinearLayout-specific casts on it would fail.
   */
  @NonNull
  public final FrameLayout llCheckInHome;

  @NonNull
  public final LinearLayout llForYouHome;

  /**
   * A ShadowLayout rather than a LinearLayout; bind reads this ID with that type.
   */
  @NonNull
  public final ShadowLayout llOpenLock;

  @NonNull
  public final LinearLayout llPassEnter;

  @NonNull
  public final LinearLayout llQuikEnter;

  @NonNull
  public final LinearLayout llRoutesExplore;

  @NonNull
  public final LinearLayout llSearchEnter;

  @NonNull
  public final LinearLayout llTitleHostHome;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final NestedScrollView netView;

  @NonNull
  public final RecyclerView rvForYou;

  @NonNull
  public final RecyclerView rvFun;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final RecyclerView rvTopCouponRewardTip;

  @NonNull
  public final RecyclerView rvTopFixEnter;

  @NonNull
  public final ShadowLayout slAlarmHome;

  @NonNull
  public final ShadowLayout slInviteCode;

  @NonNull
  public final View topViewSpace;

  @NonNull
  public final AppTextView tvAlarmClockTime;

  @NonNull
  public final AppTextView tvContentLink;

  @NonNull
  public final AppTextView tvRedeemInvite;

  @NonNull
  public final AppTextView tvWelcomeContentLink;

  @NonNull
  public final View viewOpenLine;

  public HomeHostLayoutFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView alarmClockLottie, @NonNull View bannerDefaultHome,
      @NonNull Banner bannerHome, @NonNull FrameLayout flAdSpace,
      @NonNull FrameLayout flAdSpaceDelete, @NonNull FrameLayout flAddMap,
      @NonNull FrameLayout flCheckInDelete, @NonNull FrameLayout flDeleteInvite,
      @NonNull FrameLayout flEmptyMap, @NonNull FrameLayout flMapQuick,
      @NonNull FrameLayout flSuperPassAlarmClock, @NonNull View functionLine,
      @NonNull ImageView ivAdSpace, @NonNull ImageView ivCheckInHome, @NonNull ImageView ivLocationBack,
      @NonNull ImageView ivWelcomeArrow, @NonNull LinearLayout llChargeEnter,
      @NonNull FrameLayout llCheckInHome, @NonNull LinearLayout llForYouHome,
      @NonNull ShadowLayout llOpenLock, @NonNull LinearLayout llPassEnter,
      @NonNull LinearLayout llQuikEnter, @NonNull LinearLayout llRoutesExplore,
      @NonNull LinearLayout llSearchEnter, @NonNull LinearLayout llTitleHostHome,
      @NonNull LinearLayout llWelcome, @NonNull NestedScrollView netView,
      @NonNull RecyclerView rvForYou, @NonNull RecyclerView rvFun, @NonNull RecyclerView rvOrder,
      @NonNull RecyclerView rvTopCouponRewardTip, @NonNull RecyclerView rvTopFixEnter,
      @NonNull ShadowLayout slAlarmHome, @NonNull ShadowLayout slInviteCode,
      @NonNull View topViewSpace, @NonNull AppTextView tvAlarmClockTime,
      @NonNull AppTextView tvContentLink, @NonNull AppTextView tvRedeemInvite,
      @NonNull AppTextView tvWelcomeContentLink, @NonNull View viewOpenLine) {
    this.rootView = rootView;
    this.alarmClockLottie = alarmClockLottie;
    this.bannerDefaultHome = bannerDefaultHome;
    this.bannerHome = bannerHome;
    this.flAdSpace = flAdSpace;
    this.flAdSpaceDelete = flAdSpaceDelete;
    this.flAddMap = flAddMap;
    this.flCheckInDelete = flCheckInDelete;
    this.flDeleteInvite = flDeleteInvite;
    this.flEmptyMap = flEmptyMap;
    this.flMapQuick = flMapQuick;
    this.flSuperPassAlarmClock = flSuperPassAlarmClock;
    this.functionLine = functionLine;
    this.ivAdSpace = ivAdSpace;
    this.ivCheckInHome = ivCheckInHome;
    this.ivLocationBack = ivLocationBack;
    this.ivWelcomeArrow = ivWelcomeArrow;
    this.llChargeEnter = llChargeEnter;
    this.llCheckInHome = llCheckInHome;
    this.llForYouHome = llForYouHome;
    this.llOpenLock = llOpenLock;
    this.llPassEnter = llPassEnter;
    this.llQuikEnter = llQuikEnter;
    this.llRoutesExplore = llRoutesExplore;
    this.llSearchEnter = llSearchEnter;
    this.llTitleHostHome = llTitleHostHome;
    this.llWelcome = llWelcome;
    this.netView = netView;
    this.rvForYou = rvForYou;
    this.rvFun = rvFun;
    this.rvOrder = rvOrder;
    this.rvTopCouponRewardTip = rvTopCouponRewardTip;
    this.rvTopFixEnter = rvTopFixEnter;
    this.slAlarmHome = slAlarmHome;
    this.slInviteCode = slInviteCode;
    this.topViewSpace = topViewSpace;
    this.tvAlarmClockTime = tvAlarmClockTime;
    this.tvContentLink = tvContentLink;
    this.tvRedeemInvite = tvRedeemInvite;
    this.tvWelcomeContentLink = tvWelcomeContentLink;
    this.viewOpenLine = viewOpenLine;
  }

  /**
   * Satisfies ViewBinding with the narrower FrameLayout return type, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false, because attaching calls parent.addView on it directly.
   */
  @NonNull
  public static HomeHostLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without attaching; attaching inside inflate would make it return the parent instead of the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.home_host_layout_fragment, parent, false);
    // Attaching after inflation keeps root as the layout's own view; addView places it after the
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required child is missing the exception is
    // thrown with the view already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by ID, in field order, and builds the binding only
   * when all 40 are found. Each lookup returns the view already typed to its local's class, so a
   * view of an unexpected class surfaces as a ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public static HomeHostLayoutFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed; each step assigns it before searching.
    int id;
    // Every null result breaks out of this block, skipping the constructor and falling through to
    // the error path; success leaves only by the return inside.
    missingId: {
      // Lookups stop at the first absent view, so when several are missing only the earliest in
      // this sequence is reported; if both alarm_clock_lottie and view_open_line are absent, the
      // message names alarm_clock_lottie.
      id = R.id.alarm_clock_lottie;
      LottieAnimationView alarmClockLottie = ViewBindings.findChildViewById(rootView, id);
      if (alarmClockLottie == null) {
        break missingId;
      }

      id = R.id.banner_default_home;
      View bannerDefaultHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerDefaultHome == null) {
        break missingId;
      }

      id = R.id.banner_home;
      Banner bannerHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerHome == null) {
        break missingId;
      }

      id = R.id.fl_ad_space;
      FrameLayout flAdSpace = ViewBindings.findChildViewById(rootView, id);
      if (flAdSpace == null) {
        break missingId;
      }

      id = R.id.fl_ad_space_delete;
      FrameLayout flAdSpaceDelete = ViewBindings.findChildViewById(rootView, id);
      if (flAdSpaceDelete == null) {
        break missingId;
      }

      id = R.id.fl_add_map;
      FrameLayout flAddMap = ViewBindings.findChildViewById(rootView, id);
      if (flAddMap == null) {
        break missingId;
      }

      id = R.id.fl_check_in_delete;
      FrameLayout flCheckInDelete = ViewBindings.findChildViewById(rootView, id);
      if (flCheckInDelete == null) {
        break missingId;
      }

      id = R.id.fl_delete_invite;
      FrameLayout flDeleteInvite = ViewBindings.findChildViewById(rootView, id);
      if (flDeleteInvite == null) {
        break missingId;
      }

      id = R.id.fl_empty_map;
      FrameLayout flEmptyMap = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyMap == null) {
        break missingId;
      }

      id = R.id.fl_map_quick;
      FrameLayout flMapQuick = ViewBindings.findChildViewById(rootView, id);
      if (flMapQuick == null) {
        break missingId;
      }

      id = R.id.fl_super_pass_alarm_clock;
      FrameLayout flSuperPassAlarmClock = ViewBindings.findChildViewById(rootView, id);
      if (flSuperPassAlarmClock == null) {
        break missingId;
      }

      id = R.id.function_line;
      View functionLine = ViewBindings.findChildViewById(rootView, id);
      if (functionLine == null) {
        break missingId;
      }

      id = R.id.iv_ad_space;
      ImageView ivAdSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivAdSpace == null) {
        break missingId;
      }

      id = R.id.iv_check_in_home;
      ImageView ivCheckInHome = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInHome == null) {
        break missingId;
      }

      id = R.id.iv_location_back;
      ImageView ivLocationBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationBack == null) {
        break missingId;
      }

      id = R.id.iv_welcome_arrow;
      ImageView ivWelcomeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWelcomeArrow == null) {
        break missingId;
      }

      id = R.id.ll_charge_enter;
      LinearLayout llChargeEnter = ViewBindings.findChildViewById(rootView, id);
      if (llChargeEnter == null) {
        break missingId;
      }

      // Read as a FrameLayout to match its field, even though the neighbouring ll_ IDs are read as
      // LinearLayouts.
      id = R.id.ll_check_in_home;
      FrameLayout llCheckInHome = ViewBindings.findChildViewById(rootView, id);
      if (llCheckInHome == null) {
        break missingId;
      }

      id = R.id.ll_for_you_home;
      LinearLayout llForYouHome = ViewBindings.findChildViewById(rootView, id);
      if (llForYouHome == null) {
        break missingId;
      }

      // Read as a ShadowLayout; a layout that declares this ID with another class fails here with
      // a ClassCastException instead of the missing-ID message.
      id = R.id.ll_open_lock;
      ShadowLayout llOpenLock = ViewBindings.findChildViewById(rootView, id);
      if (llOpenLock == null) {
        break missingId;
      }

      id = R.id.ll_pass_enter;
      LinearLayout llPassEnter = ViewBindings.findChildViewById(rootView, id);
      if (llPassEnter == null) {
        break missingId;
      }

      id = R.id.ll_quik_enter;
      LinearLayout llQuikEnter = ViewBindings.findChildViewById(rootView, id);
      if (llQuikEnter == null) {
        break missingId;
      }

      id = R.id.ll_routes_explore;
      LinearLayout llRoutesExplore = ViewBindings.findChildViewById(rootView, id);
      if (llRoutesExplore == null) {
        break missingId;
      }

      id = R.id.ll_search_enter;
      LinearLayout llSearchEnter = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEnter == null) {
        break missingId;
      }

      id = R.id.ll_title_host_home;
      LinearLayout llTitleHostHome = ViewBindings.findChildViewById(rootView, id);
      if (llTitleHostHome == null) {
        break missingId;
      }

      id = R.id.ll_welcome;
      LinearLayout llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      // The scroll container is itself a child found under rootView, not the root, so scrolling
      // code must use this field rather than getRoot.
      id = R.id.net_view;
      NestedScrollView netView = ViewBindings.findChildViewById(rootView, id);
      if (netView == null) {
        break missingId;
      }

      id = R.id.rv_for_you;
      RecyclerView rvForYou = ViewBindings.findChildViewById(rootView, id);
      if (rvForYou == null) {
        break missingId;
      }

      id = R.id.rv_fun;
      RecyclerView rvFun = ViewBindings.findChildViewById(rootView, id);
      if (rvFun == null) {
        break missingId;
      }

      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.rv_top_coupon_reward_tip;
      RecyclerView rvTopCouponRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (rvTopCouponRewardTip == null) {
        break missingId;
      }

      id = R.id.rv_top_fix_enter;
      RecyclerView rvTopFixEnter = ViewBindings.findChildViewById(rootView, id);
      if (rvTopFixEnter == null) {
        break missingId;
      }

      id = R.id.sl_alarm_home;
      ShadowLayout slAlarmHome = ViewBindings.findChildViewById(rootView, id);
      if (slAlarmHome == null) {
        break missingId;
      }

      id = R.id.sl_invite_code;
      ShadowLayout slInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (slInviteCode == null) {
        break missingId;
      }

      id = R.id.top_view_space;
      View topViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (topViewSpace == null) {
        break missingId;
      }

      id = R.id.tv_alarm_clock_time;
      AppTextView tvAlarmClockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmClockTime == null) {
        break missingId;
      }

      id = R.id.tv_content_link;
      AppTextView tvContentLink = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLink == null) {
        break missingId;
      }

      id = R.id.tv_redeem_invite;
      AppTextView tvRedeemInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemInvite == null) {
        break missingId;
      }

      id = R.id.tv_welcome_content_link;
      AppTextView tvWelcomeContentLink = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeContentLink == null) {
        break missingId;
      }

      // The last lookup; getting past it means all 40 views were found under rootView.
      id = R.id.view_open_line;
      View viewOpenLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOpenLine == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a non-FrameLayout root with a
      // missing child reports the missing ID, while one with all children present throws
      // ClassCastException here.
      return new HomeHostLayoutFragmentBinding((FrameLayout) rootView, alarmClockLottie,
          bannerDefaultHome, bannerHome, flAdSpace, flAdSpaceDelete, flAddMap, flCheckInDelete,
          flDeleteInvite, flEmptyMap, flMapQuick, flSuperPassAlarmClock, functionLine, ivAdSpace,
          ivCheckInHome, ivLocationBack, ivWelcomeArrow, llChargeEnter, llCheckInHome, llForYouHome,
          llOpenLock, llPassEnter, llQuikEnter, llRoutesExplore, llSearchEnter, llTitleHostHome,
          llWelcome, netView, rvForYou, rvFun, rvOrder, rvTopCouponRewardTip, rvTopFixEnter,
          slAlarmHome, slInviteCode, topViewSpace, tvAlarmClockTime, tvContentLink,
          tvRedeemInvite, tvWelcomeContentLink, viewOpenLine);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing ll_welcome gives a message ending in id/ll_welcome.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
