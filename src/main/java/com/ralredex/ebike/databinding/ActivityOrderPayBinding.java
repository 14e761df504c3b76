/*
 * Binds the activity_order_pay layout: a LinearLayout root holding a title view, a RecyclerView of
 * payment ways, the amount text, a confirm button and three sub-layouts. inflate builds the tree
 * without attaching, optionally adds it to parent, then passes it to bind. bind resolves all eight
 * children by ID in a fixed order and stores them in final fields for callers. If any child is
 * missing, no binding is created and a NullPointerException naming that child's ID is thrown
 * instead.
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
import com.ralredex.ebike.customview.TitleView;

public final class ActivityOrderPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton confirmButton;

  @NonNull
  public final LinearLayout balanceProtocolLayout;

  @NonNull
  public final LinearLayout payParentLayout;

  @NonNull
  public final LinearLayout yuuPtsEarnTipLayout;

  @NonNull
  public final RecyclerView payWaysRecycler;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView balanceProtocolText;

  @NonNull
  public final AppTextView payAmountText;

  /**
   * Stores the views without checking them; bind is the path that proves each argument non-null,
   * while a direct caller must supply all nine itself.
   */
  public ActivityOrderPayBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton confirmButton, @NonNull LinearLayout balanceProtocolLayout,
      @NonNull LinearLayout payParentLayout, @NonNull LinearLayout yuuPtsEarnTipLayout,
      @NonNull RecyclerView payWaysRecycler, @NonNull TitleView title,
      @NonNull AppTextView balanceProtocolText, @NonNull AppTextView payAmountText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.balanceProtocolLayout = balanceProtocolLayout;
    this.payParentLayout = payParentLayout;
    this.yuuPtsEarnTipLayout = yuuPtsEarnTipLayout;
    this.payWaysRecycler = payWaysRecycler;
    this.title = title;
    this.balanceProtocolText = balanceProtocolText;
    this.payAmountText = payAmountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater only uses parent for layout params; the manual addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    // The labeled block lets every failed lookup jump to the same error path while id still holds
    // the ID that failed; reaching the return inside means all eight lookups succeeded.
    missingId: {
      id = R.id.btn_confirm;
      AppButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ll_balance_protocol;
      LinearLayout balanceProtocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceProtocolLayout == null) {
        break missingId;
      }

      id = R.id.ll_pay_parent;
      LinearLayout payParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (payParentLayout == null) {
        break missingId;
      }

      id = R.id.ll_yuu_pts_earn_tip;
      LinearLayout yuuPtsEarnTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (yuuPtsEarnTipLayout == null) {
        break missingId;
      }

      // Lookups run in field order, so if several children are missing only the first is reported;
      // with both recycle_payways and title absent, the message names recycle_payways.
      id = R.id.recycle_payways;
      RecyclerView payWaysRecycler = ViewBindings.findChildViewById(rootView, id);
      if (payWaysRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_balance_protocol;
      AppTextView balanceProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (balanceProtocolText == null) {
        break missingId;
      }

      // The ID name tv_pay_ammount_2 is used as it stands; payAmountText is only the Java field
      // bound to it.
      id = R.id.tv_pay_ammount_2;
      AppTextView payAmountText = ViewBindings.findChildViewById(rootView, id);
      if (payAmountText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; binding any other root
      // fails here with ClassCastException.
      return new ActivityOrderPayBinding((LinearLayout) rootView, confirmButton,
          balanceProtocolLayout, payParentLayout, yuuPtsEarnTipLayout, payWaysRecycler, title,
          balanceProtocolText, payAmountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
