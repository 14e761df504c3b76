/*
 * Connects the layout_refund_deposit_dialog layout, whose root is a LinearLayout, to nine typed
 * children: a FrameLayout, three LinearLayout rows and five AppTextView labels. Both inflate
 * overloads end in bind. bind checks the children one at a time in field order and throws on the
 * first missing one, so a returned binding never holds a null view. The one-argument inflate
 * serves callers that have no parent to attach to.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutRefundDepositDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field is filled from R.id.btn_cancle, not from an id spelled like the field. Renaming
   * either the field or the resource must keep that lookup in step.
   */
  @NonNull
  public final FrameLayout btnCancel;

  @NonNull
  public final LinearLayout llBalance;

  @NonNull
  public final LinearLayout llCdbFee;

  @NonNull
  public final LinearLayout llReturnAmount;

  @NonNull
  public final AppTextView tvBalance;

  @NonNull
  public final AppTextView tvCdbFee;

  @NonNull
  public final AppTextView tvDepositAmount;

  @NonNull
  public final AppTextView tvRefund;

  @NonNull
  public final AppTextView tvReturnAmount;

  public LayoutRefundDepositDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnCancel, @NonNull LinearLayout llBalance,
      @NonNull LinearLayout llCdbFee, @NonNull LinearLayout llReturnAmount,
      @NonNull AppTextView tvBalance, @NonNull AppTextView tvCdbFee,
      @NonNull AppTextView tvDepositAmount, @NonNull AppTextView tvRefund,
      @NonNull AppTextView tvReturnAmount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llBalance = llBalance;
    this.llCdbFee = llCdbFee;
    this.llReturnAmount = llReturnAmount;
    this.tvBalance = tvBalance;
    this.tvCdbFee = tvCdbFee;
    this.tvDepositAmount = tvDepositAmount;
    this.tvRefund = tvRefund;
    this.tvReturnAmount = tvReturnAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefundDepositDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off. The root therefore gets no layout
    // params from a parent, and the attach branch below can never run on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefundDepositDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, which is
    // what bind needs. Attaching is done by hand afterwards, and only when a non-null parent was
    // given with attachToParent true.
    View root = inflater.inflate(R.layout.layout_refund_deposit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefundDepositDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the chain. So if both ll_balance and
      // tv_refund were absent, only ll_balance would be reported.
      id = R.id.btn_cancle;
      FrameLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_balance;
      LinearLayout llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.ll_cdb_fee;
      LinearLayout llCdbFee = ViewBindings.findChildViewById(rootView, id);
      if (llCdbFee == null) {
        break missingId;
      }

      id = R.id.ll_return_amount;
      LinearLayout llReturnAmount = ViewBindings.findChildViewById(rootView, id);
      if (llReturnAmount == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      AppTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_cdb_fee;
      AppTextView tvCdbFee = ViewBindings.findChildViewById(rootView, id);
      if (tvCdbFee == null) {
        break missingId;
      }

      id = R.id.tv_deposit_amount;
      AppTextView tvDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositAmount == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      AppTextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tv_return_amount;
      AppTextView tvReturnAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnAmount == null) {
        break missingId;
      }

      // This cast needs the layout's top view to be a LinearLayout. The nine children are passed
      // in the constructor's parameter order, which matches the order of the lookups above.
      return new LayoutRefundDepositDialogBinding((LinearLayout) rootView, btnCancel, llBalance,
          llCdbFee, llReturnAmount, tvBalance, tvCdbFee, tvDepositAmount, tvRefund, tvReturnAmount);
    }
    // id still holds the value from the failed step. getResourceName turns it into the full
    // resource name, so the exception names the exact missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
