/*
 * Binds the activity_self_pick_up_list_new layout, whose LinearLayout root must hold a
 * RecyclerView with ID recycle_view and a ShadowLayout with ID sl_payment. inflate creates the
 * view tree, and bind checks both children. Bind returns a binding only when each child is found
 * and otherwise throws a NullPointerException that names the missing ID.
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
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivitySelfPickUpListNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ShadowLayout slPayment;

  public ActivitySelfPickUpListNewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull ShadowLayout slPayment) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.slPayment = slPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfPickUpListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfPickUpListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root comes back because attach is false here; attaching, when asked,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_self_pick_up_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfPickUpListNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // recycle_view is checked first, so if both children are missing the error names
      // recycle_view.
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

      // A root that is not a LinearLayout makes this cast throw a ClassCastException after both
      // lookups pass.
      return new ActivitySelfPickUpListNewBinding((LinearLayout) rootView, recycleView, slPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
