/*
 * Turns the activity_walk_reward_his_list layout into typed view references. inflate builds the
 * view tree and passes its root to bind. bind looks up eight children by id in a fixed order. Only
 * when all eight are found does it call the constructor with them and with the root cast to
 * LinearLayout. Every field is final and set once, and a lookup that comes back null stops bind
 * with a NullPointerException naming that id.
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
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Holds view references only and keeps no other state, so two bindings of the same root point at
 * the same views.
 */
public final class ActivityWalkRewardHisListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final ShadowLayout slStartWalk;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView tvWalkTip;

  @NonNull
  public final TitleView walkTitle;

  /**
   * Assigns each argument with no null check; a caller that skips bind must supply real views
   * itself.
   */
  public ActivityWalkRewardHisListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listViewHistory, @NonNull LinearLayout llEmpty,
      @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
      @NonNull ShadowLayout slStartWalk, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull AppTextView tvWalkTip, @NonNull TitleView walkTitle) {
    this.rootView = rootView;
    this.listViewHistory = listViewHistory;
    this.llEmpty = llEmpty;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.slStartWalk = slStartWalk;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvWalkTip = tvWalkTip;
    this.walkTitle = walkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkRewardHisListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkRewardHisListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because the inflater would otherwise return the
    // parent while bind must search the inflated root; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_walk_reward_his_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkRewardHisListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. If refresh_head
    // is absent, the first three lookups succeed and the error names refresh_head.
    // findChildViewById searches the root's descendants, not the root itself.
    missingId: {
      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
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

      id = R.id.sl_start_walk;
      ShadowLayout slStartWalk = ViewBindings.findChildViewById(rootView, id);
      if (slStartWalk == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_walk_tip;
      AppTextView tvWalkTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkTip == null) {
        break missingId;
      }

      id = R.id.walk_title;
      TitleView walkTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast expects the layout's root to be a
      // LinearLayout.
      return new ActivityWalkRewardHisListBinding((LinearLayout) rootView, listViewHistory,
          llEmpty, refreshFoot, refreshHead, slStartWalk, smartRefreshLayout, tvWalkTip,
          walkTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with something
    // like :id/ll_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
