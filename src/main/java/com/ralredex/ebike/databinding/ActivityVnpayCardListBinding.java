/*
 * Holds the views of the activity_vnpay_card_list layout in final fields: a LinearLayout root with
 * an AppButton and a RecyclerView. inflate creates the tree and passes its root to bind, which
 * checks that both children exist before constructing the binding.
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

public final class ActivityVnpayCardListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnPay;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Keeps the given views without validation; bind is the checked way in.
   */
  public ActivityVnpayCardListBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnPay,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnpayCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnpayCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vnpay_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnpayCardListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id for the error.
    int id;
    missingId: {
      // The button is checked first, so if both children are missing the error names btn_pay.
      id = R.id.btn_pay;
      AppButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new ActivityVnpayCardListBinding((LinearLayout) rootView, btnPay, recycleView);
    }
    // Only runs after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
