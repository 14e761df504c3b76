/*
 * Binds the points history screen's layout: inflate builds R.layout.activity_points_history and
 * passes the root to bind, which looks up nineteen child views in a fixed order and hands them
 * with the root to the constructor. The root is stored twice, as rootView and rootFrame, both the
 * same FrameLayout. The fields hold references, not copies, so setting text or visibility through
 * one changes the screen. A missing view, or one of the wrong class, makes bind throw, so no
 * partial binding is returned.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.SxRadioGroupPoints;

public final class ActivityPointsHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout backLayout;

  @NonNull
  public final FrameLayout pointsLayout;

  @NonNull
  public final ImageView arrowTitleImage;

  @NonNull
  public final ImageView normalPointsDesImage;

  @NonNull
  public final ImageView superPointsDesImage;

  @NonNull
  public final LinearLayout buySuperPassLayout;

  @NonNull
  public final LinearLayout normalPointsLayout;

  @NonNull
  public final LinearLayout pointsDesLayout;

  @NonNull
  public final LinearLayout remainTimeLayout;

  @NonNull
  public final LinearLayout superPointsLayout;

  @NonNull
  public final LinearLayout superPointsExpiredLayout;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Holds the root again: bind casts rootView to fill it, so rootView and rootFrame are one
   * object.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final SxRadioGroupPoints pointsRadioGroup;

  @NonNull
  public final AppTextView buySuperPassText;

  @NonNull
  public final AppTextView normalPointsText;

  @NonNull
  public final AppTextView rateText;

  @NonNull
  public final AppTextView remainTimeText;

  @NonNull
  public final AppTextView superPointsText;

  @NonNull
  public final AppTextView validPointsText;

  /**
   * Parameter order must match the call in bind. Several parameters share a type, so swapping two
   * FrameLayouts or two AppTextViews compiles but binds the wrong views.
   */
  public ActivityPointsHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backLayout, @NonNull FrameLayout pointsLayout,
      @NonNull ImageView arrowTitleImage, @NonNull ImageView normalPointsDesImage,
      @NonNull ImageView superPointsDesImage, @NonNull LinearLayout buySuperPassLayout,
      @NonNull LinearLayout normalPointsLayout, @NonNull LinearLayout pointsDesLayout,
      @NonNull LinearLayout remainTimeLayout, @NonNull LinearLayout superPointsLayout,
      @NonNull LinearLayout superPointsExpiredLayout, @NonNull LinearLayout titleLayout,
      @NonNull FrameLayout rootFrame, @NonNull SxRadioGroupPoints pointsRadioGroup,
      @NonNull AppTextView buySuperPassText, @NonNull AppTextView normalPointsText,
      @NonNull AppTextView rateText, @NonNull AppTextView remainTimeText,
      @NonNull AppTextView superPointsText, @NonNull AppTextView validPointsText) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.pointsLayout = pointsLayout;
    this.arrowTitleImage = arrowTitleImage;
    this.normalPointsDesImage = normalPointsDesImage;
    this.superPointsDesImage = superPointsDesImage;
    this.buySuperPassLayout = buySuperPassLayout;
    this.normalPointsLayout = normalPointsLayout;
    this.pointsDesLayout = pointsDesLayout;
    this.remainTimeLayout = remainTimeLayout;
    this.superPointsLayout = superPointsLayout;
    this.superPointsExpiredLayout = superPointsExpiredLayout;
    this.titleLayout = titleLayout;
    this.rootFrame = rootFrame;
    this.pointsRadioGroup = pointsRadioGroup;
    this.buySuperPassText = buySuperPassText;
    this.normalPointsText = normalPointsText;
    this.rateText = rateText;
    this.remainTimeText = remainTimeText;
    this.superPointsText = superPointsText;
    this.validPointsText = validPointsText;
  }

  /**
   * Returns the FrameLayout that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is neither attached nor given parent-derived layout
   * parameters.
   */
  @NonNull
  public static ActivityPointsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout parameters. attachToParent true
    // with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_points_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups and error reporting are left to bind, so both inflate overloads share its rules.
    return bind(root);
  }

  @NonNull
  public static ActivityPointsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it names the first view not found; a
    // complete pass returns from inside the block.
    missingId: {
      id = R.id.fl_back;
      // The lookup searches the root's descendants: null means no match, while a match of a
      // different class throws ClassCastException at this assignment.
      FrameLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.fl_points;
      FrameLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow_title;
      ImageView arrowTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowTitleImage == null) {
        break missingId;
      }

      id = R.id.iv_normal_points_des;
      ImageView normalPointsDesImage = ViewBindings.findChildViewById(rootView, id);
      if (normalPointsDesImage == null) {
        break missingId;
      }

      id = R.id.iv_super_points_des;
      ImageView superPointsDesImage = ViewBindings.findChildViewById(rootView, id);
      if (superPointsDesImage == null) {
        break missingId;
      }

      id = R.id.ll_buy_super_pass;
      LinearLayout buySuperPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (buySuperPassLayout == null) {
        break missingId;
      }

      id = R.id.ll_normal_points;
      LinearLayout normalPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalPointsLayout == null) {
        break missingId;
      }

      id = R.id.ll_points_des;
      LinearLayout pointsDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsDesLayout == null) {
        break missingId;
      }

      id = R.id.ll_remain_time;
      LinearLayout remainTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeLayout == null) {
        break missingId;
      }

      id = R.id.ll_super_points;
      LinearLayout superPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (superPointsLayout == null) {
        break missingId;
      }

      id = R.id.ll_super_points_expired;
      LinearLayout superPointsExpiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (superPointsExpiredLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Unlike in the personal credit binding, the root is cast only after twelve lookups. A
      // layout missing one of those IDs therefore reports the ID even if its root is not a
      // FrameLayout.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.sx_rg;
      SxRadioGroupPoints pointsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (pointsRadioGroup == null) {
        break missingId;
      }

      id = R.id.tv_buy_super_pass;
      AppTextView buySuperPassText = ViewBindings.findChildViewById(rootView, id);
      if (buySuperPassText == null) {
        break missingId;
      }

      id = R.id.tv_normal_points;
      AppTextView normalPointsText = ViewBindings.findChildViewById(rootView, id);
      if (normalPointsText == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      AppTextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      AppTextView remainTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeText == null) {
        break missingId;
      }

      // The ID is spelled with a capital P; renaming it in the layout makes this reference fail to
      // compile until it is changed to match.
      id = R.id.tv_super_Points;
      AppTextView superPointsText = ViewBindings.findChildViewById(rootView, id);
      if (superPointsText == null) {
        break missingId;
      }

      id = R.id.tv_valid_points;
      AppTextView validPointsText = ViewBindings.findChildViewById(rootView, id);
      if (validPointsText == null) {
        break missingId;
      }

      // All nineteen lookups passed; the root is cast again here, and rootFrame is that same
      // object.
      return new ActivityPointsHistoryBinding((FrameLayout) rootView, backLayout, pointsLayout,
          arrowTitleImage, normalPointsDesImage, superPointsDesImage, buySuperPassLayout,
          normalPointsLayout, pointsDesLayout, remainTimeLayout, superPointsLayout,
          superPointsExpiredLayout, titleLayout, rootFrame, pointsRadioGroup, buySuperPassText,
          normalPointsText, rateText, remainTimeText, superPointsText, validPointsText);
    }
    // For example, with tv_rate missing but the fifteen views before it present, id holds
    // R.id.tv_rate. The message then ends with :id/tv_rate after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's NonNull result: it returns only a binding with every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
