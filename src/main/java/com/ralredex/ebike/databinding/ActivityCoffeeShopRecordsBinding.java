/*
 * Gives typed access to the views of the coffee shop records layout, whose top-level view is a
 * LinearLayout. The inflate methods build the tree from activity_coffee_shop_records and pass its
 * root to bind. bind looks up 12 child views in a fixed order and constructs the binding only when
 * all are present. If one is missing, it throws, naming the first missing id.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.IndicatorLine;

/**
 * The references never change after construction, and bind checks that each is present before
 * calling the constructor.
 */
public final class ActivityCoffeeShopRecordsBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to LinearLayout, so the layout must have one at its top.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPagerClg;

  @NonNull
  public final ImageButton ibtLeft;

  @NonNull
  public final IndicatorLine indicatorLine1Clg;

  @NonNull
  public final IndicatorLine indicatorLine2Clg;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RadioButton rbMyRecorder;

  @NonNull
  public final RadioButton rbTotalRecorder;

  @NonNull
  public final RadioGroup rgRecorder;

  @NonNull
  public final AppTextView tvFilter;

  @NonNull
  public final AppTextView tvSearch;

  /**
   * Assigns each argument to its field unchecked; the two IndicatorLine, two RadioButton and
   * several LinearLayout parameters share types, so their order must follow bind's call.
   */
  public ActivityCoffeeShopRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPagerClg, @NonNull ImageButton ibtLeft,
      @NonNull IndicatorLine indicatorLine1Clg, @NonNull IndicatorLine indicatorLine2Clg,
      @NonNull ImageView ivFilter, @NonNull LinearLayout llFilter, @NonNull LinearLayout llSearch,
      @NonNull RadioButton rbMyRecorder, @NonNull RadioButton rbTotalRecorder,
      @NonNull RadioGroup rgRecorder, @NonNull AppTextView tvFilter,
      @NonNull AppTextView tvSearch) {
    this.rootView = rootView;
    this.flPagerClg = flPagerClg;
    this.ibtLeft = ibtLeft;
    this.indicatorLine1Clg = indicatorLine1Clg;
    this.indicatorLine2Clg = indicatorLine2Clg;
    this.ivFilter = ivFilter;
    this.llFilter = llFilter;
    this.llSearch = llSearch;
    this.rbMyRecorder = rbMyRecorder;
    this.rbTotalRecorder = rbTotalRecorder;
    this.rgRecorder = rgRecorder;
    this.tvFilter = tvFilter;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container-specific layout parameters.
   */
  @NonNull
  public static ActivityCoffeeShopRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is then added to it directly.
   */
  @NonNull
  public static ActivityCoffeeShopRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root, which bind needs, while the parent
    // still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_coffee_shop_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is never searched, only its descendants, so none of the 12 ids may be on the
   * root alone.
   */
  @NonNull
  public static ActivityCoffeeShopRecordsBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break out of this block leaves id at the id that came back
    // null.
    missingId: {
      id = R.id.fl_pager_clg;
      FrameLayout flPagerClg = ViewBindings.findChildViewById(rootView, id);
      if (flPagerClg == null) {
        break missingId;
      }

      id = R.id.ibt_left;
      ImageButton ibtLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibtLeft == null) {
        break missingId;
      }

      id = R.id.indicator_line_1_clg;
      IndicatorLine indicatorLine1Clg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine1Clg == null) {
        break missingId;
      }

      id = R.id.indicator_line_2_clg;
      IndicatorLine indicatorLine2Clg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine2Clg == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rb_my_recorder;
      RadioButton rbMyRecorder = ViewBindings.findChildViewById(rootView, id);
      if (rbMyRecorder == null) {
        break missingId;
      }

      id = R.id.rb_total_recorder;
      RadioButton rbTotalRecorder = ViewBindings.findChildViewById(rootView, id);
      if (rbTotalRecorder == null) {
        break missingId;
      }

      id = R.id.rg_recorder;
      RadioGroup rgRecorder = ViewBindings.findChildViewById(rootView, id);
      if (rgRecorder == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      AppTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AppTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is some other type, but
      // only after all 12 lookups have passed.
      return new ActivityCoffeeShopRecordsBinding((LinearLayout) rootView, flPagerClg, ibtLeft,
          indicatorLine1Clg, indicatorLine2Clg, ivFilter, llFilter, llSearch, rbMyRecorder,
          rbTotalRecorder, rgRecorder, tvFilter, tvSearch);
    }
    // The numeric id is turned into its resource name so the thrown message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
