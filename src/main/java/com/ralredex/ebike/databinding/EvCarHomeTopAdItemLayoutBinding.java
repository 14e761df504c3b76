/*
 * Binds ev_car_home_top_ad_item_layout, a FrameLayout root holding one image view under iv_ad.
 * bind casts the root and looks up that single child. If the child is absent, bind throws a
 * NullPointerException carrying its resource name; with only one lookup, the check is made inline.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class EvCarHomeTopAdItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the root itself cast to FrameLayout, so it is always the same object as rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView adImage;

  public EvCarHomeTopAdItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView adImage) {
    this.rootView = rootView;
    this.container = container;
    this.adImage = adImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvCarHomeTopAdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for layout params but not attached, and the flag
    // below decides attachment, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_car_home_top_ad_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvCarHomeTopAdItemLayoutBinding bind(@NonNull View rootView) {
    // Casting first means a root of another type throws ClassCastException before the iv_ad lookup
    // runs.
    FrameLayout container = (FrameLayout) rootView;

    int id = R.id.iv_ad;
    ImageView adImage = ViewBindings.findChildViewById(rootView, id);
    if (adImage == null) {
      // The resource name, in package:id/entry form, identifies the view that the inflated layout
      // lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EvCarHomeTopAdItemLayoutBinding((FrameLayout) rootView, container, adImage);
  }
}
