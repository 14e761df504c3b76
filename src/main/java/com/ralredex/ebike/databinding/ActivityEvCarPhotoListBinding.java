/*
 * Binds the activity_ev_car_photo_list layout's root LinearLayout, its RecyclerView and its
 * TitleView to final fields. The inflate overloads build the tree and pass its root to bind. bind
 * resolves recycle_view and then title_car_detail, and throws naming the first one that is absent.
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

public final class ActivityEvCarPhotoListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TitleView titleCarDetail;

  public ActivityEvCarPhotoListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull TitleView titleCarDetail) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.titleCarDetail = titleCarDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvCarPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvCarPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent for layout params only; attaching follows attachToParent, and a
    // null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_ev_car_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvCarPhotoListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup; if recycle_view is found but title_car_detail is
    // not, the message names title_car_detail.
    missingId: {
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.title_car_detail;
      TitleView titleCarDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleCarDetail == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws a
      // ClassCastException after both children have been found.
      return new ActivityEvCarPhotoListBinding((LinearLayout) rootView, recycleView,
          titleCarDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
