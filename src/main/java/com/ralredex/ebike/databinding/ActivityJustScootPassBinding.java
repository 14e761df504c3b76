/*
 * Holds typed references to the views of the activity_just_scoot_pass layout so callers can reach
 * them without repeated id lookups. Both inflate methods end in bind, and bind can also be called
 * directly on a root that is already inflated. bind resolves each required id in a fixed order and
 * stops at the first id it cannot find, throwing with that id's resource name. If every id is
 * found, bind passes each view to the constructor. The fields are final, so one instance stays
 * tied to the single hierarchy it was built from; pointing at another hierarchy needs a new
 * inflate or bind.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.PassBottomAutoRenewView;
import com.ralredex.ebike.customview.SxRadioGroupPass;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityJustScootPassBinding implements ViewBinding {
  /**
   * Root of the inflated layout. Through bind, this field and mainContainer receive the same
   * FrameLayout, so they are one object under two names.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View activePassSpace;

  /**
   * Bound from R.id.fl_bottom. The similarly named bottomContainer comes from R.id.ll_bottom
   * instead, so check the ids in bind before renaming or swapping either field.
   */
  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final FrameLayout passActiveLayout;

  @NonNull
  public final FrameLayout passActiveSonLayout;

  @NonNull
  public final LinearLayout activeAutoRenewLayout;

  @NonNull
  public final AppTextView activePassNameText;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Bound from R.id.ll_buy_his; the field name does not spell out the id.
   */
  @NonNull
  public final LinearLayout buyHistoryLayout;

  @NonNull
  public final LinearLayout buyOthersLayout;

  @NonNull
  public final LinearLayout emailDiscountTipLayout;

  @NonNull
  public final LinearLayout emailUnbindTipLayout;

  @NonNull
  public final ImageView overviewFourImage;

  @NonNull
  public final AppTextView overviewFourText;

  @NonNull
  public final ImageView overviewOneImage;

  @NonNull
  public final AppTextView overviewOneText;

  /**
   * Bound from R.id.ll_overview_buy_reward, whereas overviewRewardText below comes from
   * R.id.tv_overview_reward.
   */
  @NonNull
  public final LinearLayout overviewBuyRewardLayout;

  @NonNull
  public final AppTextView overviewRewardText;

  @NonNull
  public final LinearLayout overviewFourLayout;

  @NonNull
  public final ImageView overviewThreeImage;

  @NonNull
  public final AppTextView overviewThreeText;

  @NonNull
  public final AppTextView overviewThreeTipText;

  @NonNull
  public final ImageView overviewTwoImage;

  @NonNull
  public final AppTextView overviewTwoText;

  @NonNull
  public final AppTextView overviewTwoTipText;

  @NonNull
  public final AppTextView passExpText;

  @NonNull
  public final ImageView passIcon;

  @NonNull
  public final AppTextView passRemainDayText;

  @NonNull
  public final LinearLayout protocolLayout;

  /**
   * Not found by id: bind casts the root view itself, so this is the same object as rootView and
   * as the value getRoot returns.
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ImageView superPassDecorationIcon;

  @NonNull
  public final LinearLayout superCompareLayout;

  @NonNull
  public final LinearLayout superCompareSonLayout;

  @NonNull
  public final AppTextView superCompareTitleText;

  @NonNull
  public final LinearLayout titlePassLayout;

  @NonNull
  public final AppTextView xtraCompareBicycleFreeTimeText;

  @NonNull
  public final AppTextView xtraCompareBicycleXtraFreeTimeText;

  @NonNull
  public final LinearLayout xtraCompareLayout;

  @NonNull
  public final PassBottomAutoRenewView passAutoRenew;

  /**
   * Bound from R.id.pass_list; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView passList;

  @NonNull
  public final View passListSpace;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Bound from R.id.sx_rg, whose name differs from the field name.
   */
  @NonNull
  public final SxRadioGroupPass sxRadioGroup;

  @NonNull
  public final TitleView titlePass;

  /**
   * Bound from R.id.view_top_bg, the last id bind checks.
   */
  @NonNull
  public final View topBackgroundView;

  @NonNull
  public final View topViewSpace;

  /**
   * Parameters are grouped by view type, not in field order, and nothing is checked here. Many
   * parameters share a type, so swapping two ImageViews or two AppTextViews still compiles and
   * silently wires the wrong views. The call in bind must therefore be kept in step with this list
   * name by name.
   */
  public ActivityJustScootPassBinding(@NonNull FrameLayout rootView, @NonNull View activePassSpace,
      @NonNull FrameLayout bottomLayout, @NonNull FrameLayout passActiveLayout,
      @NonNull FrameLayout passActiveSonLayout, @NonNull ImageView overviewFourImage,
      @NonNull ImageView overviewOneImage, @NonNull ImageView overviewThreeImage,
      @NonNull ImageView overviewTwoImage, @NonNull ImageView passIcon,
      @NonNull ImageView superPassDecorationIcon, @NonNull LinearLayout activeAutoRenewLayout,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout buyHistoryLayout,
      @NonNull LinearLayout buyOthersLayout, @NonNull LinearLayout emailDiscountTipLayout,
      @NonNull LinearLayout emailUnbindTipLayout, @NonNull LinearLayout overviewBuyRewardLayout,
      @NonNull LinearLayout overviewFourLayout, @NonNull LinearLayout protocolLayout,
      @NonNull FrameLayout mainContainer, @NonNull LinearLayout superCompareLayout,
      @NonNull LinearLayout superCompareSonLayout, @NonNull LinearLayout titlePassLayout,
      @NonNull LinearLayout xtraCompareLayout, @NonNull PassBottomAutoRenewView passAutoRenew,
      @NonNull RecyclerView passList, @NonNull View passListSpace,
      @NonNull NestedScrollView scrollView, @NonNull SxRadioGroupPass sxRadioGroup,
      @NonNull TitleView titlePass, @NonNull View topViewSpace,
      @NonNull AppTextView activePassNameText, @NonNull AppTextView overviewFourText,
      @NonNull AppTextView overviewOneText, @NonNull AppTextView overviewRewardText,
      @NonNull AppTextView overviewThreeText, @NonNull AppTextView overviewThreeTipText,
      @NonNull AppTextView overviewTwoText, @NonNull AppTextView overviewTwoTipText,
      @NonNull AppTextView passExpText, @NonNull AppTextView passRemainDayText,
      @NonNull AppTextView superCompareTitleText,
      @NonNull AppTextView xtraCompareBicycleFreeTimeText,
      @NonNull AppTextView xtraCompareBicycleXtraFreeTimeText, @NonNull View topBackgroundView) {
    this.rootView = rootView;
    this.activePassSpace = activePassSpace;
    this.bottomLayout = bottomLayout;
    this.passActiveLayout = passActiveLayout;
    this.passActiveSonLayout = passActiveSonLayout;
    this.activeAutoRenewLayout = activeAutoRenewLayout;
    this.activePassNameText = activePassNameText;
    this.bottomContainer = bottomContainer;
    this.buyHistoryLayout = buyHistoryLayout;
    this.buyOthersLayout = buyOthersLayout;
    this.emailDiscountTipLayout = emailDiscountTipLayout;
    this.emailUnbindTipLayout = emailUnbindTipLayout;
    this.overviewFourImage = overviewFourImage;
    this.overviewFourText = overviewFourText;
    this.overviewOneImage = overviewOneImage;
    this.overviewOneText = overviewOneText;
    this.overviewBuyRewardLayout = overviewBuyRewardLayout;
    this.overviewRewardText = overviewRewardText;
    this.overviewFourLayout = overviewFourLayout;
    this.overviewThreeImage = overviewThreeImage;
    this.overviewThreeText = overviewThreeText;
    this.overviewThreeTipText = overviewThreeTipText;
    this.overviewTwoImage = overviewTwoImage;
    this.overviewTwoText = overviewTwoText;
    this.overviewTwoTipText = overviewTwoTipText;
    this.passExpText = passExpText;
    this.passIcon = passIcon;
    this.passRemainDayText = passRemainDayText;
    this.protocolLayout = protocolLayout;
    this.mainContainer = mainContainer;
    this.superPassDecorationIcon = superPassDecorationIcon;
    this.superCompareLayout = superCompareLayout;
    this.superCompareSonLayout = superCompareSonLayout;
    this.superCompareTitleText = superCompareTitleText;
    this.titlePassLayout = titlePassLayout;
    this.xtraCompareBicycleFreeTimeText = xtraCompareBicycleFreeTimeText;
    this.xtraCompareBicycleXtraFreeTimeText = xtraCompareBicycleXtraFreeTimeText;
    this.xtraCompareLayout = xtraCompareLayout;
    this.passAutoRenew = passAutoRenew;
    this.passList = passList;
    this.passListSpace = passListSpace;
    this.scrollView = scrollView;
    this.sxRadioGroup = sxRadioGroup;
    this.titlePass = titlePass;
    this.topBackgroundView = topBackgroundView;
    this.topViewSpace = topViewSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the first constructor argument, which through bind is the inflated layout root.
    return rootView;
  }

  @NonNull
  public static ActivityJustScootPassBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build the root's layout params from, and
    // nothing is attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJustScootPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is left to the code below. This lets the inflater build
    // layout params for the root from the parent, while the returned view is still the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_just_scoot_pass, parent, false);
    // When attachToParent is true the parent must be non-null, because it is dereferenced directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the root has already been added to
    // the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any already inflated hierarchy. The root must be a FrameLayout, but that is only
   * checked by the cast partway through the lookups.
   */
  @NonNull
  public static ActivityJustScootPassBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, except for the root cast. Placing a
      // new lookup at its alphabetical position keeps the missing-view report predictable; when
      // several ids are absent, only the earliest in this order is named.
      id = R.id.active_pass_space;
      View activePassSpace = ViewBindings.findChildViewById(rootView, id);
      if (activePassSpace == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      // findChildViewById is generic, so its result is cast to FrameLayout at this assignment. A
      // view that has this id but a different class fails with ClassCastException rather than
      // reaching the null check.
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.fl_pass_active;
      FrameLayout passActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (passActiveLayout == null) {
        break missingId;
      }

      id = R.id.fl_pass_active_son;
      FrameLayout passActiveSonLayout = ViewBindings.findChildViewById(rootView, id);
      if (passActiveSonLayout == null) {
        break missingId;
      }

      id = R.id.iv_overview_four;
      ImageView overviewFourImage = ViewBindings.findChildViewById(rootView, id);
      if (overviewFourImage == null) {
        break missingId;
      }

      id = R.id.iv_overview_one;
      ImageView overviewOneImage = ViewBindings.findChildViewById(rootView, id);
      if (overviewOneImage == null) {
        break missingId;
      }

      id = R.id.iv_overview_three;
      ImageView overviewThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (overviewThreeImage == null) {
        break missingId;
      }

      id = R.id.iv_overview_two;
      ImageView overviewTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (overviewTwoImage == null) {
        break missingId;
      }

      id = R.id.iv_pass_icon;
      ImageView passIcon = ViewBindings.findChildViewById(rootView, id);
      if (passIcon == null) {
        break missingId;
      }

      id = R.id.iv_super_pass_decoration_icon;
      ImageView superPassDecorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (superPassDecorationIcon == null) {
        break missingId;
      }

      id = R.id.ll_active_auto_renew;
      LinearLayout activeAutoRenewLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeAutoRenewLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_buy_his;
      LinearLayout buyHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyHistoryLayout == null) {
        break missingId;
      }

      id = R.id.ll_buy_others;
      LinearLayout buyOthersLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyOthersLayout == null) {
        break missingId;
      }

      id = R.id.ll_email_discount_tip;
      LinearLayout emailDiscountTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailDiscountTipLayout == null) {
        break missingId;
      }

      id = R.id.ll_email_unbind_tip;
      LinearLayout emailUnbindTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailUnbindTipLayout == null) {
        break missingId;
      }

      id = R.id.ll_overview_buy_reward;
      LinearLayout overviewBuyRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (overviewBuyRewardLayout == null) {
        break missingId;
      }

      id = R.id.ll_overview_four;
      LinearLayout overviewFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (overviewFourLayout == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      // The root becomes mainContainer with no id lookup. Because the cast sits after the lookups
      // above, a root of the wrong class is reported only once all of those views have been found.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.ll_super_compare;
      LinearLayout superCompareLayout = ViewBindings.findChildViewById(rootView, id);
      if (superCompareLayout == null) {
        break missingId;
      }

      id = R.id.ll_super_compare_son;
      LinearLayout superCompareSonLayout = ViewBindings.findChildViewById(rootView, id);
      if (superCompareSonLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_pass;
      LinearLayout titlePassLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlePassLayout == null) {
        break missingId;
      }

      id = R.id.ll_xtra_compare;
      LinearLayout xtraCompareLayout = ViewBindings.findChildViewById(rootView, id);
      if (xtraCompareLayout == null) {
        break missingId;
      }

      id = R.id.pass_auto_renew;
      PassBottomAutoRenewView passAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (passAutoRenew == null) {
        break missingId;
      }

      id = R.id.pass_list;
      RecyclerView passList = ViewBindings.findChildViewById(rootView, id);
      if (passList == null) {
        break missingId;
      }

      id = R.id.pass_list_space;
      View passListSpace = ViewBindings.findChildViewById(rootView, id);
      if (passListSpace == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sx_rg;
      SxRadioGroupPass sxRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sxRadioGroup == null) {
        break missingId;
      }

      id = R.id.title_pass;
      TitleView titlePass = ViewBindings.findChildViewById(rootView, id);
      if (titlePass == null) {
        break missingId;
      }

      id = R.id.top_view_space;
      View topViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (topViewSpace == null) {
        break missingId;
      }

      id = R.id.tv_active_pass_name;
      AppTextView activePassNameText = ViewBindings.findChildViewById(rootView, id);
      if (activePassNameText == null) {
        break missingId;
      }

      id = R.id.tv_overview_four;
      AppTextView overviewFourText = ViewBindings.findChildViewById(rootView, id);
      if (overviewFourText == null) {
        break missingId;
      }

      id = R.id.tv_overview_one;
      AppTextView overviewOneText = ViewBindings.findChildViewById(rootView, id);
      if (overviewOneText == null) {
        break missingId;
      }

      id = R.id.tv_overview_reward;
      AppTextView overviewRewardText = ViewBindings.findChildViewById(rootView, id);
      if (overviewRewardText == null) {
        break missingId;
      }

      id = R.id.tv_overview_three;
      AppTextView overviewThreeText = ViewBindings.findChildViewById(rootView, id);
      if (overviewThreeText == null) {
        break missingId;
      }

      id = R.id.tv_overview_three_tip;
      AppTextView overviewThreeTipText = ViewBindings.findChildViewById(rootView, id);
      if (overviewThreeTipText == null) {
        break missingId;
      }

      id = R.id.tv_overview_two;
      AppTextView overviewTwoText = ViewBindings.findChildViewById(rootView, id);
      if (overviewTwoText == null) {
        break missingId;
      }

      id = R.id.tv_overview_two_tip;
      AppTextView overviewTwoTipText = ViewBindings.findChildViewById(rootView, id);
      if (overviewTwoTipText == null) {
        break missingId;
      }

      id = R.id.tv_pass_exp;
      AppTextView passExpText = ViewBindings.findChildViewById(rootView, id);
      if (passExpText == null) {
        break missingId;
      }

      id = R.id.tv_pass_remain_day;
      AppTextView passRemainDayText = ViewBindings.findChildViewById(rootView, id);
      if (passRemainDayText == null) {
        break missingId;
      }

      id = R.id.tv_super_compare_title;
      AppTextView superCompareTitleText = ViewBindings.findChildViewById(rootView, id);
      if (superCompareTitleText == null) {
        break missingId;
      }

      id = R.id.tv_xtra_compare_bicycle_free_time;
      AppTextView xtraCompareBicycleFreeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (xtraCompareBicycleFreeTimeText == null) {
        break missingId;
      }

      id = R.id.tv_xtra_compare_bicycle_xtra_free_time;
      AppTextView xtraCompareBicycleXtraFreeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (xtraCompareBicycleXtraFreeTimeText == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View topBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, not the lookup order.
      // mainContainer is passed twice, filling both the rootView and mainContainer parameters.
      return new ActivityJustScootPassBinding(mainContainer, activePassSpace, bottomLayout,
          passActiveLayout, passActiveSonLayout, overviewFourImage, overviewOneImage,
          overviewThreeImage, overviewTwoImage, passIcon, superPassDecorationIcon,
          activeAutoRenewLayout, bottomContainer, buyHistoryLayout, buyOthersLayout,
          emailDiscountTipLayout, emailUnbindTipLayout, overviewBuyRewardLayout,
          overviewFourLayout, protocolLayout, mainContainer, superCompareLayout,
          superCompareSonLayout, titlePassLayout, xtraCompareLayout, passAutoRenew, passList,
          passListSpace, scrollView, sxRadioGroup, titlePass, topViewSpace, activePassNameText,
          overviewFourText, overviewOneText, overviewRewardText, overviewThreeText,
          overviewThreeTipText, overviewTwoText, overviewTwoTipText, passExpText,
          passRemainDayText, superCompareTitleText, xtraCompareBicycleFreeTimeText,
          xtraCompareBicycleXtraFreeTimeText, topBackgroundView);
    }
    // Reached only through a break, with id still holding the id that was not found.
    // getResourceName turns it into the package:type/entry form, so a missing fl_bottom view is
    // reported as "Missing required view with ID:" followed by the app package and
    // ":id/fl_bottom".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames any of these ids therefore fails at bind time, before any
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
