/*
 * Holds direct references to the views of the super_pass_reward_plan_item_layout resource, so
 * callers read fields instead of repeating ID lookups. A binding comes from one of two paths:
 * inflate builds the view tree from the layout and passes its root to bind, or bind is called on a
 * root that already exists. bind looks up six children by ID in a fixed order. It either returns
 * an instance with every field set or throws naming the first ID it could not find, so no field of
 * a returned binding is null.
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

public final class SuperPassRewardPlanItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View findOutLine;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final LinearLayout llFindOut;

  @NonNull
  public final LinearLayout rootRewardItem;

  @NonNull
  public final AppTextView tvName;

  @NonNull
  public final AppTextView tvNum;

  public SuperPassRewardPlanItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View findOutLine, @NonNull ShapeableImageView ivLogo,
      @NonNull LinearLayout llFindOut, @NonNull LinearLayout rootRewardItem,
      @NonNull AppTextView tvName, @NonNull AppTextView tvNum) {
    this.rootView = rootView;
    this.findOutLine = findOutLine;
    this.ivLogo = ivLogo;
    this.llFindOut = llFindOut;
    this.rootRewardItem = rootRewardItem;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperPassRewardPlanItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and the
    // root is added at most once, by the addView below; when attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.super_pass_reward_plan_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperPassRewardPlanItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labelled block sends every failed lookup to the shared error path after it; the return
    // at its end is reached only when all six views are found.
    missingId: {
      id = R.id.find_out_line;
      View findOutLine = ViewBindings.findChildViewById(rootView, id);
      if (findOutLine == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_find_out;
      LinearLayout llFindOut = ViewBindings.findChildViewById(rootView, id);
      if (llFindOut == null) {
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

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after all six children were found.
      return new SuperPassRewardPlanItemLayoutBinding((LinearLayout) rootView, findOutLine, ivLogo,
          llFindOut, rootRewardItem, tvName, tvNum);
    }
    // id still holds the ID of the lookup that failed; for example, if both tv_name and tv_num are
    // absent, the message names tv_name because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
