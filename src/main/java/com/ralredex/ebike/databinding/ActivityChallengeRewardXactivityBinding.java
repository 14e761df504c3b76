/*
 * Binds the activity_challenge_reward_xactivity layout to typed fields. Either inflate overload
 * inflates the layout and passes its root to bind. bind resolves seventeen child views by id in a
 * fixed order and hands them to the constructor, together with the root cast to LinearLayout. The
 * first id that cannot be found ends the lookups and is reported by name in a
 * NullPointerException, so a returned binding holds no null views. The object itself only stores
 * the references and returns the root from getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityChallengeRewardXactivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout redDotLayout;

  /**
   * Bound from iv_arrow_1; the trailing number in the id does not appear in the field name.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView newShopProductIcon;

  @NonNull
  public final LinearLayout privonorPlayLayout;

  @NonNull
  public final LinearLayout anyDealLayout;

  @NonNull
  public final LinearLayout partnerDealLayout;

  @NonNull
  public final LinearLayout pointEarnLayout;

  /**
   * Bound from ll_point_his.
   */
  @NonNull
  public final LinearLayout pointHistoryLayout;

  @NonNull
  public final ConstraintLayout shopLayout;

  /**
   * The three RecyclerView fields are separate views of one type, so swapping which id feeds which
   * field in bind would still compile.
   */
  @NonNull
  public final RecyclerView anyDealRecyclerView;

  @NonNull
  public final RecyclerView anyShopRecyclerView;

  @NonNull
  public final RecyclerView partnerDealRecyclerView;

  /**
   * Bound from title_clg, not from a plain title id.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final AppTextView earnPointsTipText;

  @NonNull
  public final AppTextView pointsChangeAmountText;

  @NonNull
  public final AppTextView shopMsgText;

  @NonNull
  public final AppTextView validPointsText;

  /**
   * Performs no checks; only bind upholds the NonNull contract, so code that calls this directly
   * must supply all seventeen views itself.
   */
  public ActivityChallengeRewardXactivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout redDotLayout, @NonNull ImageView arrowIcon,
      @NonNull ImageView newShopProductIcon, @NonNull LinearLayout privonorPlayLayout,
      @NonNull LinearLayout anyDealLayout, @NonNull LinearLayout partnerDealLayout,
      @NonNull LinearLayout pointEarnLayout, @NonNull LinearLayout pointHistoryLayout,
      @NonNull ConstraintLayout shopLayout, @NonNull RecyclerView anyDealRecyclerView,
      @NonNull RecyclerView anyShopRecyclerView, @NonNull RecyclerView partnerDealRecyclerView,
      @NonNull TitleView titleView, @NonNull AppTextView earnPointsTipText,
      @NonNull AppTextView pointsChangeAmountText, @NonNull AppTextView shopMsgText,
      @NonNull AppTextView validPointsText) {
    this.rootView = rootView;
    this.redDotLayout = redDotLayout;
    this.arrowIcon = arrowIcon;
    this.newShopProductIcon = newShopProductIcon;
    this.privonorPlayLayout = privonorPlayLayout;
    this.anyDealLayout = anyDealLayout;
    this.partnerDealLayout = partnerDealLayout;
    this.pointEarnLayout = pointEarnLayout;
    this.pointHistoryLayout = pointHistoryLayout;
    this.shopLayout = shopLayout;
    this.anyDealRecyclerView = anyDealRecyclerView;
    this.anyShopRecyclerView = anyShopRecyclerView;
    this.partnerDealRecyclerView = partnerDealRecyclerView;
    this.titleView = titleView;
    this.earnPointsTipText = earnPointsTipText;
    this.pointsChangeAmountText = pointsChangeAmountText;
    this.shopMsgText = shopMsgText;
    this.validPointsText = validPointsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeRewardXactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeRewardXactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. The root is attached by hand below when asked,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_challenge_reward_xactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the root was added to parent, the root stays in parent even though no
    // binding is returned.
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeRewardXactivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Trace for a layout lacking rv_any_shop: the ten lookups before it succeed, the eleventh
      // returns null and the remaining six are never tried. Only rv_any_shop is named, even if
      // later views are also absent.
      id = R.id.fl_red_dot;
      FrameLayout redDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (redDotLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow_1;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_new_shop_product;
      ImageView newShopProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (newShopProductIcon == null) {
        break missingId;
      }

      id = R.id.ll_privonor_play;
      LinearLayout privonorPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (privonorPlayLayout == null) {
        break missingId;
      }

      id = R.id.ll_any_deal;
      LinearLayout anyDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (anyDealLayout == null) {
        break missingId;
      }

      id = R.id.ll_partner_deal;
      LinearLayout partnerDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (partnerDealLayout == null) {
        break missingId;
      }

      id = R.id.ll_point_earn;
      LinearLayout pointEarnLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointEarnLayout == null) {
        break missingId;
      }

      id = R.id.ll_point_his;
      LinearLayout pointHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryLayout == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      // Bound as a ConstraintLayout; a view of another class under ll_shop throws
      // ClassCastException at this assignment instead of reaching the missing-view path.
      ConstraintLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }

      id = R.id.rv_any_deal;
      RecyclerView anyDealRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (anyDealRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_any_shop;
      RecyclerView anyShopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (anyShopRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_partner_deal;
      RecyclerView partnerDealRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (partnerDealRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_clg;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_earn_pts_tip;
      AppTextView earnPointsTipText = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsTipText == null) {
        break missingId;
      }

      id = R.id.tv_pts_change_amount;
      AppTextView pointsChangeAmountText = ViewBindings.findChildViewById(rootView, id);
      if (pointsChangeAmountText == null) {
        break missingId;
      }

      id = R.id.tv_shop_msg;
      AppTextView shopMsgText = ViewBindings.findChildViewById(rootView, id);
      if (shopMsgText == null) {
        break missingId;
      }

      id = R.id.tv_valid_points;
      AppTextView validPointsText = ViewBindings.findChildViewById(rootView, id);
      if (validPointsText == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type is detected only after all
      // seventeen children were found.
      return new ActivityChallengeRewardXactivityBinding((LinearLayout) rootView, redDotLayout,
          arrowIcon, newShopProductIcon, privonorPlayLayout, anyDealLayout, partnerDealLayout,
          pointEarnLayout, pointHistoryLayout, shopLayout, anyDealRecyclerView, anyShopRecyclerView,
          partnerDealRecyclerView, titleView, earnPointsTipText, pointsChangeAmountText, shopMsgText,
          validPointsText);
    }
    // id holds the value from the last assignment before the break, which is the missing view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
