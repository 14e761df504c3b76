/*
 * Holds typed references to one tip row from parking_tip_item_layout: an ImageView and two plain
 * View children under a LinearLayout root. inflate builds the tree and calls bind. bind looks up
 * the three children by id, reuses the root as contentLayout, and throws NullPointerException
 * naming the first id it cannot find.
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

import com.ralredex.ebike.R;

public final class ParkingTipItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it with the cast root, not a child lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final View viewAfter;

  @NonNull
  public final View viewBefore;

  /**
   * The parameters come in the order tipIcon, contentLayout, viewAfter, viewBefore, which is not
   * the field order; bind passes its arguments in this parameter order.
   */
  public ParkingTipItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tipIcon, @NonNull LinearLayout contentLayout, @NonNull View viewAfter,
      @NonNull View viewBefore) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tipIcon = tipIcon;
    this.viewAfter = viewAfter;
    this.viewBefore = viewBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingTipItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false limits the parent to supplying layout parameters; attaching is done by the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.parking_tip_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingTipItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException here
      // if iv_tip_icon was found, before view_after or view_before are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.view_after;
      View viewAfter = ViewBindings.findChildViewById(rootView, id);
      if (viewAfter == null) {
        break missingId;
      }

      id = R.id.view_before;
      View viewBefore = ViewBindings.findChildViewById(rootView, id);
      if (viewBefore == null) {
        break missingId;
      }

      return new ParkingTipItemLayoutBinding((LinearLayout) rootView, tipIcon, contentLayout,
          viewAfter, viewBefore);
    }
    // The message names the failed id; if view_after and view_before are both absent, view_after
    // is checked first and is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
