/*
 * Binds the layout_pay_now_dialog layout: its LinearLayout root plus a pay button, the fl_finish
 * frame and the pay-way RecyclerView. Inflation always ends in bind, which creates the binding
 * only after all three children are found by id.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;

public final class LayoutPayNowDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnPay;

  @NonNull
  public final FrameLayout flFinish;

  @NonNull
  public final RecyclerView recyclePayways;

  public LayoutPayNowDialogBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnPay,
      @NonNull FrameLayout flFinish, @NonNull RecyclerView recyclePayways) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.flFinish = flFinish;
    this.recyclePayways = recyclePayways;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayNowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-generated layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayNowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies layout params; attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pay_now_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayNowDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first: a layout lacking both btn_pay and recycle_payways reports btn_pay.
      id = R.id.btn_pay;
      AppButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.fl_finish;
      FrameLayout flFinish = ViewBindings.findChildViewById(rootView, id);
      if (flFinish == null) {
        break missingId;
      }

      id = R.id.recycle_payways;
      RecyclerView recyclePayways = ViewBindings.findChildViewById(rootView, id);
      if (recyclePayways == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new LayoutPayNowDialogBinding((LinearLayout) rootView, btnPay, flFinish,
          recyclePayways);
    }
    // Reached only by break; if btn_pay and fl_finish are found but recycle_payways is not, id is
    // R.id.recycle_payways and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
