/*
 * Holds typed references to the views of the activity_over_order layout, so callers need no
 * findViewById calls. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each required child by id and stops with an error at the first one that is absent. A
 * caller that already has the tree can call bind directly. Every field is final and set once in
 * the constructor, so the object reflects only the tree it was built from.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.RatingBarCustom;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityOverOrderBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to LinearLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView alarmClockLottie;

  @NonNull
  public final FrameLayout flSuperPassDiscountTip;

  @NonNull
  public final LinearLayout llCdbBill;

  @NonNull
  public final LinearLayout llCotactUs;

  @NonNull
  public final LinearLayout llReportIssue;

  /**
   * Same object as rootView. bind takes it from the cast root rather than from an id lookup, so
   * both fields point at one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llTitleCdbOver;

  @NonNull
  public final RatingBarCustom ratingBarCs;

  /**
   * Like every view field here, rv is never null once construction succeeds, because bind throws
   * before calling the constructor if any lookup returns null.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvCost;

  @NonNull
  public final AppTextView tvOrder;

  @NonNull
  public final AppTextView tvStartEnd;

  @NonNull
  public final AppTextView tvStartTimeNew;

  @NonNull
  public final AppTextView tvSuperPassBuyDiscount;

  @NonNull
  public final AppTextView tvTime;

  /**
   * Stores each view as given and does no checks of its own. A caller that bypasses bind must pass
   * views from one tree to keep the fields consistent.
   */
  public ActivityOverOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView alarmClockLottie, @NonNull FrameLayout flSuperPassDiscountTip,
      @NonNull LinearLayout llCdbBill, @NonNull LinearLayout llCotactUs,
      @NonNull LinearLayout llReportIssue, @NonNull LinearLayout root,
      @NonNull LinearLayout llTitleCdbOver, @NonNull RatingBarCustom ratingBarCs,
      @NonNull RecyclerView rv, @NonNull TitleView title, @NonNull AppTextView tvCost,
      @NonNull AppTextView tvOrder, @NonNull AppTextView tvStartEnd,
      @NonNull AppTextView tvStartTimeNew, @NonNull AppTextView tvSuperPassBuyDiscount,
      @NonNull AppTextView tvTime) {
    this.rootView = rootView;
    this.alarmClockLottie = alarmClockLottie;
    this.flSuperPassDiscountTip = flSuperPassDiscountTip;
    this.llCdbBill = llCdbBill;
    this.llCotactUs = llCotactUs;
    this.llReportIssue = llReportIssue;
    this.root = root;
    this.llTitleCdbOver = llTitleCdbOver;
    this.ratingBarCs = ratingBarCs;
    this.rv = rv;
    this.title = title;
    this.tvCost = tvCost;
    this.tvOrder = tvOrder;
    this.tvStartEnd = tvStartEnd;
    this.tvStartTimeNew = tvStartTimeNew;
    this.tvSuperPassBuyDiscount = tvSuperPassBuyDiscount;
    this.tvTime = tvTime;
  }

  /**
   * Returns the top view, which an activity can pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent. The returned tree is attached nowhere,
   * and its root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityOverOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then calls addView itself, so bind receives this
   * layout's own root rather than the parent. The parent still supplies layout params. When
   * attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityOverOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_over_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view in a fixed order and throws on the first one missing, naming it.
   */
  @NonNull
  public static ActivityOverOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup last tried, so a break leaves it naming the view that
    // was not found. For example, if rv is absent, the break at its null check leaves id as
    // R.id.rv, and the message names that id.
    missingId: {
      id = R.id.alarm_clock_lottie;
      // The result type is inferred from the local variable. A view of another class under this id
      // raises ClassCastException here instead of the missing-view error.
      LottieAnimationView alarmClockLottie = ViewBindings.findChildViewById(rootView, id);
      if (alarmClockLottie == null) {
        break missingId;
      }

      id = R.id.fl_super_pass_discount_tip;
      FrameLayout flSuperPassDiscountTip = ViewBindings.findChildViewById(rootView, id);
      if (flSuperPassDiscountTip == null) {
        break missingId;
      }

      id = R.id.ll_cdb_bill;
      LinearLayout llCdbBill = ViewBindings.findChildViewById(rootView, id);
      if (llCdbBill == null) {
        break missingId;
      }

      id = R.id.ll_cotact_us;
      LinearLayout llCotactUs = ViewBindings.findChildViewById(rootView, id);
      if (llCotactUs == null) {
        break missingId;
      }

      id = R.id.ll_report_issue;
      LinearLayout llReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (llReportIssue == null) {
        break missingId;
      }

      // Taken straight from rootView with no lookup. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ll_title_cdb_over;
      LinearLayout llTitleCdbOver = ViewBindings.findChildViewById(rootView, id);
      if (llTitleCdbOver == null) {
        break missingId;
      }

      id = R.id.rating_bar_cs;
      RatingBarCustom ratingBarCs = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarCs == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      AppTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_order;
      AppTextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_start_end;
      AppTextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEnd == null) {
        break missingId;
      }

      id = R.id.tv_start_time_new;
      AppTextView tvStartTimeNew = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeNew == null) {
        break missingId;
      }

      id = R.id.tv_super_pass_buy_discount;
      AppTextView tvSuperPassBuyDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperPassBuyDiscount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new ActivityOverOrderBinding((LinearLayout) rootView, alarmClockLottie,
          flSuperPassDiscountTip, llCdbBill, llCotactUs, llReportIssue, root, llTitleCdbOver,
          ratingBarCs, rv, title, tvCost, tvOrder, tvStartEnd, tvStartTimeNew,
          tvSuperPassBuyDiscount, tvTime);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
