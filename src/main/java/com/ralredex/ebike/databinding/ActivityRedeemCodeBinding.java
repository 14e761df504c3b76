/*
 * Binds the activity_redeem_code layout's fourteen child views, including an AppButton, a
 * SingleLineEditText, a TitleView, two RecyclerViews and SmartRefreshLayout parts, to final
 * fields. inflate inflates the layout and forwards its root to bind, which finds each id under
 * that root in a fixed order. bind calls the constructor only when all fourteen are found and
 * otherwise throws, naming the first absent id.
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
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.SingleLineEditText;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Holds view references only; getRoot is the one view a caller needs to place in a window or
 * parent, and every other field was found beneath it.
 */
public final class ActivityRedeemCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  @NonNull
  public final SingleLineEditText etRedeemCode;

  @NonNull
  public final FrameLayout flScan;

  @NonNull
  public final ImageView ivFilterCouponIcon;

  @NonNull
  public final LinearLayout llCouponHis;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final RecyclerView rvCouponLabel;

  @NonNull
  public final ShadowLayout slFilterCoupon;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleView titleRedeem;

  @NonNull
  public final AppTextView tvFilterCouponMsg;

  /**
   * Assigns each argument to its field in parameter order; recycleView and rvCouponLabel share a
   * type, so swapping them would still compile, which leaves bind as the place that keeps ids and
   * fields paired.
   */
  public ActivityRedeemCodeBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnConfirm,
      @NonNull SingleLineEditText etRedeemCode, @NonNull FrameLayout flScan,
      @NonNull ImageView ivFilterCouponIcon, @NonNull LinearLayout llCouponHis,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView recycleView,
      @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
      @NonNull RecyclerView rvCouponLabel, @NonNull ShadowLayout slFilterCoupon,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TitleView titleRedeem,
      @NonNull AppTextView tvFilterCouponMsg) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etRedeemCode = etRedeemCode;
    this.flScan = flScan;
    this.ivFilterCouponIcon = ivFilterCouponIcon;
    this.llCouponHis = llCouponHis;
    this.llEmpty = llEmpty;
    this.recycleView = recycleView;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.rvCouponLabel = rvCouponLabel;
    this.slFilterCoupon = slFilterCoupon;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleRedeem = titleRedeem;
    this.tvFilterCouponMsg = tvFilterCouponMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the resulting root has no parent layout params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the inflater build the root's layout
    // params for parent but still returns the root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_redeem_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so that after any break it still names the lookup that
    // failed, which the throw below reads.
    missingId: {
      id = R.id.btn_confirm;
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_redeem_code;
      SingleLineEditText etRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (etRedeemCode == null) {
        break missingId;
      }

      id = R.id.fl_scan;
      FrameLayout flScan = ViewBindings.findChildViewById(rootView, id);
      if (flScan == null) {
        break missingId;
      }

      id = R.id.iv_filter_coupon_icon;
      ImageView ivFilterCouponIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterCouponIcon == null) {
        break missingId;
      }

      id = R.id.ll_coupon_his;
      LinearLayout llCouponHis = ViewBindings.findChildViewById(rootView, id);
      if (llCouponHis == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // recycle_view, refresh_foot, refresh_head and smart_refresh_layout are id names also used
      // by the search history layout; that causes no clash because each lookup only searches under
      // this rootView.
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

      // rv_coupon_label is a second RecyclerView distinct from recycle_view; both must be present
      // for the binding to be built.
      id = R.id.rv_coupon_label;
      RecyclerView rvCouponLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvCouponLabel == null) {
        break missingId;
      }

      id = R.id.sl_filter_coupon;
      ShadowLayout slFilterCoupon = ViewBindings.findChildViewById(rootView, id);
      if (slFilterCoupon == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_redeem;
      TitleView titleRedeem = ViewBindings.findChildViewById(rootView, id);
      if (titleRedeem == null) {
        break missingId;
      }

      id = R.id.tv_filter_coupon_msg;
      AppTextView tvFilterCouponMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCouponMsg == null) {
        break missingId;
      }

      // Runs only after tv_filter_coupon_msg, the last lookup, is found; the LinearLayout cast
      // throws ClassCastException for any other root type.
      return new ActivityRedeemCodeBinding((LinearLayout) rootView, btnConfirm, etRedeemCode,
          flScan, ivFilterCouponIcon, llCouponHis, llEmpty, recycleView, refreshFoot, refreshHead,
          rvCouponLabel, slFilterCoupon, smartRefreshLayout, titleRedeem, tvFilterCouponMsg);
    }
    // Example: a root lacking et_redeem_code but having btn_confirm stops at the second lookup, so
    // the message names et_redeem_code and none of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
