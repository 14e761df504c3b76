/*
 * Binds the cdb_store_item_new_layout layout to typed references for its root and ten required
 * children, with the root also exposed a second time as root. inflate creates the tree, optionally
 * appends it to the parent, and hands it to bind. bind checks each child in declaration order and
 * fails on the first absent one. The holder keeps the views in final fields, so binding another
 * view tree needs a new instance.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MarqueeTextView;

public final class CdbStoreItemNewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivOpenHour;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llOpenHour;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeableImageView shopIcon;

  @NonNull
  public final AppTextView tvCanBorrowCount;

  @NonNull
  public final AppTextView tvCanReturnCount;

  @NonNull
  public final AppTextView tvDistance;

  @NonNull
  public final MarqueeTextView tvName;

  @NonNull
  public final AppTextView tvNearFlag;

  @NonNull
  public final AppTextView tvWorkTime;

  public CdbStoreItemNewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOpenHour, @NonNull View line, @NonNull LinearLayout llOpenHour,
      @NonNull LinearLayout root, @NonNull ShapeableImageView shopIcon,
      @NonNull AppTextView tvCanBorrowCount, @NonNull AppTextView tvCanReturnCount,
      @NonNull AppTextView tvDistance, @NonNull MarqueeTextView tvName,
      @NonNull AppTextView tvNearFlag, @NonNull AppTextView tvWorkTime) {
    this.rootView = rootView;
    this.ivOpenHour = ivOpenHour;
    this.line = line;
    this.llOpenHour = llOpenHour;
    this.root = root;
    this.shopIcon = shopIcon;
    this.tvCanBorrowCount = tvCanBorrowCount;
    this.tvCanReturnCount = tvCanReturnCount;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvNearFlag = tvNearFlag;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CdbStoreItemNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from the parent. When
    // attachToParent is true, the root is added afterwards as the parent's last child.
    View root = inflater.inflate(R.layout.cdb_store_item_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdbStoreItemNewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. If iv_open_hour and tv_distance are both absent, the
    // block breaks at iv_open_hour and that is the ID reported.
    missingId: {
      id = R.id.iv_open_hour;
      ImageView ivOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenHour == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as a plain View, so any view type carrying this ID satisfies the lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_open_hour;
      LinearLayout llOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (llOpenHour == null) {
        break missingId;
      }

      // root needs no lookup: it is rootView cast to LinearLayout, so it is the same object as the
      // rootView field and cannot be missing. A non-LinearLayout root throws ClassCastException
      // here, before shop_icon is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.shop_icon;
      ShapeableImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.tv_can_borrow_count;
      AppTextView tvCanBorrowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCanBorrowCount == null) {
        break missingId;
      }

      id = R.id.tv_can_return_count;
      AppTextView tvCanReturnCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCanReturnCount == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MarqueeTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_near_flag;
      AppTextView tvNearFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvNearFlag == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      AppTextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // Argument order must match the constructor: rootView first, then the children in field
      // order, with root placed between llOpenHour and shopIcon.
      return new CdbStoreItemNewLayoutBinding((LinearLayout) rootView, ivOpenHour, line, llOpenHour,
          root, shopIcon, tvCanBorrowCount, tvCanReturnCount, tvDistance, tvName, tvNearFlag,
          tvWorkTime);
    }
    // Builds a message such as "com.ralredex.ebike:id/tv_work_time" from the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
