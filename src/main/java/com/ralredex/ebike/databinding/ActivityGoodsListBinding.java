/*
 * Binds the goods list layout to a holder with its root and nineteen other views. inflate builds
 * the tree from R.layout.activity_goods_list and passes it to bind. bind looks up each id in turn
 * and calls the constructor only once all nineteen are found; if one is missing, it throws a
 * NullPointerException naming that id. Unlike the two gold event bindings, no field here is an
 * alias of the root: every field except rootView comes from an id lookup.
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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CustomNestedScrollView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityGoodsListBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to LinearLayout only after all lookups
   * succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flCar;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final LinearLayout llBuySuperPassShop;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llMyPoints;

  @NonNull
  public final LinearLayout llMyPointsTop;

  @NonNull
  public final LinearLayout llShopPoints;

  @NonNull
  public final CustomNestedScrollView nestViewShop;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final ShadowLayout slMyPointsTop;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView tvBuySuperPassTip;

  @NonNull
  public final AppTextView tvExchangeRate;

  @NonNull
  public final AppTextView tvGoodsCount;

  @NonNull
  public final AppTextView tvMyPoints;

  @NonNull
  public final AppTextView tvMyPointsTop;

  /**
   * The argument order must match what bind passes. Mismatched types would not compile, but
   * swapping two arguments of the same type, such as tvMyPoints and tvMyPointsTop, compiles and
   * silently exchanges the two views.
   */
  public ActivityGoodsListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBack,
      @NonNull FrameLayout flCar, @NonNull ImageView ivGoods,
      @NonNull LinearLayout llBuySuperPassShop, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llMyPoints, @NonNull LinearLayout llMyPointsTop,
      @NonNull LinearLayout llShopPoints, @NonNull CustomNestedScrollView nestViewShop,
      @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull ShadowLayout slMyPointsTop,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppTextView tvBuySuperPassTip,
      @NonNull AppTextView tvExchangeRate, @NonNull AppTextView tvGoodsCount,
      @NonNull AppTextView tvMyPoints, @NonNull AppTextView tvMyPointsTop) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.flCar = flCar;
    this.ivGoods = ivGoods;
    this.llBuySuperPassShop = llBuySuperPassShop;
    this.llEmpty = llEmpty;
    this.llMyPoints = llMyPoints;
    this.llMyPointsTop = llMyPointsTop;
    this.llShopPoints = llShopPoints;
    this.nestViewShop = nestViewShop;
    this.recycleView = recycleView;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.slMyPointsTop = slMyPointsTop;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvBuySuperPassTip = tvBuySuperPassTip;
    this.tvExchangeRate = tvExchangeRate;
    this.tvGoodsCount = tvGoodsCount;
    this.tvMyPoints = tvMyPoints;
    this.tvMyPointsTop = tvMyPointsTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root has no parent and no
   * container-built layout params.
   */
  @NonNull
  public static ActivityGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the parent, when given, only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_goods_list, parent, false);
    // Attaching happens only here, and it needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs nineteen lookups in a fixed order and stops at the first miss. If all views before
   * tv_my_points_top are found and that one is not, nothing is constructed and the error names
   * tv_my_points_top.
   */
  @NonNull
  public static ActivityGoodsListBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing id is reported below.
    int id;
    // A break skips the constructor and falls through to the error code with id set to the failed
    // lookup's id.
    missingId: {
      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.fl_car;
      FrameLayout flCar = ViewBindings.findChildViewById(rootView, id);
      if (flCar == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.ll_buy_super_pass_shop;
      LinearLayout llBuySuperPassShop = ViewBindings.findChildViewById(rootView, id);
      if (llBuySuperPassShop == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_my_points;
      LinearLayout llMyPoints = ViewBindings.findChildViewById(rootView, id);
      if (llMyPoints == null) {
        break missingId;
      }

      id = R.id.ll_my_points_top;
      LinearLayout llMyPointsTop = ViewBindings.findChildViewById(rootView, id);
      if (llMyPointsTop == null) {
        break missingId;
      }

      id = R.id.ll_shop_points;
      LinearLayout llShopPoints = ViewBindings.findChildViewById(rootView, id);
      if (llShopPoints == null) {
        break missingId;
      }

      id = R.id.nest_view_shop;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this id but a different class throws ClassCastException instead of the
      // missing-view error.
      CustomNestedScrollView nestViewShop = ViewBindings.findChildViewById(rootView, id);
      if (nestViewShop == null) {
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

      id = R.id.sl_my_points_top;
      ShadowLayout slMyPointsTop = ViewBindings.findChildViewById(rootView, id);
      if (slMyPointsTop == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_buy_super_pass_tip;
      AppTextView tvBuySuperPassTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuySuperPassTip == null) {
        break missingId;
      }

      id = R.id.tv_exchange_rate;
      AppTextView tvExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRate == null) {
        break missingId;
      }

      id = R.id.tv_goods_count;
      AppTextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_my_points;
      AppTextView tvMyPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPoints == null) {
        break missingId;
      }

      // Last lookup; reaching the next statement means all nineteen views were found.
      id = R.id.tv_my_points_top;
      AppTextView tvMyPointsTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPointsTop == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type fails after every
      // lookup has passed.
      return new ActivityGoodsListBinding((LinearLayout) rootView, flBack, flCar, ivGoods,
          llBuySuperPassShop, llEmpty, llMyPoints, llMyPointsTop, llShopPoints, nestViewShop,
          recycleView, refreshFoot, refreshHead, slMyPointsTop, smartRefreshLayout,
          tvBuySuperPassTip, tvExchangeRate, tvGoodsCount, tvMyPoints, tvMyPointsTop);
    }
    // Resolves the failed numeric id to its resource name, so the message shows a readable id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
