/*
 * Binds the activity_user_shopping_address_list layout to a LinearLayout root, a RecyclerView, a
 * ShadowLayout and a TitleView. inflate builds the tree from the layout and passes it to bind.
 * bind finds the three children by id in the order recycle_view, sl_payment, title, and builds the
 * binding only if all are present. A missing child ends the search at once and is reported by its
 * resource name in a NullPointerException.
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
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityUserShoppingAddressListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ShadowLayout slPayment;

  @NonNull
  public final TitleView title;

  public ActivityUserShoppingAddressListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull ShadowLayout slPayment,
      @NonNull TitleView title) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.slPayment = slPayment;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserShoppingAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserShoppingAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take layout params from the
    // parent without inflate returning the parent itself. If attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_user_shopping_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserShoppingAddressListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is reassigned before each lookup so the throw below names the child that failed. With
    // several children missing, only the first in this order is reported.
    missingId: {
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.sl_payment;
      ShadowLayout slPayment = ViewBindings.findChildViewById(rootView, id);
      if (slPayment == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new ActivityUserShoppingAddressListBinding((LinearLayout) rootView, recycleView,
          slPayment, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
