/*
 * Gives typed access to the views of a category filter dialog from
 * ev_car_list_category_dialog_layout: a cancel frame, four section rows, a height-limited scroll
 * view, three RecyclerViews and two text views. The single-argument inflate uses no parent, and
 * the three-argument form inflates, optionally attaches, then calls bind. bind finds each of the
 * eleven children by id in order and stops at the first one missing, throwing with that id's
 * resource name, so every field of a returned binding is filled.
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
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MaxHeightNestedScrollView;

public final class EvCarListCategoryDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout cancel;

  @NonNull
  public final LinearLayout brand;

  @NonNull
  public final LinearLayout carType;

  @NonNull
  public final LinearLayout label;

  @NonNull
  public final LinearLayout price;

  @NonNull
  public final MaxHeightNestedScrollView labelScroll;

  @NonNull
  public final RecyclerView brandList;

  @NonNull
  public final RecyclerView carTypeList;

  @NonNull
  public final RecyclerView priceList;

  @NonNull
  public final AppTextView left;

  @NonNull
  public final AppTextView right;

  public EvCarListCategoryDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cancel, @NonNull LinearLayout brand, @NonNull LinearLayout carType,
      @NonNull LinearLayout label, @NonNull LinearLayout price,
      @NonNull MaxHeightNestedScrollView labelScroll, @NonNull RecyclerView brandList,
      @NonNull RecyclerView carTypeList, @NonNull RecyclerView priceList,
      @NonNull AppTextView left, @NonNull AppTextView right) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.brand = brand;
    this.carType = carType;
    this.label = label;
    this.price = price;
    this.labelScroll = labelScroll;
    this.brandList = brandList;
    this.carTypeList = carTypeList;
    this.priceList = priceList;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvCarListCategoryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvCarListCategoryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params, and attaching is left to the flag below, which needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.ev_car_list_category_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvCarListCategoryDialogLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The id is set before each lookup, so after a break it names the one that failed. For
      // example, with fl_cancel through ll_price found and nest_label missing, the error names
      // nest_label and the RecyclerView lookups never run.
      id = R.id.fl_cancel;
      FrameLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ll_brand;
      LinearLayout brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.ll_car_type;
      LinearLayout carType = ViewBindings.findChildViewById(rootView, id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.nest_label;
      MaxHeightNestedScrollView labelScroll = ViewBindings.findChildViewById(rootView, id);
      if (labelScroll == null) {
        break missingId;
      }

      id = R.id.rv_brand;
      RecyclerView brandList = ViewBindings.findChildViewById(rootView, id);
      if (brandList == null) {
        break missingId;
      }

      id = R.id.rv_car_type;
      RecyclerView carTypeList = ViewBindings.findChildViewById(rootView, id);
      if (carTypeList == null) {
        break missingId;
      }

      id = R.id.rv_price;
      RecyclerView priceList = ViewBindings.findChildViewById(rootView, id);
      if (priceList == null) {
        break missingId;
      }

      id = R.id.tv_left;
      AppTextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppTextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups succeeded. rootView is cast only here, so a
      // root of another type throws ClassCastException after the lookups rather than before them.
      return new EvCarListCategoryDialogLayoutBinding((LinearLayout) rootView, cancel, brand,
          carType, label, price, labelScroll, brandList, carTypeList, priceList, left, right);
    }
    // getResourceName turns the stored id into a package:id/entry string for the message; the
    // exception comes out of bind, so callers of either inflate receive it too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
