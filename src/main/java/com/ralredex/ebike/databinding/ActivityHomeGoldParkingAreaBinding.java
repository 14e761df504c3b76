/*
 * Binds the activity_home_gold_parking_area layout to typed fields by the same path: inflate
 * builds the tree, then bind resolves each child and either constructs the binding or throws,
 * naming the first absent ID. Unlike the other children, llContent is not searched for. It is the
 * root view itself, so rootView and llContent refer to one object.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.BottomFrameLayout;
import com.ralredex.ebike.customview.TopFrameLayout;

public final class ActivityHomeGoldParkingAreaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BottomFrameLayout bottomFramelayout;

  @NonNull
  public final FrameLayout flAddMap;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTopholderView;

  @NonNull
  public final TopFrameLayout topFramelayout;

  /**
   * bind passes the root for both rootView and llContent, so changes made through either field
   * affect the same LinearLayout.
   */
  public ActivityHomeGoldParkingAreaBinding(@NonNull LinearLayout rootView,
      @NonNull BottomFrameLayout bottomFramelayout, @NonNull FrameLayout flAddMap,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTopholderView,
      @NonNull TopFrameLayout topFramelayout) {
    this.rootView = rootView;
    this.bottomFramelayout = bottomFramelayout;
    this.flAddMap = flAddMap;
    this.llContent = llContent;
    this.llTopholderView = llTopholderView;
    this.topFramelayout = topFramelayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeGoldParkingAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeGoldParkingAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that bind gets the layout's root. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_home_gold_parking_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeGoldParkingAreaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.bottom_framelayout;
      // A view of a different class under this ID throws ClassCastException at this assignment
      // instead of reaching the missing-view error.
      BottomFrameLayout bottomFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomFramelayout == null) {
        break missingId;
      }

      id = R.id.fl_add_map;
      FrameLayout flAddMap = ViewBindings.findChildViewById(rootView, id);
      if (flAddMap == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself serves as this field. The cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.ll_top_holder_view;
      LinearLayout llTopholderView = ViewBindings.findChildViewById(rootView, id);
      if (llTopholderView == null) {
        break missingId;
      }

      id = R.id.top_framelayout;
      TopFrameLayout topFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (topFramelayout == null) {
        break missingId;
      }

      return new ActivityHomeGoldParkingAreaBinding((LinearLayout) rootView, bottomFramelayout,
          flAddMap, llContent, llTopholderView, topFramelayout);
    }
    // id still holds the last ID tried, which is the one found missing. For example, it is
    // R.id.fl_add_map when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
