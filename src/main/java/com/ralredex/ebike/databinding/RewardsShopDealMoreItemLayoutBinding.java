/*
 * Binds the shop deal "more" item layout, which has only a LinearLayout root, two spacer views and
 * a ShadowLayout. inflate creates the view and hands it to bind. bind resolves the three children
 * by id, in this order: left spacer, right spacer, shadow. It reuses the root as the container and
 * throws, naming the first missing id.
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
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class RewardsShopDealMoreItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View leftSpace;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final ShadowLayout shadowRoot;

  public RewardsShopDealMoreItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View leftSpace, @NonNull LinearLayout container, @NonNull View rightSpace,
      @NonNull ShadowLayout shadowRoot) {
    this.rootView = rootView;
    this.leftSpace = leftSpace;
    this.container = container;
    this.rightSpace = rightSpace;
    this.shadowRoot = shadowRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsShopDealMoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.rewards_shop_deal_more_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsShopDealMoreItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      // No lookup is needed here, so only left_space, right_space and sl_root can be reported as
      // missing. A root that is not a LinearLayout throws ClassCastException here, after
      // left_space was found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.sl_root;
      ShadowLayout shadowRoot = ViewBindings.findChildViewById(rootView, id);
      if (shadowRoot == null) {
        break missingId;
      }

      // leftSpace and rightSpace are both plain View, so passing them in the wrong order would
      // compile but swap the spacers.
      return new RewardsShopDealMoreItemLayoutBinding((LinearLayout) rootView, leftSpace, container,
          rightSpace, shadowRoot);
    }
    // The id keeps the failed lookup. For example, if left_space exists but right_space does not,
    // the message names right_space and sl_root is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
