/*
 * Holds typed references to the views of one swipeable news-history row, built from the
 * notify_news_history_item_layout resource. inflate creates the view tree and hands it to bind.
 * bind looks up each required child by id in a fixed order, stops at the first one that is absent,
 * and otherwise passes every view it found to the constructor. The root must be a SwipeMenuLayout,
 * and it is stored twice, as rootView and as swipeMenu. All fields are final, so one binding
 * describes one inflated tree for its whole life.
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
import com.ralredex.ebike.customview.slide.SwipeMenuLayout;

public final class NotifyNewsHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  public final SwipeMenuLayout rootView;

  @NonNull
  public final FrameLayout flLink;

  @NonNull
  public final ImageView ivNewsIcon;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final FrameLayout llMenu;

  @NonNull
  public final View redDot;

  /**
   * Same object as rootView: bind fills this slot by casting the root itself, not by searching for
   * a child view.
   */
  @NonNull
  public final SwipeMenuLayout swipeMenu;

  @NonNull
  public final AppTextView tvContent;

  @NonNull
  public final AppTextView tvDate;

  @NonNull
  public final AppTextView tvTime;

  @NonNull
  public final AppTextView tvTitle;

  /**
   * Stores the views exactly as given, with no checks of its own; bind passes the root in both the
   * rootView and swipeMenu slots, which is what keeps those two fields the same object.
   */
  public NotifyNewsHistoryItemLayoutBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull FrameLayout flLink, @NonNull ImageView ivNewsIcon, @NonNull View line,
      @NonNull LinearLayout llContent, @NonNull FrameLayout llMenu, @NonNull View redDot,
      @NonNull SwipeMenuLayout swipeMenu, @NonNull AppTextView tvContent,
      @NonNull AppTextView tvDate, @NonNull AppTextView tvTime, @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.flLink = flLink;
    this.ivNewsIcon = ivNewsIcon;
    this.line = line;
    this.llContent = llContent;
    this.llMenu = llMenu;
    this.redDot = redDot;
    this.swipeMenu = swipeMenu;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyNewsHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so the parent only supplies layout
    // parameters; the addView below does the attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.notify_news_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyNewsHistoryItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; id is set
    // before each lookup, so on a break it holds the id that was not found.
    missingId: {
      id = R.id.fl_link;
      FrameLayout flLink = ViewBindings.findChildViewById(rootView, id);
      if (flLink == null) {
        break missingId;
      }

      id = R.id.iv_news_icon;
      ImageView ivNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      FrameLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // The root fills this slot; a root of another type throws ClassCastException here, but only
      // after the six lookups above have all succeeded.
      SwipeMenuLayout swipeMenu = (SwipeMenuLayout) rootView;

      id = R.id.tv_content;
      AppTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NotifyNewsHistoryItemLayoutBinding((SwipeMenuLayout) rootView, flLink, ivNewsIcon,
          line, llContent, llMenu, redDot, swipeMenu, tvContent, tvDate, tvTime, tvTitle);
    }
    // Turns the numeric id into its resource name for the message; for example, if both tv_date
    // and tv_title are absent, the tv_date lookup runs first, so the exception names tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
