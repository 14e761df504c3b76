/*
 * Builds a typed holder for a screen whose root is a FrameLayout, wrapping a redeem button
 * container, a history RecyclerView, an empty-state layout, and a pull-to-refresh layout with its
 * header and footer. inflate creates the tree from its layout resource, optionally attaches it,
 * and delegates to bind. bind finds the six children by id in a fixed order and either returns a
 * holder with every reference set or throws naming the first id it could not find.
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

public final class AcRewardLayoutFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout btStartRedeem;

  /**
   * Filled from the id list_view_history, whose name differs from this field's name.
   */
  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LinearLayout llEmptyReward;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public AcRewardLayoutFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btStartRedeem, @NonNull RecyclerView historyList,
      @NonNull LinearLayout llEmptyReward, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.btStartRedeem = btStartRedeem;
    this.historyList = historyList;
    this.llEmptyReward = llEmptyReward;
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
  public static AcRewardLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. The
    // parent is still used for the root's layout params.
    View root = inflater.inflate(R.layout.ac_reward_layout_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRewardLayoutFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      id = R.id.bt_start_redeem;
      // findChildViewById returns null when no view with the id exists under the root. The result
      // is assigned without an explicit cast, so a view of another type fails here with
      // ClassCastException.
      FrameLayout btStartRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btStartRedeem == null) {
        break missingId;
      }

      id = R.id.list_view_history;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.ll_empty_reward;
      LinearLayout llEmptyReward = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyReward == null) {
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

      // The root is cast only after all six lookups pass, so a root that is not a FrameLayout and
      // also lacks a child reports the missing id first.
      return new AcRewardLayoutFragmentBinding((FrameLayout) rootView, btStartRedeem, historyList,
          llEmptyReward, refreshFoot, refreshHead, smartRefreshLayout);
    }
    // Example: if bt_start_redeem and ll_empty_reward are both absent, the first check leaves at
    // once, so only id/bt_start_redeem appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
