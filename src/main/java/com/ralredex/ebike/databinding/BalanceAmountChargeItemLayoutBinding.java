/*
 * Typed holder for balance_amount_charge_item_layout: a LinearLayout root with one required
 * AppTextView, tv_amount. inflate builds the tree and bind checks that single child.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class BalanceAmountChargeItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final AppTextView tvAmount;

  public BalanceAmountChargeItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer, @NonNull AppTextView tvAmount) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceAmountChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.balance_amount_charge_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceAmountChargeItemLayoutBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before tv_amount is ever checked.
    LinearLayout rootContainer = (LinearLayout) rootView;

    int id = R.id.tv_amount;
    AppTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
    // With only one required child no labeled block is used; the error is raised in place, naming
    // the ID as a package-qualified name ending in id/tv_amount.
    if (tvAmount == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BalanceAmountChargeItemLayoutBinding((LinearLayout) rootView, rootContainer,
        tvAmount);
  }
}
