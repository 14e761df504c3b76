/*
 * Binds the views of the activity_route_detail layout to typed, final fields. inflate creates the
 * layout's view and hands its root to bind. bind looks up twenty-six required children by id in a
 * fixed order and stops at the first one absent, throwing a NullPointerException that names it.
 * Only when every lookup succeeds is the root cast to LinearLayout and passed with the children to
 * the constructor; getRoot later returns that root.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MapFrameLayout;
import com.ralredex.ebike.customview.TitleView;

/**
 * Holds one final reference per bound child; nothing reassigns them after construction.
 */
public final class ActivityRouteDetailBinding implements ViewBinding {
  /**
   * The only field not found by id: bind casts the root view itself, so the layout's root must be
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed only as View, like viewSpace, so just the base View API is available on it without a
   * cast.
   */
  @NonNull
  public final View adSpace;

  @NonNull
  public final ImageButton btnLocationMapMain;

  @NonNull
  public final ImageButton btnMapMainFilter;

  /**
   * Typed as the MapFrameLayout custom view, so bind needs the view with this id to be of that
   * class.
   */
  @NonNull
  public final MapFrameLayout flAddMapDetail;

  @NonNull
  public final FrameLayout flCancel;

  @NonNull
  public final FrameLayout flRefresh;

  @NonNull
  public final FrameLayout flRewardHelp;

  @NonNull
  public final FrameLayout flRideNow;

  /**
   * A ShapeableImageView from the Material Components library, not a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView ivRouteAd;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final LinearLayout llReward;

  @NonNull
  public final LinearLayout llRewardTip;

  @NonNull
  public final LinearLayout llRouteRoot;

  @NonNull
  public final LinearLayout llScenicRoot;

  /**
   * One of three RecyclerView fields; the binding only finds them and sets no adapter or layout
   * manager on any of them.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView rvEvent;

  @NonNull
  public final RecyclerView scenicRv;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvDistance;

  @NonNull
  public final AppTextView tvRideNow;

  @NonNull
  public final AppTextView tvRouteDes;

  @NonNull
  public final AppTextView tvRouteName;

  @NonNull
  public final AppTextView tvScanTip;

  @NonNull
  public final AppTextView tvScenicDes;

  @NonNull
  public final AppTextView tvScenicReward;

  @NonNull
  public final View viewSpace;

  /**
   * Stores the twenty-seven views as given, with no lookup or null check; bind is the path that
   * guarantees each is non-null.
   */
  public ActivityRouteDetailBinding(@NonNull LinearLayout rootLayout, @NonNull View adSpace,
      @NonNull ImageButton btnLocationMapMain, @NonNull ImageButton btnMapMainFilter,
      @NonNull MapFrameLayout flAddMapDetail, @NonNull FrameLayout flCancel,
      @NonNull FrameLayout flRefresh, @NonNull FrameLayout flRewardHelp,
      @NonNull FrameLayout flRideNow, @NonNull ShapeableImageView ivRouteAd,
      @NonNull LinearLayout llEvent, @NonNull LinearLayout llReward,
      @NonNull LinearLayout llRewardTip, @NonNull LinearLayout llRouteRoot,
      @NonNull LinearLayout llScenicRoot, @NonNull RecyclerView recycleView,
      @NonNull RecyclerView rvEvent, @NonNull RecyclerView scenicRv, @NonNull TitleView title,
      @NonNull AppTextView tvDistance, @NonNull AppTextView tvRideNow,
      @NonNull AppTextView tvRouteDes, @NonNull AppTextView tvRouteName,
      @NonNull AppTextView tvScanTip, @NonNull AppTextView tvScenicDes,
      @NonNull AppTextView tvScenicReward, @NonNull View viewSpace) {
    this.rootLayout = rootLayout;
    this.adSpace = adSpace;
    this.btnLocationMapMain = btnLocationMapMain;
    this.btnMapMainFilter = btnMapMainFilter;
    this.flAddMapDetail = flAddMapDetail;
    this.flCancel = flCancel;
    this.flRefresh = flRefresh;
    this.flRewardHelp = flRewardHelp;
    this.flRideNow = flRideNow;
    this.ivRouteAd = ivRouteAd;
    this.llEvent = llEvent;
    this.llReward = llReward;
    this.llRewardTip = llRewardTip;
    this.llRouteRoot = llRouteRoot;
    this.llScenicRoot = llScenicRoot;
    this.recycleView = recycleView;
    this.rvEvent = rvEvent;
    this.scenicRv = scenicRv;
    this.title = title;
    this.tvDistance = tvDistance;
    this.tvRideNow = tvRideNow;
    this.tvRouteDes = tvRouteDes;
    this.tvRouteName = tvRouteName;
    this.tvScanTip = tvScanTip;
    this.tvScenicDes = tvScenicDes;
    this.tvScenicReward = tvScenicReward;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRouteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_route_detail, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent in that case fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if ad_space is found but btn_location_map_main is not, the block is left after the
   * second lookup with id holding R.id.btn_location_map_main, and that id is the one reported.
   * With several children missing, only the first in this order is named.
   */
  @NonNull
  public static ActivityRouteDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ad_space;
      View adSpace = ViewBindings.findChildViewById(rootView, id);
      if (adSpace == null) {
        break missingId;
      }

      id = R.id.btn_location_map_main;
      ImageButton btnLocationMapMain = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationMapMain == null) {
        break missingId;
      }

      id = R.id.btn_map_main_filter;
      ImageButton btnMapMainFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnMapMainFilter == null) {
        break missingId;
      }

      id = R.id.fl_add_map_detail;
      MapFrameLayout flAddMapDetail = ViewBindings.findChildViewById(rootView, id);
      if (flAddMapDetail == null) {
        break missingId;
      }

      id = R.id.fl_cancel;
      FrameLayout flCancel = ViewBindings.findChildViewById(rootView, id);
      if (flCancel == null) {
        break missingId;
      }

      id = R.id.fl_refresh;
      FrameLayout flRefresh = ViewBindings.findChildViewById(rootView, id);
      if (flRefresh == null) {
        break missingId;
      }

      id = R.id.fl_reward_help;
      FrameLayout flRewardHelp = ViewBindings.findChildViewById(rootView, id);
      if (flRewardHelp == null) {
        break missingId;
      }

      id = R.id.fl_ride_now;
      FrameLayout flRideNow = ViewBindings.findChildViewById(rootView, id);
      if (flRideNow == null) {
        break missingId;
      }

      id = R.id.iv_route_ad;
      ShapeableImageView ivRouteAd = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteAd == null) {
        break missingId;
      }

      id = R.id.ll_event;
      LinearLayout llEvent = ViewBindings.findChildViewById(rootView, id);
      if (llEvent == null) {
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

      id = R.id.ll_route_root;
      LinearLayout llRouteRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRouteRoot == null) {
        break missingId;
      }

      id = R.id.ll_scenic_root;
      LinearLayout llScenicRoot = ViewBindings.findChildViewById(rootView, id);
      if (llScenicRoot == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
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

      // R.id.title is also looked up by the ride bill binding; each lookup here searches only
      // under rootView, so only this layout's view is found.
      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_ride_now;
      AppTextView tvRideNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRideNow == null) {
        break missingId;
      }

      id = R.id.tv_route_des;
      AppTextView tvRouteDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDes == null) {
        break missingId;
      }

      id = R.id.tv_route_name;
      AppTextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      AppTextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_scenic_des;
      AppTextView tvScenicDes = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicDes == null) {
        break missingId;
      }

      id = R.id.tv_scenic_reward;
      AppTextView tvScenicReward = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicReward == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root cast happens only here, after all twenty-six lookups, so a non-LinearLayout root
      // throws ClassCastException only once every child has been found.
      return new ActivityRouteDetailBinding((LinearLayout) rootView, adSpace, btnLocationMapMain,
          btnMapMainFilter, flAddMapDetail, flCancel, flRefresh, flRewardHelp, flRideNow,
          ivRouteAd, llEvent, llReward, llRewardTip, llRouteRoot, llScenicRoot, recycleView,
          rvEvent, scenicRv, title, tvDistance, tvRideNow, tvRouteDes, tvRouteName, tvScanTip,
          tvScenicDes, tvScenicReward, viewSpace);
    }
    // Reached only through a break, so id holds the first missing child's id; getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate need not declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
