/*
 * Binds the views of the ac_invoice_history_item_layout tree. inflate creates the tree from its
 * layout resource, attaches it if asked, and passes the root to bind. bind resolves eleven child
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find, so a
 * holder exists only when every field was found. rootAlias and rootView are the same LinearLayout
 * object, exposed under two field names.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class AcInvoiceHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Set from the very same root object as rootView, so anything done through either field acts on
   * one view.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final View redDot;

  @NonNull
  public final AppTextView tvAmount;

  @NonNull
  public final AppTextView tvNum;

  @NonNull
  public final AppTextView tvPoints;

  @NonNull
  public final AppTextView tvStartEnd;

  @NonNull
  public final AppTextView tvStartTime;

  @NonNull
  public final AppTextView tvType;

  @NonNull
  public final AppTextView tvYuuPoints;

  public AcInvoiceHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootAlias, @NonNull ShapeableImageView ivIcon, @NonNull View line,
      @NonNull LinearLayout llTip, @NonNull View redDot, @NonNull AppTextView tvAmount,
      @NonNull AppTextView tvNum, @NonNull AppTextView tvPoints, @NonNull AppTextView tvStartEnd,
      @NonNull AppTextView tvStartTime, @NonNull AppTextView tvType,
      @NonNull AppTextView tvYuuPoints) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.ivIcon = ivIcon;
    this.line = line;
    this.llTip = llTip;
    this.redDot = redDot;
    this.tvAmount = tvAmount;
    this.tvNum = tvNum;
    this.tvPoints = tvPoints;
    this.tvStartEnd = tvStartEnd;
    this.tvStartTime = tvStartTime;
    this.tvType = tvType;
    this.tvYuuPoints = tvYuuPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcInvoiceHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only provides layout parameters; attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.ac_invoice_history_item_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcInvoiceHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Order matters for the error only: if tv_num and tv_type are both absent, the loop of checks
    // stops at tv_num and the message names it.
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child is present.
      LinearLayout rootAlias = (LinearLayout) rootView;

      // findChildViewById searches below the root and skips the root itself, so the root's own id
      // can never satisfy a child lookup.
      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      AppTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_points;
      AppTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_start_end;
      AppTextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEnd == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      AppTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_yuu_points;
      AppTextView tvYuuPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvYuuPoints == null) {
        break missingId;
      }

      // Both the first and second arguments are the same root view.
      return new AcInvoiceHistoryItemLayoutBinding((LinearLayout) rootView, rootAlias, ivIcon, line,
          llTip, redDot, tvAmount, tvNum, tvPoints, tvStartEnd, tvStartTime, tvType, tvYuuPoints);
    }
    // getResourceName turns the numeric id held in id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
