/*
 * Binds the activity_order_status_detail layout, whose LinearLayout root holds 29 required child
 * views: a banner with a rectangle indicator, order detail sub-views, status, delivery and pick-up
 * text, copy rows, a receive control and two spacer views. inflate builds the tree unattached,
 * optionally adds it to a parent, and hands it to bind. bind looks up each child once, in field
 * order, and only when every lookup succeeds builds the binding through the constructor, whose
 * parameter order must match the argument list in bind. The first missing child stops the process
 * with a NullPointerException naming its ID.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;
import com.ralredex.ebike.shop.customviews.OrderDetailView;
import com.ralredex.ebike.shop.customviews.OrderDetailsPartOneNew;
import com.ralredex.ebike.shop.customviews.OrderInHandleView;

public final class ActivityOrderStatusDetailBinding implements ViewBinding {
  /**
   * The cast root passed to bind, not a looked-up child; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * bannerTip and indicatorRectTip are held as two independent views; nothing in this class
   * connects the indicator to the banner.
   */
  @NonNull
  public final Banner bannerTip;

  @NonNull
  public final AppButton btnPay;

  @NonNull
  public final OrderDetailsPartOneNew flPartOne;

  @NonNull
  public final RectangleIndicator indicatorRectTip;

  @NonNull
  public final ImageView ivOrderArrow;

  @NonNull
  public final LinearLayout llCopyDeliveryNum;

  @NonNull
  public final LinearLayout llCopyGoodsOrderNo;

  @NonNull
  public final LinearLayout llDeliveryCompany;

  @NonNull
  public final LinearLayout llGetOrderTip;

  @NonNull
  public final LinearLayout llOrderStatusClick;

  /**
   * Despite its name this is a descendant found by the ll_order_status_root ID, not the binding's
   * rootView.
   */
  @NonNull
  public final LinearLayout llOrderStatusRoot;

  @NonNull
  public final LinearLayout llPickUpGoods;

  @NonNull
  public final LinearLayout llRefundFail;

  @NonNull
  public final OrderDetailView orderDetailView;

  @NonNull
  public final OrderInHandleView orderHandleView;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final ShadowLayout slReceive;

  @NonNull
  public final TitleView titleOrderDetails;

  @NonNull
  public final AppTextView tvCancelOrder;

  @NonNull
  public final AppTextView tvCancelOrderHint;

  @NonNull
  public final AppTextView tvDeliveryName;

  @NonNull
  public final AppTextView tvDeliveryNum;

  @NonNull
  public final AppTextView tvOrderNo;

  @NonNull
  public final AppTextView tvOrderStatusDes;

  @NonNull
  public final AppTextView tvOrderStatusDesAddtional;

  @NonNull
  public final AppTextView tvPickUpCode;

  /**
   * tvReceive holds an AppButton, not an AppTextView, so the layout element with the tv_receive ID
   * must be an AppButton or bind fails with ClassCastException.
   */
  @NonNull
  public final AppButton tvReceive;

  /**
   * This field and viewSpaceIndicator are typed as plain View, so any view class carrying their
   * IDs binds without a cast failure.
   */
  @NonNull
  public final View viewDeliveryPickSpace;

  @NonNull
  public final View viewSpaceIndicator;

  /**
   * Stores the views without checking them; bind is the path that proves each argument non-null,
   * while a direct caller must supply all 30 itself.
   */
  public ActivityOrderStatusDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Banner bannerTip, @NonNull AppButton btnPay,
      @NonNull OrderDetailsPartOneNew flPartOne,
      @NonNull RectangleIndicator indicatorRectTip, @NonNull ImageView ivOrderArrow,
      @NonNull LinearLayout llCopyDeliveryNum, @NonNull LinearLayout llCopyGoodsOrderNo,
      @NonNull LinearLayout llDeliveryCompany, @NonNull LinearLayout llGetOrderTip,
      @NonNull LinearLayout llOrderStatusClick, @NonNull LinearLayout llOrderStatusRoot,
      @NonNull LinearLayout llPickUpGoods, @NonNull LinearLayout llRefundFail,
      @NonNull OrderDetailView orderDetailView, @NonNull OrderInHandleView orderHandleView,
      @NonNull RecyclerView rvOrder, @NonNull ShadowLayout slReceive,
      @NonNull TitleView titleOrderDetails, @NonNull AppTextView tvCancelOrder,
      @NonNull AppTextView tvCancelOrderHint, @NonNull AppTextView tvDeliveryName,
      @NonNull AppTextView tvDeliveryNum, @NonNull AppTextView tvOrderNo,
      @NonNull AppTextView tvOrderStatusDes, @NonNull AppTextView tvOrderStatusDesAddtional,
      @NonNull AppTextView tvPickUpCode, @NonNull AppButton tvReceive,
      @NonNull View viewDeliveryPickSpace, @NonNull View viewSpaceIndicator) {
    this.rootView = rootView;
    this.bannerTip = bannerTip;
    this.btnPay = btnPay;
    this.flPartOne = flPartOne;
    this.indicatorRectTip = indicatorRectTip;
    this.ivOrderArrow = ivOrderArrow;
    this.llCopyDeliveryNum = llCopyDeliveryNum;
    this.llCopyGoodsOrderNo = llCopyGoodsOrderNo;
    this.llDeliveryCompany = llDeliveryCompany;
    this.llGetOrderTip = llGetOrderTip;
    this.llOrderStatusClick = llOrderStatusClick;
    this.llOrderStatusRoot = llOrderStatusRoot;
    this.llPickUpGoods = llPickUpGoods;
    this.llRefundFail = llRefundFail;
    this.orderDetailView = orderDetailView;
    this.orderHandleView = orderHandleView;
    this.rvOrder = rvOrder;
    this.slReceive = slReceive;
    this.titleOrderDetails = titleOrderDetails;
    this.tvCancelOrder = tvCancelOrder;
    this.tvCancelOrderHint = tvCancelOrderHint;
    this.tvDeliveryName = tvDeliveryName;
    this.tvDeliveryNum = tvDeliveryNum;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStatusDes = tvOrderStatusDes;
    this.tvOrderStatusDesAddtional = tvOrderStatusDesAddtional;
    this.tvPickUpCode = tvPickUpCode;
    this.tvReceive = tvReceive;
    this.viewDeliveryPickSpace = viewDeliveryPickSpace;
    this.viewSpaceIndicator = viewSpaceIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout handed to the constructor, the outermost view of the inflated
    // tree.
    return rootView;
  }

  @NonNull
  public static ActivityOrderStatusDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's own
    // layout_ attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderStatusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_status_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderStatusDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    // Each failed lookup breaks to the shared error path with id still set to the ID that failed,
    // so only a pass where all 29 lookups succeed reaches the return.
    missingId: {
      id = R.id.banner_tip;
      // findChildViewById searches the root's descendants, skipping the root itself, and its
      // result is cast to the variable's type on assignment, so a view of another class with this
      // ID throws ClassCastException rather than reaching the error path.
      Banner bannerTip = ViewBindings.findChildViewById(rootView, id);
      if (bannerTip == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      AppButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.fl_part_one;
      // The fl_part_one element must be an OrderDetailsPartOneNew; a plain FrameLayout or other
      // class with this ID fails the cast on assignment.
      OrderDetailsPartOneNew flPartOne = ViewBindings.findChildViewById(rootView, id);
      if (flPartOne == null) {
        break missingId;
      }

      id = R.id.indicator_rect_tip;
      RectangleIndicator indicatorRectTip = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRectTip == null) {
        break missingId;
      }

      id = R.id.iv_order_arrow;
      ImageView ivOrderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderArrow == null) {
        break missingId;
      }

      id = R.id.ll_copy_delivery_num;
      LinearLayout llCopyDeliveryNum = ViewBindings.findChildViewById(rootView, id);
      if (llCopyDeliveryNum == null) {
        break missingId;
      }

      id = R.id.ll_copy_goods_order_no;
      LinearLayout llCopyGoodsOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (llCopyGoodsOrderNo == null) {
        break missingId;
      }

      id = R.id.ll_delivery_company;
      LinearLayout llDeliveryCompany = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryCompany == null) {
        break missingId;
      }

      id = R.id.ll_get_order_tip;
      LinearLayout llGetOrderTip = ViewBindings.findChildViewById(rootView, id);
      if (llGetOrderTip == null) {
        break missingId;
      }

      id = R.id.ll_order_status_click;
      LinearLayout llOrderStatusClick = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatusClick == null) {
        break missingId;
      }

      id = R.id.ll_order_status_root;
      // This lookup searches below rootView, so it only succeeds when ll_order_status_root is a
      // descendant, not the outermost element itself.
      LinearLayout llOrderStatusRoot = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatusRoot == null) {
        break missingId;
      }

      id = R.id.ll_pick_up_goods;
      LinearLayout llPickUpGoods = ViewBindings.findChildViewById(rootView, id);
      if (llPickUpGoods == null) {
        break missingId;
      }

      id = R.id.ll_refund_fail;
      LinearLayout llRefundFail = ViewBindings.findChildViewById(rootView, id);
      if (llRefundFail == null) {
        break missingId;
      }

      id = R.id.order_detail_view;
      OrderDetailView orderDetailView = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailView == null) {
        break missingId;
      }

      id = R.id.order_handle_view;
      // Check order sets which missing ID is reported: if both order_handle_view and rv_order are
      // absent, order_handle_view is named because it is looked up first.
      OrderInHandleView orderHandleView = ViewBindings.findChildViewById(rootView, id);
      if (orderHandleView == null) {
        break missingId;
      }

      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.sl_receive;
      ShadowLayout slReceive = ViewBindings.findChildViewById(rootView, id);
      if (slReceive == null) {
        break missingId;
      }

      id = R.id.title_order_details;
      TitleView titleOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderDetails == null) {
        break missingId;
      }

      id = R.id.tv_cancel_order;
      AppTextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tv_cancel_order_hint;
      AppTextView tvCancelOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrderHint == null) {
        break missingId;
      }

      id = R.id.tv_delivery_name;
      AppTextView tvDeliveryName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_num;
      AppTextView tvDeliveryNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryNum == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      AppTextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_status_des;
      AppTextView tvOrderStatusDes = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusDes == null) {
        break missingId;
      }

      id = R.id.tv_order_status_des_addtional;
      AppTextView tvOrderStatusDesAddtional = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusDesAddtional == null) {
        break missingId;
      }

      id = R.id.tv_pick_up_code;
      AppTextView tvPickUpCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPickUpCode == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      // Same ID-to-type rule as the field: the variable is AppButton, so the view found for
      // tv_receive is cast to AppButton here.
      AppButton tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.view_delivery_pick_space;
      // With a plain View target this lookup and the next can only fail by the view being absent,
      // never by its type.
      View viewDeliveryPickSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewDeliveryPickSpace == null) {
        break missingId;
      }

      id = R.id.view_space_indicator;
      View viewSpaceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceIndicator == null) {
        break missingId;
      }

      // Argument order must track the constructor's parameter order; several neighbours share a
      // type, such as the eight LinearLayout arguments, so a swap still compiles but binds the
      // wrong view to a field.
      return new ActivityOrderStatusDetailBinding((LinearLayout) rootView, bannerTip, btnPay,
          flPartOne, indicatorRectTip, ivOrderArrow, llCopyDeliveryNum, llCopyGoodsOrderNo,
          llDeliveryCompany, llGetOrderTip, llOrderStatusClick, llOrderStatusRoot, llPickUpGoods,
          llRefundFail, orderDetailView, orderHandleView, rvOrder, slReceive, titleOrderDetails,
          tvCancelOrder, tvCancelOrderHint, tvDeliveryName, tvDeliveryNum, tvOrderNo,
          tvOrderStatusDes, tvOrderStatusDesAddtional, tvPickUpCode, tvReceive,
          viewDeliveryPickSpace, viewSpaceIndicator);
    }
    // getResourceName returns the package:id/name form; if only view_space_indicator is absent,
    // all 28 earlier lookups pass and the message ends with id/view_space_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
