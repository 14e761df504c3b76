/*
 * Binds the views of R.layout.activity_dragon_draw to typed, final fields. The binding is built in
 * one of two ways. The inflate overloads build the layout and pass its root to bind.
 * Alternatively, bind is called directly on a root that already exists. bind finds each required
 * child by ID and passes the full set to the constructor. If any child is absent, no binding is
 * made and a NullPointerException names the first missing ID. The root must be a FrameLayout.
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
import com.ralredex.ebike.customview.DragonFrameLayout;
import com.ralredex.ebike.customview.SquareBigFrameLayout;
import com.ralredex.ebike.customview.TitleView;

/**
 * Holds the root plus twenty required child views; every field is final and is set once by the
 * constructor.
 */
public final class ActivityDragonDrawBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed FrameLayout because bind casts the root to that class.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flDrawEmpty;

  @NonNull
  public final FrameLayout flDrawResult;

  @NonNull
  public final DragonFrameLayout flScroll;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView lightBg;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llChild;

  @NonNull
  public final LinearLayout llChild1;

  @NonNull
  public final LinearLayout llDrawResult;

  @NonNull
  public final LinearLayout llStartDraw;

  @NonNull
  public final LinearLayout llTitleDragon;

  @NonNull
  public final SquareBigFrameLayout squareBg;

  @NonNull
  public final TitleView titleDragon;

  @NonNull
  public final AppTextView tvDetail;

  @NonNull
  public final AppTextView tvEmpty;

  @NonNull
  public final AppTextView tvGot;

  @NonNull
  public final AppTextView tvStart;

  @NonNull
  public final View yellowBg;

  /**
   * Stores the views exactly as passed without checking them; bind is the path that ensures none
   * is null before calling this.
   */
  public ActivityDragonDrawBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flDrawEmpty, @NonNull FrameLayout flDrawResult,
      @NonNull DragonFrameLayout flScroll, @NonNull ImageView ivCancel, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivResult, @NonNull ImageView lightBg, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llChild, @NonNull LinearLayout llChild1,
      @NonNull LinearLayout llDrawResult, @NonNull LinearLayout llStartDraw,
      @NonNull LinearLayout llTitleDragon, @NonNull SquareBigFrameLayout squareBg,
      @NonNull TitleView titleDragon, @NonNull AppTextView tvDetail, @NonNull AppTextView tvEmpty,
      @NonNull AppTextView tvGot, @NonNull AppTextView tvStart, @NonNull View yellowBg) {
    this.rootView = rootView;
    this.flDrawEmpty = flDrawEmpty;
    this.flDrawResult = flDrawResult;
    this.flScroll = flScroll;
    this.ivCancel = ivCancel;
    this.ivEmpty = ivEmpty;
    this.ivResult = ivResult;
    this.lightBg = lightBg;
    this.llBottom = llBottom;
    this.llChild = llChild;
    this.llChild1 = llChild1;
    this.llDrawResult = llDrawResult;
    this.llStartDraw = llStartDraw;
    this.llTitleDragon = llTitleDragon;
    this.squareBg = squareBg;
    this.titleDragon = titleDragon;
    this.tvDetail = tvDetail;
    this.tvEmpty = tvEmpty;
    this.tvGot = tvGot;
    this.tvStart = tvStart;
    this.yellowBg = yellowBg;
  }

  /**
   * The covariant return type lets callers use the root as a FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's own layout_ attributes have no parent to build LayoutParams
   * from, so they are not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityDragonDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDragonDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent;
    // the parent only supplies LayoutParams here, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_dragon_draw, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDragonDrawBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any break leaves this block and skips the return, landing on the error path with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.fl_draw_empty;
      FrameLayout flDrawEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flDrawEmpty == null) {
        break missingId;
      }

      id = R.id.fl_draw_result;
      FrameLayout flDrawResult = ViewBindings.findChildViewById(rootView, id);
      if (flDrawResult == null) {
        break missingId;
      }

      id = R.id.fl_scroll;
      // The generic result is cast to the declared type, so a view of another class under this ID
      // throws ClassCastException rather than reaching the missing-view path.
      DragonFrameLayout flScroll = ViewBindings.findChildViewById(rootView, id);
      if (flScroll == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.light_bg;
      ImageView lightBg = ViewBindings.findChildViewById(rootView, id);
      if (lightBg == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_child;
      LinearLayout llChild = ViewBindings.findChildViewById(rootView, id);
      if (llChild == null) {
        break missingId;
      }

      id = R.id.ll_child_1;
      LinearLayout llChild1 = ViewBindings.findChildViewById(rootView, id);
      if (llChild1 == null) {
        break missingId;
      }

      id = R.id.ll_draw_result;
      LinearLayout llDrawResult = ViewBindings.findChildViewById(rootView, id);
      if (llDrawResult == null) {
        break missingId;
      }

      id = R.id.ll_start_draw;
      LinearLayout llStartDraw = ViewBindings.findChildViewById(rootView, id);
      if (llStartDraw == null) {
        break missingId;
      }

      id = R.id.ll_title_dragon;
      LinearLayout llTitleDragon = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDragon == null) {
        break missingId;
      }

      id = R.id.square_bg;
      SquareBigFrameLayout squareBg = ViewBindings.findChildViewById(rootView, id);
      if (squareBg == null) {
        break missingId;
      }

      id = R.id.title_dragon;
      TitleView titleDragon = ViewBindings.findChildViewById(rootView, id);
      if (titleDragon == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_got;
      AppTextView tvGot = ViewBindings.findChildViewById(rootView, id);
      if (tvGot == null) {
        break missingId;
      }

      id = R.id.tv_start;
      AppTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Declared as plain View, so any view class carrying this ID is accepted.
      id = R.id.yellow_bg;
      View yellowBg = ViewBindings.findChildViewById(rootView, id);
      if (yellowBg == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivityDragonDrawBinding((FrameLayout) rootView, flDrawEmpty, flDrawResult,
          flScroll, ivCancel, ivEmpty, ivResult, lightBg, llBottom, llChild, llChild1, llDrawResult,
          llStartDraw, llTitleDragon, squareBg, titleDragon, tvDetail, tvEmpty, tvGot, tvStart,
          yellowBg);
    }
    // getResourceName returns the full package:type/entry form, for example
    // com.ralredex.ebike:id/fl_draw_empty when the first lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // With yellow_bg missing, the message reads "Missing required view with ID:
    // com.ralredex.ebike:id/yellow_bg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
