/*
 * Holds typed references to the views of the reward store layout, so callers do not have to look
 * them up by id. A caller gets an instance from inflate, which builds the layout and passes its
 * root to bind, or calls bind directly on a root that is already inflated. bind looks up eleven
 * child ids in a fixed order. It either builds the binding from all of them or throws, naming the
 * first id it could not find. Every field is final, so the references never change after
 * construction.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView3;

public final class ActivityRewardStoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRewards;

  @NonNull
  public final NestedScrollView nestView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleView3 titleStore;

  @NonNull
  public final AppTextView tvNoMore;

  @NonNull
  public final AppTextView tvPointRule;

  @NonNull
  public final AppTextView tvPoints;

  public ActivityRewardStoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llRewards, @NonNull NestedScrollView nestView,
      @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TitleView3 titleStore, @NonNull AppTextView tvNoMore,
      @NonNull AppTextView tvPointRule, @NonNull AppTextView tvPoints) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.llRewards = llRewards;
    this.nestView = nestView;
    this.recycleView = recycleView;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleStore = titleStore;
    this.tvNoMore = tvNoMore;
    this.tvPointRule = tvPointRule;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is inflated without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, because then the inflater returns the layout's
    // own root rather than the parent, and bind needs that root. Here the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_reward_store, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardStoreBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id being searched,
    // so the code after the block can name it. Reaching the return means every view was found.
    missingId: {
      id = R.id.ll_empty;
      // findChildViewById searches the views beneath rootView and yields null when none of them
      // carries the id.
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_rewards;
      LinearLayout llRewards = ViewBindings.findChildViewById(rootView, id);
      if (llRewards == null) {
        break missingId;
      }

      id = R.id.nest_view;
      NestedScrollView nestView = ViewBindings.findChildViewById(rootView, id);
      if (nestView == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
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

      id = R.id.title_store;
      TitleView3 titleStore = ViewBindings.findChildViewById(rootView, id);
      if (titleStore == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      AppTextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      id = R.id.tv_point_rule;
      AppTextView tvPointRule = ViewBindings.findChildViewById(rootView, id);
      if (tvPointRule == null) {
        break missingId;
      }

      id = R.id.tv_points;
      AppTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A root of any other type fails here
      // with a ClassCastException instead of the missing-view error.
      return new ActivityRewardStoreBinding((LinearLayout) rootView, llEmpty, llRewards, nestView,
          recycleView, refreshFoot, refreshHead, smartRefreshLayout, titleStore, tvNoMore,
          tvPointRule, tvPoints);
    }
    // For example, if tv_point_rule is absent but every earlier id resolves, id holds
    // R.id.tv_point_rule and the message ends with its full resource name. Lookups stop at the
    // first failure, so any later missing ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
