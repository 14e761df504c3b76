/*
 * Holds typed references to the views of the news fragment screen built from
 * notify_news_layout_fragment. These are a RecyclerView list, an empty-state LinearLayout, and a
 * SmartRefreshLayout with its ClassicsHeader and ClassicsFooter. inflate creates the tree and
 * calls bind, which requires all five children and fails on the first one it cannot find. The root
 * must be a FrameLayout, and bind casts it only after every lookup has succeeded.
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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;

public final class NotifyNewsLayoutFragmentBinding implements ViewBinding {
  /**
   * The top of the inflated tree and the value getRoot returns; the five other fields are views
   * found by id below it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llEmptyNews;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public NotifyNewsLayoutFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listViewHistory, @NonNull LinearLayout llEmptyNews,
      @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.listViewHistory = listViewHistory;
    this.llEmptyNews = llEmptyNews;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyNewsLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the parent is used only for layout parameters; the addView that follows attaches
    // the root, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.notify_news_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyNewsLayoutFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: list_view_history, ll_empty_news, refresh_foot, refresh_head,
    // smart_refresh_layout. The first absent view breaks out of the block with id still set to its
    // id.
    missingId: {
      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_empty_news;
      LinearLayout llEmptyNews = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyNews == null) {
        break missingId;
      }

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

      // The root is cast to FrameLayout only here, so a missing child is reported before a wrong
      // root type could raise ClassCastException.
      return new NotifyNewsLayoutFragmentBinding((FrameLayout) rootView, listViewHistory,
          llEmptyNews, refreshFoot, refreshHead, smartRefreshLayout);
    }
    // Resolves the failed id to its resource name; if refresh_head is the first id not found, the
    // NullPointerException message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
