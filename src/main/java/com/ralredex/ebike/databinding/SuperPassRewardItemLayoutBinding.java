/*
 * Holds typed references to the views of the super_pass_reward_item_layout layout: two images, two
 * text views and an inner LinearLayout. inflate builds the tree and passes it to bind, which looks
 * up the five child IDs in alphabetical order and builds the binding only if all exist with their
 * declared types. The first absent ID ends the process with a NullPointerException naming it.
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

public final class SuperPassRewardItemLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree as returned by getRoot, cast from the view bind received.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final ShapeableImageView ivLogo;

  /**
   * A separate LinearLayout found by the ID root_reward_item below the root; it is not the same
   * field as rootView.
   */
  @NonNull
  public final LinearLayout rootRewardItem;

  @NonNull
  public final AppTextView tvName;

  @NonNull
  public final AppTextView tvNum;

  /**
   * Stores the arguments unchecked; only bind guarantees they were all found.
   */
  public SuperPassRewardItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivBg, @NonNull ShapeableImageView ivLogo,
      @NonNull LinearLayout rootRewardItem, @NonNull AppTextView tvName,
      @NonNull AppTextView tvNum) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.rootRewardItem = rootRewardItem;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used only to build layout params during inflation, and the view is attached by
   * addView when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static SuperPassRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.super_pass_reward_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperPassRewardItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID last tried so the failure message can name it. For example, if tv_name is
    // missing, the lookups stop there after the three before it succeed.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.root_reward_item;
      LinearLayout rootRewardItem = ViewBindings.findChildViewById(rootView, id);
      if (rootRewardItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new SuperPassRewardItemLayoutBinding((LinearLayout) rootView, ivBg, ivLogo,
          rootRewardItem, tvName, tvNum);
    }
    // Only reached through a break from the labeled block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
