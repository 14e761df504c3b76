/*
 * Binds the small ad item layout home_top_ad_item_layout: inflate creates it, and bind resolves
 * the one required child, iv_ad, then wraps the root. The root FrameLayout serves as both rootView
 * and adFrame.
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

public final class HomeTopAdItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ImageView adImage;

  public HomeTopAdItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull ImageView adImage) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.adImage = adImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopAdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_top_ad_item_layout, parent, false);
    // parent must be non-null here; the view is added only after inflation so that root stays the
    // layout's own view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopAdItemLayoutBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when iv_ad exists.
    FrameLayout root = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_ad;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      // root fills both the rootView and adFrame slots, so the two fields always refer to the same
      // object.
      return new HomeTopAdItemLayoutBinding(root, root, adImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
