/*
 * Gives typed access to the views of the layout_scenic_spot_marker_view layout. The binding holds
 * the root LinearLayout plus eighteen required child views, among them two RecyclerViews, a
 * NestedScrollView inside a NestedScrollLayout, and several AppTextViews. inflate builds the tree
 * and passes its root to bind. bind finds each child by id below that root and fails on the first
 * one that is absent. A child whose id is root is kept in its own field and is a different view
 * from the one getRoot returns.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.NestedScrollLayout;

public final class LayoutScenicSpotMarkerViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  
  @NonNull
  public final ImageButton btnLocation;
  
  @NonNull
  public final ShapeableImageView ivRoutIcon;
  
  @NonNull
  public final LinearLayout llEvent;
  
  @NonNull
  public final LinearLayout llHeadView;
  
  @NonNull
  public final LinearLayout llLocationIcon;
  
  @NonNull
  public final LinearLayout llReward;
  
  @NonNull
  public final LinearLayout llRewardTip;
  
  @NonNull
  public final LinearLayout llRoute;
  
  @NonNull
  public final NestedScrollView nestChild;
  
  @NonNull
  public final NestedScrollLayout nestParent;
  
  /**
   * The view with id root found below the outer view, not the outer view itself; getRoot and
   * rootView give the whole tree, so code that needs the full layout must use those rather than
   * this field.
   */
  @NonNull
  public final LinearLayout root;
  
  @NonNull
  public final RecyclerView rvEvent;
  
  @NonNull
  public final RecyclerView scenicRv;
  
  @NonNull
  public final AppTextView tvScenicDes;
  
  @NonNull
  public final AppTextView tvScenicName;
  
  @NonNull
  public final AppTextView tvScenicReward;
  
  @NonNull
  public final AppTextView tvScenicRoutName;
  
  @NonNull
  public final View viewSpaceHead;
  
  /**
   * Parameters are positional and in the same order as the fields; swapping two views of the same
   * type, such as the two RecyclerViews, would compile and silently bind the wrong view.
   */
  public LayoutScenicSpotMarkerViewBinding(@NonNull LinearLayout rootView0,
      @NonNull ImageButton btnLocation0, @NonNull ShapeableImageView ivRoutIcon0,
      @NonNull LinearLayout llEvent0, @NonNull LinearLayout llHeadView0,
      @NonNull LinearLayout llLocationIcon0, @NonNull LinearLayout llReward0,
      @NonNull LinearLayout llRewardTip0, @NonNull LinearLayout llRoute0,
      @NonNull NestedScrollView nestChild0, @NonNull NestedScrollLayout nestParent0,
      @NonNull LinearLayout root0, @NonNull RecyclerView rvEvent0, @NonNull RecyclerView scenicRv0,
      @NonNull AppTextView tvScenicDes0, @NonNull AppTextView tvScenicName0,
      @NonNull AppTextView tvScenicReward0, @NonNull AppTextView tvScenicRoutName0,
      @NonNull View viewSpaceHead0) {
    this.rootView = rootView0;
    this.btnLocation = btnLocation0;
    this.ivRoutIcon = ivRoutIcon0;
    this.llEvent = llEvent0;
    this.llHeadView = llHeadView0;
    this.llLocationIcon = llLocationIcon0;
    this.llReward = llReward0;
    this.llRewardTip = llRewardTip0;
    this.llRoute = llRoute0;
    this.nestChild = nestChild0;
    this.nestParent = nestParent0;
    this.root = root0;
    this.rvEvent = rvEvent0;
    this.scenicRv = scenicRv0;
    this.tvScenicDes = tvScenicDes0;
    this.tvScenicName = tvScenicName0;
    this.tvScenicReward = tvScenicReward0;
    this.tvScenicRoutName = tvScenicRoutName0;
    this.viewSpaceHead = viewSpaceHead0;
  }
  
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static LayoutScenicSpotMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated outer view and is unrelated to the root field, which bind
    // fills from the child with id root.
    View root = inflater.inflate(R.layout.layout_scenic_spot_marker_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static LayoutScenicSpotMarkerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, and a failed one breaks out with id set to the id just tried; if
    // both ll_reward and rv_event are absent, ll_reward is the one reported, because it is checked
    // first.
    missingId: {
      id = R.id.btn_location;
      ImageButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }
      id = R.id.iv_rout_icon;
      ShapeableImageView ivRoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRoutIcon == null) {
        break missingId;
      }
      id = R.id.ll_event;
      LinearLayout llEvent = ViewBindings.findChildViewById(rootView, id);
      if (llEvent == null) {
        break missingId;
      }
      id = R.id.ll_head_view;
      LinearLayout llHeadView = ViewBindings.findChildViewById(rootView, id);
      if (llHeadView == null) {
        break missingId;
      }
      id = R.id.ll_location_icon;
      LinearLayout llLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (llLocationIcon == null) {
        break missingId;
      }
      id = R.id.ll_reward;
      LinearLayout llReward = ViewBindings.findChildViewById(rootView, id);
      if (llReward == null) {
        break missingId;
      }
      id = R.id.ll_reward_tip;
      LinearLayout llRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (llRewardTip == null) {
        break missingId;
      }
      id = R.id.ll_route;
      LinearLayout llRoute = ViewBindings.findChildViewById(rootView, id);
      if (llRoute == null) {
        break missingId;
      }
      id = R.id.nest_child;
      NestedScrollView nestChild = ViewBindings.findChildViewById(rootView, id);
      if (nestChild == null) {
        break missingId;
      }
      id = R.id.nest_parent;
      NestedScrollLayout nestParent = ViewBindings.findChildViewById(rootView, id);
      if (nestParent == null) {
        break missingId;
      }
      // findChildViewById searches only below rootView, so this id has to sit on a descendant; an
      // outer view carrying the id root would not satisfy the lookup.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      id = R.id.rv_event;
      RecyclerView rvEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvEvent == null) {
        break missingId;
      }
      id = R.id.scenic_rv;
      RecyclerView scenicRv = ViewBindings.findChildViewById(rootView, id);
      if (scenicRv == null) {
        break missingId;
      }
      id = R.id.tv_scenic_des;
      AppTextView tvScenicDes = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicDes == null) {
        break missingId;
      }
      id = R.id.tv_scenic_name;
      AppTextView tvScenicName = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicName == null) {
        break missingId;
      }
      id = R.id.tv_scenic_reward;
      AppTextView tvScenicReward = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicReward == null) {
        break missingId;
      }
      id = R.id.tv_scenic_rout_name;
      AppTextView tvScenicRoutName = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicRoutName == null) {
        break missingId;
      }
      id = R.id.view_space_head;
      // Typed as a plain View, so any view class carrying this id is accepted.
      View viewSpaceHead = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceHead == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutScenicSpotMarkerViewBinding((LinearLayout) rootView, btnLocation, ivRoutIcon,
          llEvent, llHeadView, llLocationIcon, llReward, llRewardTip, llRoute, nestChild, nestParent,
          root, rvEvent, scenicRv, tvScenicDes, tvScenicName, tvScenicReward, tvScenicRoutName,
          viewSpaceHead);
    }
    // getResourceName returns the full name, with package and type, for the id left set by the
    // failed lookup above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
