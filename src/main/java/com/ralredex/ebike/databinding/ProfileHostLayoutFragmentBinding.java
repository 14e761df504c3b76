/*
 * Looks up the views of the profile host layout by resource id and holds typed references to them
 * in one immutable object. Callers either inflate the layout through inflate, which always
 * finishes in bind, or pass an already inflated root to bind. bind searches the root's descendants
 * for every required id in a fixed order and stops at the first one not found, throwing with that
 * id's resource name. Only when every lookup succeeds does it build the binding, and every
 * reference stays fixed from then on.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Holds typed references to the profile layout's views. All fields are final and assigned once in
 * the constructor.
 */
public final class ProfileHostLayoutFragmentBinding implements ViewBinding {
  /**
   * The layout's top view, as returned by getRoot; bind obtains it by casting the view it is
   * given, not by an id lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView creditScoreIcon;

  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final LinearLayout addEmailLayout;

  @NonNull
  public final LinearLayout addEmailRootLayout;

  @NonNull
  public final LinearLayout challengeLayout;

  @NonNull
  public final LinearLayout challengeDetailLayout;

  @NonNull
  public final LinearLayout creditLayout;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final LinearLayout inviteCodeLayout;

  @NonNull
  public final LinearLayout passSaveTripLayout;

  @NonNull
  public final LinearLayout titleHostProfileLayout;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final LinearLayout yuuBindLayout;

  @NonNull
  public final LinearLayout yuuPointsLayout;

  @NonNull
  public final TitleView profileTitle;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final ShadowLayout addEmailShadowLayout;

  @NonNull
  public final ShadowLayout editShadowLayout;

  @NonNull
  public final ShadowLayout passBuyTipShadowLayout;

  @NonNull
  public final ShadowLayout passSaveTripShadowLayout;

  @NonNull
  public final ImageView superDiamondIcon;

  @NonNull
  public final ShadowLayout superPassRewardShadowLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Typed as plain View, so any view class under top_view_space passes the lookup and the binding
   * exposes only View methods for it.
   */
  @NonNull
  public final View topViewSpace;

  @NonNull
  public final AppTextView amountText;

  @NonNull
  public final AppTextView calText;

  @NonNull
  public final AppTextView carbonText;

  @NonNull
  public final AppTextView distanceText;

  @NonNull
  public final AppTextView hbText;

  @NonNull
  public final AppTextView inviteCodeText;

  @NonNull
  public final AppTextView passBuyTipText;

  @NonNull
  public final AppTextView passSaveTripText;

  @NonNull
  public final AppTextView pointsText;

  @NonNull
  public final AppTextView superPassRewardText;

  @NonNull
  public final AppTextView tracText;

  @NonNull
  public final AppTextView treeText;

  @NonNull
  public final AppTextView userNameText;

  @NonNull
  public final AppTextView yuuBindStatusText;

  public ProfileHostLayoutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView creditScoreIcon, @NonNull ShapeableImageView userIcon,
      @NonNull LinearLayout addEmailLayout, @NonNull LinearLayout addEmailRootLayout,
      @NonNull LinearLayout challengeLayout, @NonNull LinearLayout challengeDetailLayout,
      @NonNull LinearLayout creditLayout, @NonNull LinearLayout editLayout,
      @NonNull LinearLayout inviteCodeLayout, @NonNull LinearLayout passSaveTripLayout,
      @NonNull LinearLayout titleHostProfileLayout, @NonNull LinearLayout walletLayout,
      @NonNull LinearLayout yuuBindLayout, @NonNull LinearLayout yuuPointsLayout,
      @NonNull TitleView profileTitle, @NonNull ClassicsHeader refreshHead,
      @NonNull ShadowLayout addEmailShadowLayout, @NonNull ShadowLayout editShadowLayout,
      @NonNull ShadowLayout passBuyTipShadowLayout,
      @NonNull ShadowLayout passSaveTripShadowLayout, @NonNull ImageView superDiamondIcon,
      @NonNull ShadowLayout superPassRewardShadowLayout,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull View topViewSpace,
      @NonNull AppTextView amountText, @NonNull AppTextView calText,
      @NonNull AppTextView carbonText, @NonNull AppTextView distanceText,
      @NonNull AppTextView hbText, @NonNull AppTextView inviteCodeText,
      @NonNull AppTextView passBuyTipText, @NonNull AppTextView passSaveTripText,
      @NonNull AppTextView pointsText, @NonNull AppTextView superPassRewardText,
      @NonNull AppTextView tracText, @NonNull AppTextView treeText,
      @NonNull AppTextView userNameText, @NonNull AppTextView yuuBindStatusText) {
    this.rootView = rootView;
    this.creditScoreIcon = creditScoreIcon;
    this.userIcon = userIcon;
    this.addEmailLayout = addEmailLayout;
    this.addEmailRootLayout = addEmailRootLayout;
    this.challengeLayout = challengeLayout;
    this.challengeDetailLayout = challengeDetailLayout;
    this.creditLayout = creditLayout;
    this.editLayout = editLayout;
    this.inviteCodeLayout = inviteCodeLayout;
    this.passSaveTripLayout = passSaveTripLayout;
    this.titleHostProfileLayout = titleHostProfileLayout;
    this.walletLayout = walletLayout;
    this.yuuBindLayout = yuuBindLayout;
    this.yuuPointsLayout = yuuPointsLayout;
    this.profileTitle = profileTitle;
    this.refreshHead = refreshHead;
    this.addEmailShadowLayout = addEmailShadowLayout;
    this.editShadowLayout = editShadowLayout;
    this.passBuyTipShadowLayout = passBuyTipShadowLayout;
    this.passSaveTripShadowLayout = passSaveTripShadowLayout;
    this.superDiamondIcon = superDiamondIcon;
    this.superPassRewardShadowLayout = superPassRewardShadowLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.topViewSpace = topViewSpace;
    this.amountText = amountText;
    this.calText = calText;
    this.carbonText = carbonText;
    this.distanceText = distanceText;
    this.hbText = hbText;
    this.inviteCodeText = inviteCodeText;
    this.passBuyTipText = passBuyTipText;
    this.passSaveTripText = passSaveTripText;
    this.pointsText = pointsText;
    this.superPassRewardText = superPassRewardText;
    this.tracText = tracText;
    this.treeText = treeText;
    this.userNameText = userNameText;
    this.yuuBindStatusText = yuuBindStatusText;
  }

  /**
   * Returns the same LinearLayout each call, so callers such as a fragment's onCreateView can hand
   * it back as the content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHostLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's LayoutParams for the root
    // without attaching it; attaching is done separately below.
    View root = inflater.inflate(R.layout.profile_host_layout_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is always bound after any attach, so a missing view still throws even though the
    // view was already added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout that contains every required id among its descendants;
   * a missing id throws NullPointerException, and a root of another type throws ClassCastException
   * at the final cast.
   */
  @NonNull
  public static ProfileHostLayoutFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    // The labelled block replaces a flag: any break skips the return and falls through to the
    // error path, while a full pass returns from inside the block.
    missingId: {
      // id is assigned before each lookup so that, if that lookup fails, the error path reports
      // exactly this id.
      id = R.id.iv_credit_score_icon;
      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, and its generic return is cast to the declared type, so a view of another class
      // under this id throws ClassCastException.
      ImageView creditScoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_email;
      LinearLayout addEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (addEmailLayout == null) {
        break missingId;
      }

      id = R.id.ll_add_email_root;
      LinearLayout addEmailRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (addEmailRootLayout == null) {
        break missingId;
      }

      id = R.id.ll_challenge;
      LinearLayout challengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeLayout == null) {
        break missingId;
      }

      id = R.id.ll_challenge_detail;
      LinearLayout challengeDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeDetailLayout == null) {
        break missingId;
      }

      id = R.id.ll_credit;
      LinearLayout creditLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditLayout == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.ll_invite_code;
      LinearLayout inviteCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeLayout == null) {
        break missingId;
      }

      id = R.id.ll_pass_save_trip;
      LinearLayout passSaveTripLayout = ViewBindings.findChildViewById(rootView, id);
      if (passSaveTripLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_host_profile;
      LinearLayout titleHostProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleHostProfileLayout == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.ll_yuu_bind;
      LinearLayout yuuBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (yuuBindLayout == null) {
        break missingId;
      }

      id = R.id.ll_yuu_points;
      LinearLayout yuuPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (yuuPointsLayout == null) {
        break missingId;
      }

      id = R.id.profile_title;
      TitleView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      // Order of checks decides the report: if both refresh_head and tv_cal were absent, only
      // refresh_head would be named because it is checked first.
      id = R.id.refresh_head;
      ClassicsHeader refreshHead = ViewBindings.findChildViewById(rootView, id);
      if (refreshHead == null) {
        break missingId;
      }

      id = R.id.sl_add_email;
      ShadowLayout addEmailShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (addEmailShadowLayout == null) {
        break missingId;
      }

      id = R.id.sl_edit;
      ShadowLayout editShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (editShadowLayout == null) {
        break missingId;
      }

      id = R.id.sl_pass_buy_tip;
      ShadowLayout passBuyTipShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (passBuyTipShadowLayout == null) {
        break missingId;
      }

      id = R.id.sl_pass_save_trip;
      ShadowLayout passSaveTripShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (passSaveTripShadowLayout == null) {
        break missingId;
      }

      // The result is kept as an ImageView, so whatever view sits under sl_super_diamond must be
      // an ImageView or a subclass of it.
      id = R.id.sl_super_diamond;
      ImageView superDiamondIcon = ViewBindings.findChildViewById(rootView, id);
      if (superDiamondIcon == null) {
        break missingId;
      }

      id = R.id.sl_super_pass_reward;
      ShadowLayout superPassRewardShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (superPassRewardShadowLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.top_view_space;
      View topViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (topViewSpace == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      AppTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_cal;
      AppTextView calText = ViewBindings.findChildViewById(rootView, id);
      if (calText == null) {
        break missingId;
      }

      id = R.id.tv_carbon;
      AppTextView carbonText = ViewBindings.findChildViewById(rootView, id);
      if (carbonText == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.tv_hb;
      AppTextView hbText = ViewBindings.findChildViewById(rootView, id);
      if (hbText == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      AppTextView inviteCodeText = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeText == null) {
        break missingId;
      }

      id = R.id.tv_pass_buy_tip;
      AppTextView passBuyTipText = ViewBindings.findChildViewById(rootView, id);
      if (passBuyTipText == null) {
        break missingId;
      }

      id = R.id.tv_pass_save_trip;
      AppTextView passSaveTripText = ViewBindings.findChildViewById(rootView, id);
      if (passSaveTripText == null) {
        break missingId;
      }

      id = R.id.tv_points;
      AppTextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.tv_super_pass_reward;
      AppTextView superPassRewardText = ViewBindings.findChildViewById(rootView, id);
      if (superPassRewardText == null) {
        break missingId;
      }

      id = R.id.tv_trac;
      AppTextView tracText = ViewBindings.findChildViewById(rootView, id);
      if (tracText == null) {
        break missingId;
      }

      id = R.id.tv_tree;
      AppTextView treeText = ViewBindings.findChildViewById(rootView, id);
      if (treeText == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Last required lookup; passing it means every earlier check succeeded and every local below
      // holds a non-null view.
      id = R.id.tv_yuu_bind_status;
      AppTextView yuuBindStatusText = ViewBindings.findChildViewById(rootView, id);
      if (yuuBindStatusText == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's top element is not a
      // LinearLayout; no view is looked up for the root.
      return new ProfileHostLayoutFragmentBinding((LinearLayout) rootView, creditScoreIcon, userIcon,
          addEmailLayout, addEmailRootLayout, challengeLayout, challengeDetailLayout, creditLayout,
          editLayout, inviteCodeLayout, passSaveTripLayout, titleHostProfileLayout, walletLayout,
          yuuBindLayout, yuuPointsLayout, profileTitle, refreshHead, addEmailShadowLayout,
          editShadowLayout, passBuyTipShadowLayout, passSaveTripShadowLayout, superDiamondIcon,
          superPassRewardShadowLayout, smartRefreshLayout, topViewSpace, amountText, calText,
          carbonText, distanceText, hbText, inviteCodeText, passBuyTipText, passSaveTripText,
          pointsText, superPassRewardText, tracText, treeText, userNameText, yuuBindStatusText);
    }
    // Turns the failing id into its full resource name, for example R.id.tv_cal missing gives a
    // name of the form package:id/tv_cal.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with a message that ends in the resource name, such as
    // "Missing required view with ID: package:id/tv_cal".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
