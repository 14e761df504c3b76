/*
 * Binds the activity_ev_car_search layout's views to final fields. These include a search field,
 * two image buttons, two list containers with a RecyclerView each, and a SmartRefreshLayout with
 * its classic header and footer. inflate hands the root to bind, which resolves the eleven
 * required children in field order and throws on the first absent one, naming its id. The root is
 * taken as a LinearLayout and exposed through rootView and getRoot().
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.ralredex.ebike.customview.AppEditText;
import com.ralredex.ebike.customview.AppTextView;

public final class ActivityEvCarSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppEditText etSearch;

  @NonNull
  public final ImageButton ibtLeft;

  @NonNull
  public final ImageButton ibtRight;

  @NonNull
  public final LinearLayout llRecommendList;

  @NonNull
  public final LinearLayout llSearchList;

  @NonNull
  public final RecyclerView recycleViewRecommend;

  @NonNull
  public final RecyclerView recycleViewSearch;

  /**
   * Resolved by its own id search over the whole tree rather than through smartRefreshLayout, so
   * the inflated layout must contain a view with the id refresh_foot; the same holds for
   * refreshHead and refresh_head.
   */
  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView tvRecordCount;

  /**
   * Stores each view as given, with no lookup or null check; bind is the path that ensures all
   * twelve are present and come from one tree.
   */
  public ActivityEvCarSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppEditText etSearch, @NonNull ImageButton ibtLeft, @NonNull ImageButton ibtRight,
      @NonNull LinearLayout llRecommendList, @NonNull LinearLayout llSearchList,
      @NonNull RecyclerView recycleViewRecommend, @NonNull RecyclerView recycleViewSearch,
      @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppTextView tvRecordCount) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibtLeft = ibtLeft;
    this.ibtRight = ibtRight;
    this.llRecommendList = llRecommendList;
    this.llSearchList = llSearchList;
    this.recycleViewRecommend = recycleViewRecommend;
    this.recycleViewSearch = recycleViewSearch;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvRecordCount = tvRecordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvCarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvCarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument lets parent supply layout params without attaching; the actual attach
    // happens below only when requested.
    View root = inflater.inflate(R.layout.activity_ev_car_search, parent, false);
    // A null parent combined with attachToParent true makes this addView call throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvCarSearchBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first absent view. For example, if ll_search_list is absent, the
    // first four lookups succeed, the fifth breaks with id set to R.id.ll_search_list, the later
    // views are never looked up, and the exception names ll_search_list.
    missingId: {
      id = R.id.et_search;
      AppEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ibt_left;
      ImageButton ibtLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibtLeft == null) {
        break missingId;
      }

      id = R.id.ibt_right;
      ImageButton ibtRight = ViewBindings.findChildViewById(rootView, id);
      if (ibtRight == null) {
        break missingId;
      }

      id = R.id.ll_recommend_list;
      LinearLayout llRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendList == null) {
        break missingId;
      }

      id = R.id.ll_search_list;
      LinearLayout llSearchList = ViewBindings.findChildViewById(rootView, id);
      if (llSearchList == null) {
        break missingId;
      }

      id = R.id.recycle_view_recommend;
      RecyclerView recycleViewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewRecommend == null) {
        break missingId;
      }

      id = R.id.recycle_view_search;
      RecyclerView recycleViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewSearch == null) {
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

      id = R.id.tv_record_count;
      AppTextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast here throws a ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityEvCarSearchBinding((LinearLayout) rootView, etSearch, ibtLeft, ibtRight,
          llRecommendList, llSearchList, recycleViewRecommend, recycleViewSearch, refreshFoot,
          refreshHead, smartRefreshLayout, tvRecordCount);
    }
    // Only reachable through a break, so id is always the first absent view's id, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
