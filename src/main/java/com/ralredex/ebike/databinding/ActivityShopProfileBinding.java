/*
 * Binds the shop profile layout and exposes two CommonItem views found under ll_address_list and
 * ll_order_list, beneath a LinearLayout root. Callers either inflate the layout, which then
 * delegates to bind, or bind an existing root. bind resolves both ids in that order and throws for
 * the first one it cannot find.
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
import com.ralredex.ebike.customview.CommonItem;

public final class ActivityShopProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonItem llAddressList;

  @NonNull
  public final CommonItem llOrderList;

  /**
   * Stores the three references without any null check. The annotations only document that bind
   * supplies views it actually found.
   */
  public ActivityShopProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CommonItem llAddressList, @NonNull CommonItem llOrderList) {
    this.rootView = rootView;
    this.llAddressList = llAddressList;
    this.llOrderList = llOrderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root, not the parent, because the inflation above did not attach.
    return bind(root);
  }

  @NonNull
  public static ActivityShopProfileBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ll_address_list;
      CommonItem llAddressList = ViewBindings.findChildViewById(rootView, id);
      if (llAddressList == null) {
        break missingId;
      }

      id = R.id.ll_order_list;
      CommonItem llOrderList = ViewBindings.findChildViewById(rootView, id);
      if (llOrderList == null) {
        break missingId;
      }

      return new ActivityShopProfileBinding((LinearLayout) rootView, llAddressList, llOrderList);
    }
    // If ll_address_list is present but ll_order_list is not, id still holds R.id.ll_order_list
    // here, so the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
