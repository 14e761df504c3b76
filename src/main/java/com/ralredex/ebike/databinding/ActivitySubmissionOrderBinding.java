/*
 * Resolves the views of the order submission layout into one object with final fields: an
 * AppButton, a SelfAndExpressView, an OrderDetailView, a RecyclerView, an AppTextView and two
 * CustomSelectView views. inflate creates the layout, using an optional parent only for layout
 * params, attaches it only on request, then hands the root to bind. bind looks up the seven ids in
 * declaration order and builds the binding only when every one resolves. Otherwise it throws,
 * naming the first id that was absent.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.shop.customviews.CustomSelectView;
import com.ralredex.ebike.shop.customviews.OrderDetailView;
import com.ralredex.ebike.shop.customviews.SelfAndExpressView;

public final class ActivitySubmissionOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnChargeProduct;

  @NonNull
  public final SelfAndExpressView flSelfExpress;

  @NonNull
  public final OrderDetailView orderDetailView;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final AppTextView tvReadyPayMoney;

  @NonNull
  public final CustomSelectView tvSelf;

  @NonNull
  public final CustomSelectView tvSend;

  /**
   * Keeps every argument as given. Nothing here checks that the views belong to the same layout,
   * so correct pairing relies on bind.
   */
  public ActivitySubmissionOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnChargeProduct, @NonNull SelfAndExpressView flSelfExpress,
      @NonNull OrderDetailView orderDetailView, @NonNull RecyclerView rvOrder,
      @NonNull AppTextView tvReadyPayMoney, @NonNull CustomSelectView tvSelf,
      @NonNull CustomSelectView tvSend) {
    this.rootView = rootView;
    this.btnChargeProduct = btnChargeProduct;
    this.flSelfExpress = flSelfExpress;
    this.orderDetailView = orderDetailView;
    this.rvOrder = rvOrder;
    this.tvReadyPayMoney = tvReadyPayMoney;
    this.tvSelf = tvSelf;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmissionOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmissionOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is present, at this point it only shapes the root's layout params. With attach
    // false the inflater returns the new root, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_submission_order, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and a null parent, addView is
    // invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmissionOrderBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // Breaking out of this block skips the return, so control only reaches the code below after a
    // failed lookup, with id naming the lookup that failed.
    missingId: {
      id = R.id.btn_charge_product;
      AppButton btnChargeProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeProduct == null) {
        break missingId;
      }

      id = R.id.fl_self_express;
      SelfAndExpressView flSelfExpress = ViewBindings.findChildViewById(rootView, id);
      if (flSelfExpress == null) {
        break missingId;
      }

      id = R.id.order_detail_view;
      OrderDetailView orderDetailView = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailView == null) {
        break missingId;
      }

      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.tv_ready_pay_money;
      AppTextView tvReadyPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyPayMoney == null) {
        break missingId;
      }

      // tvSelf and tvSend share the CustomSelectView type, so only their ids tell them apart.
      // Swapping tv_self and tv_send in the layout would swap these fields with no error.
      id = R.id.tv_self;
      CustomSelectView tvSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvSelf == null) {
        break missingId;
      }

      id = R.id.tv_send;
      CustomSelectView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new ActivitySubmissionOrderBinding((LinearLayout) rootView, btnChargeProduct,
          flSelfExpress, orderDetailView, rvOrder, tvReadyPayMoney, tvSelf, tvSend);
    }
    // For example, if btn_charge_product and fl_self_express are found but order_detail_view is
    // absent, id holds R.id.order_detail_view and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
