/*
 * Gives typed access to the product-details layout: a Banner with a fallback view, three
 * FrameLayouts, a goods image, two LinearLayouts, four ShadowLayouts and seven AppTextView labels.
 * The inflate overloads create R.layout.activity_product_details and pass the tree to bind. bind
 * resolves all nineteen children by id and throws a NullPointerException naming the first one that
 * is absent. Because bind takes any view, it can also wrap a tree inflated by other code. The
 * binding stores references only and fills in no content.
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
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityProductDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Banner comes from the com.youth.banner library; the binding only locates it and sets no
   * adapter, images or indicator on it.
   */
  @NonNull
  public final Banner banner;

  /**
   * Typed as a plain View, so the layout may use any view class for banner_default, and the lookup
   * can fail only when the id is absent, not on its type.
   */
  @NonNull
  public final View bannerDefault;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flCar;

  @NonNull
  public final FrameLayout flSuperPassTipProductDetail;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final LinearLayout llDis;

  @NonNull
  public final LinearLayout llMyPointsTop;

  @NonNull
  public final ShadowLayout slBuy;

  @NonNull
  public final ShadowLayout slCart;

  @NonNull
  public final ShadowLayout slMyPointsTopDetail;

  @NonNull
  public final ShadowLayout slSoldOut;

  @NonNull
  public final AppTextView tvDes;

  @NonNull
  public final AppTextView tvGoodsCount;

  @NonNull
  public final AppTextView tvMyPointsTop;

  @NonNull
  public final AppTextView tvName;

  @NonNull
  public final AppTextView tvPointDeduction;

  @NonNull
  public final AppTextView tvSuperPassDisTip;

  @NonNull
  public final AppTextView tvUnitPrice;

  /**
   * Argument order must match the call at the end of bind. Neighbours often share a type (three
   * FrameLayout, four ShadowLayout, seven AppTextView), so swapped arguments compile silently and
   * bind the wrong views.
   */
  public ActivityProductDetailsBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull View bannerDefault, @NonNull FrameLayout flBack, @NonNull FrameLayout flCar,
      @NonNull FrameLayout flSuperPassTipProductDetail, @NonNull ImageView ivGoods,
      @NonNull LinearLayout llDis, @NonNull LinearLayout llMyPointsTop,
      @NonNull ShadowLayout slBuy, @NonNull ShadowLayout slCart,
      @NonNull ShadowLayout slMyPointsTopDetail, @NonNull ShadowLayout slSoldOut,
      @NonNull AppTextView tvDes, @NonNull AppTextView tvGoodsCount,
      @NonNull AppTextView tvMyPointsTop, @NonNull AppTextView tvName,
      @NonNull AppTextView tvPointDeduction, @NonNull AppTextView tvSuperPassDisTip,
      @NonNull AppTextView tvUnitPrice) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerDefault = bannerDefault;
    this.flBack = flBack;
    this.flCar = flCar;
    this.flSuperPassTipProductDetail = flSuperPassTipProductDetail;
    this.ivGoods = ivGoods;
    this.llDis = llDis;
    this.llMyPointsTop = llMyPointsTop;
    this.slBuy = slBuy;
    this.slCart = slCart;
    this.slMyPointsTopDetail = slMyPointsTopDetail;
    this.slSoldOut = slSoldOut;
    this.tvDes = tvDes;
    this.tvGoodsCount = tvGoodsCount;
    this.tvMyPointsTop = tvMyPointsTop;
    this.tvName = tvName;
    this.tvPointDeduction = tvPointDeduction;
    this.tvSuperPassDisTip = tvSuperPassDisTip;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is not attached, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root instead of parent, as bind needs.
    // The manual addView then requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks follow the order below and stop at the first miss. If both tv_name and tv_unit_price
   * are absent, for example, only tv_name appears in the error.
   */
  @NonNull
  public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner;
      // The generic lookup takes its type from the variable, so a view with this id but of another
      // class throws a ClassCastException here instead of reaching the null check.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_default;
      View bannerDefault = ViewBindings.findChildViewById(rootView, id);
      if (bannerDefault == null) {
        break missingId;
      }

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

      id = R.id.fl_super_pass_tip_product_detail;
      FrameLayout flSuperPassTipProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (flSuperPassTipProductDetail == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.ll_dis;
      LinearLayout llDis = ViewBindings.findChildViewById(rootView, id);
      if (llDis == null) {
        break missingId;
      }

      id = R.id.ll_my_points_top;
      LinearLayout llMyPointsTop = ViewBindings.findChildViewById(rootView, id);
      if (llMyPointsTop == null) {
        break missingId;
      }

      id = R.id.sl_buy;
      ShadowLayout slBuy = ViewBindings.findChildViewById(rootView, id);
      if (slBuy == null) {
        break missingId;
      }

      id = R.id.sl_cart;
      ShadowLayout slCart = ViewBindings.findChildViewById(rootView, id);
      if (slCart == null) {
        break missingId;
      }

      id = R.id.sl_my_points_top_detail;
      ShadowLayout slMyPointsTopDetail = ViewBindings.findChildViewById(rootView, id);
      if (slMyPointsTopDetail == null) {
        break missingId;
      }

      id = R.id.sl_sold_out;
      ShadowLayout slSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (slSoldOut == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_goods_count;
      AppTextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_my_points_top;
      AppTextView tvMyPointsTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPointsTop == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_point_deduction;
      AppTextView tvPointDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvPointDeduction == null) {
        break missingId;
      }

      id = R.id.tv_super_pass_dis_tip;
      AppTextView tvSuperPassDisTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperPassDisTip == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      AppTextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // Every lookup above has passed its null check before this point, so all nineteen children
      // exist; only the root cast to LinearLayout can still fail.
      return new ActivityProductDetailsBinding((LinearLayout) rootView, banner, bannerDefault,
          flBack, flCar, flSuperPassTipProductDetail, ivGoods, llDis, llMyPointsTop, slBuy, slCart,
          slMyPointsTopDetail, slSoldOut, tvDes, tvGoodsCount, tvMyPointsTop, tvName,
          tvPointDeduction, tvSuperPassDisTip, tvUnitPrice);
    }
    // id holds the id that was not found; getResourceName renders it as a name such as
    // com.ralredex.ebike:id/sl_sold_out for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
