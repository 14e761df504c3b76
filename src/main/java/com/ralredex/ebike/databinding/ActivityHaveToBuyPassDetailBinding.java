/*
 * Binds the views of one pass detail layout to typed, final fields so callers reach them without
 * their own lookups. Either inflate overload builds the view tree from the layout resource and
 * hands its root to bind, and bind can also be called directly on a tree that already exists. bind
 * finds nineteen children by id, wraps one of them in a nested RidePassDesBinding, and passes them
 * all with the root to the constructor. If any id is absent, the whole bind fails with a
 * NullPointerException naming that id, so a returned instance has every field set.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityHaveToBuyPassDetailBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the passed view to LinearLayout, so a layout whose top element is
   * another type fails with ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  /**
   * Holds a binding object for the included block, not the raw view, so that block's children are
   * reached through the nested binding's own fields.
   */
  @NonNull
  public final RidePassDesBinding haveBuyDes;

  @NonNull
  public final ImageView ivOverviewFour;

  @NonNull
  public final ImageView ivOverviewOne;

  @NonNull
  public final ImageView ivOverviewThree;

  @NonNull
  public final ImageView ivOverviewTwo;

  @NonNull
  public final LinearLayout llAutoRenew;

  @NonNull
  public final LinearLayout llGoRenewDetail;

  @NonNull
  public final LinearLayout llHaveCardBg;

  @NonNull
  public final LinearLayout llProtocolArrow;

  @NonNull
  public final LinearLayout llProtocolDetails;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvCardDays;

  @NonNull
  public final AppTextView tvOverviewFour;

  @NonNull
  public final AppTextView tvOverviewOne;

  @NonNull
  public final AppTextView tvOverviewThree;

  @NonNull
  public final AppTextView tvOverviewTwo;

  @NonNull
  public final AppTextView tvPassValid;

  @NonNull
  public final AppTextView tvTimeExp;

  /**
   * Only stores its arguments and checks none of them; the non-null guarantee comes from bind,
   * which calls this only after every lookup has succeeded.
   */
  public ActivityHaveToBuyPassDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnConfirm, @NonNull RidePassDesBinding haveBuyDes,
      @NonNull ImageView ivOverviewFour, @NonNull ImageView ivOverviewOne,
      @NonNull ImageView ivOverviewThree, @NonNull ImageView ivOverviewTwo,
      @NonNull LinearLayout llAutoRenew, @NonNull LinearLayout llGoRenewDetail,
      @NonNull LinearLayout llHaveCardBg, @NonNull LinearLayout llProtocolArrow,
      @NonNull LinearLayout llProtocolDetails, @NonNull TitleView title,
      @NonNull AppTextView tvCardDays, @NonNull AppTextView tvOverviewFour,
      @NonNull AppTextView tvOverviewOne, @NonNull AppTextView tvOverviewThree,
      @NonNull AppTextView tvOverviewTwo, @NonNull AppTextView tvPassValid,
      @NonNull AppTextView tvTimeExp) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.haveBuyDes = haveBuyDes;
    this.ivOverviewFour = ivOverviewFour;
    this.ivOverviewOne = ivOverviewOne;
    this.ivOverviewThree = ivOverviewThree;
    this.ivOverviewTwo = ivOverviewTwo;
    this.llAutoRenew = llAutoRenew;
    this.llGoRenewDetail = llGoRenewDetail;
    this.llHaveCardBg = llHaveCardBg;
    this.llProtocolArrow = llProtocolArrow;
    this.llProtocolDetails = llProtocolDetails;
    this.title = title;
    this.tvCardDays = tvCardDays;
    this.tvOverviewFour = tvOverviewFour;
    this.tvOverviewOne = tvOverviewOne;
    this.tvOverviewThree = tvOverviewThree;
    this.tvOverviewTwo = tvOverviewTwo;
    this.tvPassValid = tvPassValid;
    this.tvTimeExp = tvTimeExp;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into params and the
   * root is left detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityHaveToBuyPassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root's layout attributes become params for that
   * parent's type, and attaching is done by hand below. When attachToParent is true, parent must
   * be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityHaveToBuyPassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than parent, which is the
    // view bind needs to search under.
    View root = inflater.inflate(R.layout.activity_have_to_buy_pass_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id is reported only after the tree has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Each lookup stores its id in the local id before searching, so when a search returns null and
   * the block is left, id still names the view that failed. Lookups run in a fixed order and stop
   * at the first miss, so only one absent id is reported even when several are missing.
   */
  @NonNull
  public static ActivityHaveToBuyPassDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.have_buy_des;
      View haveBuyDes = ViewBindings.findChildViewById(rootView, id);
      if (haveBuyDes == null) {
        break missingId;
      }
      // Converted right after its null check and before the remaining lookups, so this nested bind
      // runs even if a later id turns out to be missing.
      RidePassDesBinding binding_haveBuyDes = RidePassDesBinding.bind(haveBuyDes);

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

      id = R.id.ll_auto_renew;
      LinearLayout llAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (llAutoRenew == null) {
        break missingId;
      }

      id = R.id.ll_go_renew_detail;
      LinearLayout llGoRenewDetail = ViewBindings.findChildViewById(rootView, id);
      if (llGoRenewDetail == null) {
        break missingId;
      }

      id = R.id.ll_have_card_bg;
      LinearLayout llHaveCardBg = ViewBindings.findChildViewById(rootView, id);
      if (llHaveCardBg == null) {
        break missingId;
      }

      id = R.id.ll_protocol_arrow;
      LinearLayout llProtocolArrow = ViewBindings.findChildViewById(rootView, id);
      if (llProtocolArrow == null) {
        break missingId;
      }

      id = R.id.ll_protocol_details;
      LinearLayout llProtocolDetails = ViewBindings.findChildViewById(rootView, id);
      if (llProtocolDetails == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_card_days;
      AppTextView tvCardDays = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDays == null) {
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

      id = R.id.tv_overview_three;
      AppTextView tvOverviewThree = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewThree == null) {
        break missingId;
      }

      id = R.id.tv_overview_two;
      AppTextView tvOverviewTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewTwo == null) {
        break missingId;
      }

      id = R.id.tv_pass_valid;
      AppTextView tvPassValid = ViewBindings.findChildViewById(rootView, id);
      if (tvPassValid == null) {
        break missingId;
      }

      id = R.id.tv_time_exp;
      AppTextView tvTimeExp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeExp == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The arguments must follow the
      // constructor's parameter order: the root first, then the children in field order.
      return new ActivityHaveToBuyPassDetailBinding((LinearLayout) rootView, btnConfirm,
          binding_haveBuyDes, ivOverviewFour, ivOverviewOne, ivOverviewThree, ivOverviewTwo,
          llAutoRenew, llGoRenewDetail, llHaveCardBg, llProtocolArrow, llProtocolDetails, title,
          tvCardDays, tvOverviewFour, tvOverviewOne, tvOverviewThree, tvOverviewTwo, tvPassValid,
          tvTimeExp);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so if tv_time_exp is
    // the absent view the message ends in ":id/tv_time_exp" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
