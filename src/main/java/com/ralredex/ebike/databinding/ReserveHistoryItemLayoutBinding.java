/*
 * Binds the reservation history item layout: a LinearLayout root that holds an arrow image and
 * five text views for the amount, the area, the cancel label and two reservation times. inflate
 * builds the view from the layout resource and passes it to bind. bind resolves each child by id
 * and throws if one is missing, naming the first missing child. The constructor only stores what
 * bind found.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class ReserveHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Same object as rootView: bind casts the root instead of looking up a child, so two fields
   * share one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppTextView amountText;

  @NonNull
  public final AppTextView areaText;

  @NonNull
  public final AppTextView cancelText;

  @NonNull
  public final AppTextView reserveIngTimeText;

  @NonNull
  public final AppTextView reserveStartTimeText;

  public ReserveHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull LinearLayout container,
      @NonNull AppTextView amountText, @NonNull AppTextView areaText,
      @NonNull AppTextView cancelText, @NonNull AppTextView reserveIngTimeText,
      @NonNull AppTextView reserveStartTimeText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.container = container;
    this.amountText = amountText;
    this.areaText = areaText;
    this.cancelText = cancelText;
    this.reserveIngTimeText = reserveIngTimeText;
    this.reserveStartTimeText = reserveStartTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReserveHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachToParent true requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.reserve_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReserveHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // Because the container is the root itself, it needs no id lookup and can never be the view
      // reported as missing. A root that is not a LinearLayout throws ClassCastException here,
      // once the arrow has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_amount;
      AppTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_area;
      AppTextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_reserve_ing_time;
      AppTextView reserveIngTimeText = ViewBindings.findChildViewById(rootView, id);
      if (reserveIngTimeText == null) {
        break missingId;
      }

      id = R.id.tv_reserve_start_time;
      AppTextView reserveStartTimeText = ViewBindings.findChildViewById(rootView, id);
      if (reserveStartTimeText == null) {
        break missingId;
      }

      // The arguments are positional and most of them are AppTextView, so swapping two of them
      // would still compile but would bind the wrong views. Their order must follow the
      // constructor's parameter list.
      return new ReserveHistoryItemLayoutBinding((LinearLayout) rootView, arrowIcon, container,
          amountText, areaText, cancelText, reserveIngTimeText, reserveStartTimeText);
    }
    // The id keeps the value set just before the failed lookup. For example, if tv_amount is found
    // but tv_area is not, the message names tv_area and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
