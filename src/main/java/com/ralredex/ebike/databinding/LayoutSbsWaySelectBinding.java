/*
 * Connects the layout_sbs_way_select layout, a FrameLayout root, to an AppButton, a LinearLayout
 * and two AppTextView children. Both inflate overloads lead to bind. bind checks the four ids in
 * field order and returns a complete binding, or throws a NullPointerException naming the first
 * absent child.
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
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutSbsWaySelectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppButton btnOk;

  @NonNull
  public final LinearLayout llRouteChange;

  @NonNull
  public final AppTextView tvCancel;

  @NonNull
  public final AppTextView tvRoute;

  public LayoutSbsWaySelectBinding(@NonNull FrameLayout rootView, @NonNull AppButton btnOk,
      @NonNull LinearLayout llRouteChange, @NonNull AppTextView tvCancel,
      @NonNull AppTextView tvRoute) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.llRouteChange = llRouteChange;
    this.tvCancel = tvCancel;
    this.tvRoute = tvRoute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSbsWaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off, so the returned root is detached and
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSbsWaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root, not the parent.
    // Attaching happens by hand, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_sbs_way_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSbsWaySelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      // btn_ok is checked first, so a layout missing every child reports btn_ok.
      id = R.id.btn_ok;
      AppButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ll_route_change;
      LinearLayout llRouteChange = ViewBindings.findChildViewById(rootView, id);
      if (llRouteChange == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_route;
      AppTextView tvRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The children are passed in the same order in which
      // they were looked up.
      return new LayoutSbsWaySelectBinding((FrameLayout) rootView, btnOk, llRouteChange, tvCancel,
          tvRoute);
    }
    // id holds the failed lookup. For example, if only tv_route is absent, the three earlier
    // checks pass and the message names tv_route.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
