/*
 * Binds the gold event history layout. inflate builds the tree from
 * R.layout.activity_gold_event_history and hands it to bind. bind finds the history list, the
 * ll_event_no and title containers, and the refresh header, footer and layout, then stores them
 * with the root in final fields. The first lookup that fails stops bind with a
 * NullPointerException naming that id.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;

public final class ActivityGoldEventHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llEventNo;

  /**
   * Set by bind to the root view itself rather than to a child, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout prizeHistoryList;

  @NonNull
  public final LinearLayout llTitleGoldEventHis;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public ActivityGoldEventHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listViewHistory, @NonNull LinearLayout llEventNo,
      @NonNull LinearLayout prizeHistoryList,
      @NonNull LinearLayout llTitleGoldEventHis, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.listViewHistory = listViewHistory;
    this.llEventNo = llEventNo;
    this.prizeHistoryList = prizeHistoryList;
    this.llTitleGoldEventHis = llTitleGoldEventHis;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoldEventHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoldEventHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, because attachToRoot is false; attaching is
    // done by the explicit addView.
    View root = inflater.inflate(R.layout.activity_gold_event_history, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five children by id in a fixed order; the order decides which id the error
   * reports when several are missing.
   */
  @NonNull
  public static ActivityGoldEventHistoryBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_event_no;
      LinearLayout llEventNo = ViewBindings.findChildViewById(rootView, id);
      if (llEventNo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after two lookups, so a root of another type throws
      // ClassCastException at this point.
      LinearLayout prizeHistoryList = (LinearLayout) rootView;

      id = R.id.ll_title_gold_event_his;
      LinearLayout llTitleGoldEventHis = ViewBindings.findChildViewById(rootView, id);
      if (llTitleGoldEventHis == null) {
        break missingId;
      }

      // The refresh ids are shared with the other bindings, but each lookup searches only under
      // this rootView, so views from other layouts cannot match.
      id = R.id.refresh_foot;
      ClassicsFooter refreshFoot = ViewBindings.findChildViewById(rootView, id);
      if (refreshFoot == null) {
        break missingId;
      }

      id = R.id.refresh_head;
      ClassicsHeader refreshHead = ViewBindings.findChildViewById(rootView, id);
      if (refreshHead == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new ActivityGoldEventHistoryBinding((LinearLayout) rootView, listViewHistory,
          llEventNo, prizeHistoryList, llTitleGoldEventHis, refreshFoot, refreshHead,
          smartRefreshLayout);
    }
    // id still holds the value whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
