/*
 * Gives typed access to the views of the layout_select_area_dialog layout: a FrameLayout and three
 * LinearLayouts below a LinearLayout root. Both inflate overloads build the tree and pass it to
 * bind. bind checks that each of the four ids is present and then builds the binding. The
 * single-argument inflate is a shortcut that inflates with no parent.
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

public final class LayoutSelectAreaDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCancel;

  @NonNull
  public final LinearLayout llSgRegion;

  @NonNull
  public final LinearLayout llThRegion;

  @NonNull
  public final LinearLayout llVnRegion;

  public LayoutSelectAreaDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCancel, @NonNull LinearLayout llSgRegion,
      @NonNull LinearLayout llThRegion, @NonNull LinearLayout llVnRegion) {
    this.rootView = rootView;
    this.flCancel = flCancel;
    this.llSgRegion = llSgRegion;
    this.llThRegion = llThRegion;
    this.llVnRegion = llVnRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has nothing to build layout params from, so the root's layout
   * size attributes from the XML are not applied.
   */
  @NonNull
  public static LayoutSelectAreaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectAreaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent;
    // attaching is left to the step below.
    View root = inflater.inflate(R.layout.layout_select_area_dialog, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectAreaDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A missing view breaks out of this block with id naming the view that was not found; the
    // order of the checks decides which id is reported when several are missing.
    missingId: {
      id = R.id.fl_cancel;
      FrameLayout flCancel = ViewBindings.findChildViewById(rootView, id);
      if (flCancel == null) {
        break missingId;
      }

      id = R.id.ll_sg_region;
      LinearLayout llSgRegion = ViewBindings.findChildViewById(rootView, id);
      if (llSgRegion == null) {
        break missingId;
      }

      id = R.id.ll_th_region;
      LinearLayout llThRegion = ViewBindings.findChildViewById(rootView, id);
      if (llThRegion == null) {
        break missingId;
      }

      id = R.id.ll_vn_region;
      LinearLayout llVnRegion = ViewBindings.findChildViewById(rootView, id);
      if (llVnRegion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutSelectAreaDialogBinding((LinearLayout) rootView, flCancel, llSgRegion,
          llThRegion, llVnRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
