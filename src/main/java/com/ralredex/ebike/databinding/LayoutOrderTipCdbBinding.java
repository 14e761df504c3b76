/*
 * Binds the layout_order_tip_cdb layout, a LinearLayout root holding twenty further views. These
 * are buttons, layouts, a shop icon, text views, and the cost and timer views. Either inflate call
 * builds the tree and passes it to bind. bind resolves each child by id in a fixed order and
 * throws on the first one that cannot be found. The constructor only stores references, so it is
 * bind that guarantees every field is non-null and of the declared type.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MarqueeTextView;
import com.ralredex.ebike.customview.countdowntime.CdbCostView;
import com.ralredex.ebike.customview.countdowntime.CdbTimerView;

public final class LayoutOrderTipCdbBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnLocation;

  @NonNull
  public final ImageView ivOpenHour;

  @NonNull
  public final LinearLayout llBuyCard;

  @NonNull
  public final LinearLayout llCredit;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llOpenHour;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llShopDetail;

  @NonNull
  public final LinearLayout llStoreMapModel;

  @NonNull
  public final ShapeableImageView shopIcon;

  @NonNull
  public final AppTextView tvCanBorrowCount;

  @NonNull
  public final AppTextView tvCanReturnCount;

  @NonNull
  public final CdbCostView tvCost;

  @NonNull
  public final AppTextView tvDistance;

  @NonNull
  public final AppTextView tvJgId;

  @NonNull
  public final MarqueeTextView tvName;

  @NonNull
  public final AppTextView tvNearFlag;

  @NonNull
  public final AppTextView tvRideCardTip;

  @NonNull
  public final CdbTimerView tvTime;

  @NonNull
  public final AppTextView tvWorkTime;

  /**
   * Only stores the references it is given and checks nothing, so callers other than bind must
   * pass views that really belong to this layout.
   */
  public LayoutOrderTipCdbBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnLocation, @NonNull ImageView ivOpenHour,
      @NonNull LinearLayout llBuyCard, @NonNull LinearLayout llCredit, @NonNull LinearLayout llFaq,
      @NonNull LinearLayout llOpenHour, @NonNull LinearLayout llParent,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llShopDetail,
      @NonNull LinearLayout llStoreMapModel, @NonNull ShapeableImageView shopIcon,
      @NonNull AppTextView tvCanBorrowCount, @NonNull AppTextView tvCanReturnCount,
      @NonNull CdbCostView tvCost, @NonNull AppTextView tvDistance, @NonNull AppTextView tvJgId,
      @NonNull MarqueeTextView tvName, @NonNull AppTextView tvNearFlag,
      @NonNull AppTextView tvRideCardTip, @NonNull CdbTimerView tvTime,
      @NonNull AppTextView tvWorkTime) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.ivOpenHour = ivOpenHour;
    this.llBuyCard = llBuyCard;
    this.llCredit = llCredit;
    this.llFaq = llFaq;
    this.llOpenHour = llOpenHour;
    this.llParent = llParent;
    this.llSearch = llSearch;
    this.llShopDetail = llShopDetail;
    this.llStoreMapModel = llStoreMapModel;
    this.shopIcon = shopIcon;
    this.tvCanBorrowCount = tvCanBorrowCount;
    this.tvCanReturnCount = tvCanReturnCount;
    this.tvCost = tvCost;
    this.tvDistance = tvDistance;
    this.tvJgId = tvJgId;
    this.tvName = tvName;
    this.tvNearFlag = tvNearFlag;
    this.tvRideCardTip = tvRideCardTip;
    this.tvTime = tvTime;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderTipCdbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent set the root's layout params without
    // adding it; addView below attaches it only on request. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_order_tip_cdb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every binding goes through bind, so inflating a layout that lacks any required id ends in
    // the exception bind throws.
    return bind(root);
  }

  @NonNull
  public static LayoutOrderTipCdbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing view is reported: if both ll_faq and
      // tv_cost are absent, the message names ll_faq and tv_cost is never checked.
      id = R.id.btn_location;
      ImageButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.iv_open_hour;
      ImageView ivOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenHour == null) {
        break missingId;
      }

      id = R.id.ll_buy_card;
      LinearLayout llBuyCard = ViewBindings.findChildViewById(rootView, id);
      if (llBuyCard == null) {
        break missingId;
      }

      id = R.id.ll_credit;
      LinearLayout llCredit = ViewBindings.findChildViewById(rootView, id);
      if (llCredit == null) {
        break missingId;
      }

      id = R.id.ll_faq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }

      id = R.id.ll_open_hour;
      LinearLayout llOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (llOpenHour == null) {
        break missingId;
      }

      // This step has no id and no null check, so it can never cause a break; it only fails, with
      // ClassCastException, when the root is not a LinearLayout.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_shop_detail;
      LinearLayout llShopDetail = ViewBindings.findChildViewById(rootView, id);
      if (llShopDetail == null) {
        break missingId;
      }

      id = R.id.ll_store_map_model;
      LinearLayout llStoreMapModel = ViewBindings.findChildViewById(rootView, id);
      if (llStoreMapModel == null) {
        break missingId;
      }

      id = R.id.shop_icon;
      ShapeableImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.tv_can_borrow_count;
      AppTextView tvCanBorrowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCanBorrowCount == null) {
        break missingId;
      }

      id = R.id.tv_can_return_count;
      AppTextView tvCanReturnCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCanReturnCount == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      // findChildViewById is generic, so the result is cast to CdbCostView on assignment; a view
      // of another class under this id throws ClassCastException instead of breaking out.
      CdbCostView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_jg_id;
      AppTextView tvJgId = ViewBindings.findChildViewById(rootView, id);
      if (tvJgId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MarqueeTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_near_flag;
      AppTextView tvNearFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvNearFlag == null) {
        break missingId;
      }

      id = R.id.tv_ride_card_tip;
      AppTextView tvRideCardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRideCardTip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CdbTimerView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Last check: reaching the return below means all nineteen looked-up views were found.
      id = R.id.tv_work_time;
      AppTextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time here, for the rootView field; llParent
      // already holds the same object.
      return new LayoutOrderTipCdbBinding((LinearLayout) rootView, btnLocation, ivOpenHour,
          llBuyCard, llCredit, llFaq, llOpenHour, llParent, llSearch, llShopDetail, llStoreMapModel,
          shopIcon, tvCanBorrowCount, tvCanReturnCount, tvCost, tvDistance, tvJgId, tvName,
          tvNearFlag, tvRideCardTip, tvTime, tvWorkTime);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
