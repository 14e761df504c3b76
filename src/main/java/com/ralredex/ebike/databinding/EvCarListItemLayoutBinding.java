/*
 * Binds one row from ev_car_list_item_layout: an image, three text views and the root
 * LinearLayout, which is also exposed as container. inflate creates the tree, attaching it only on
 * request, and bind fetches iv_icon, tv_label, tv_name and tv_unit_price in that order. The first
 * id not found ends the lookups and is reported by resource name in a NullPointerException.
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

public final class EvCarListItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  /**
   * This holds the root itself, cast in bind, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppTextView label;

  @NonNull
  public final AppTextView name;

  @NonNull
  public final AppTextView unitPrice;

  public EvCarListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull LinearLayout container,
      @NonNull AppTextView label, @NonNull AppTextView name, @NonNull AppTextView unitPrice) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.label = label;
    this.name = name;
    this.unitPrice = unitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvCarListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, and attachment happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ev_car_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvCarListItemLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast sits between lookups: a missing iv_icon is reported before the root type is
      // checked, and any later missing view is reached only after the cast succeeds.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_label;
      AppTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // If tv_label and tv_name are found but tv_unit_price is not, id holds R.id.tv_unit_price at
      // the break and the message names it.
      id = R.id.tv_unit_price;
      AppTextView unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      return new EvCarListItemLayoutBinding((LinearLayout) rootView, icon, container, label, name,
          unitPrice);
    }
    // Converts the failing id to its package:id/entry name so the exception identifies which view
    // the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
