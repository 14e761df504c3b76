/*
 * Gives typed access to the icon, the title and the ll_sg_config_root LinearLayout inside
 * sg_config_item_layout. inflate builds the tree and hands it to bind. bind checks iv_icon,
 * ll_sg_config_root and tv_title in that order. It throws a NullPointerException carrying the name
 * of the first id it cannot find.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class SgConfigItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  /**
   * Found by a lookup for ll_sg_config_root rather than taken from the root, so the tree must
   * contain a LinearLayout with that id.
   */
  @NonNull
  public final LinearLayout llSgConfigRoot;

  @NonNull
  public final AppTextView tvTitle;

  public SgConfigItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout llSgConfigRoot,
      @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llSgConfigRoot = llSgConfigRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgConfigItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters without the view being attached. If attachToParent is
    // true, the parent must not be null.
    View root = inflater.inflate(R.layout.sg_config_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgConfigItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup is assigned to a concrete type, so a view with the right id but another class
      // throws ClassCastException instead of being reported missing.
      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // If both ll_sg_config_root and tv_title are absent, the message names ll_sg_config_root,
      // since it is checked first.
      id = R.id.ll_sg_config_root;
      LinearLayout llSgConfigRoot = ViewBindings.findChildViewById(rootView, id);
      if (llSgConfigRoot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root still has to be a LinearLayout for
      // this cast to pass.
      return new SgConfigItemLayoutBinding((LinearLayout) rootView, ivIcon, llSgConfigRoot,
          tvTitle);
    }
    // Reuses the id from the check that failed to build a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
