/*
 * Binds the fourteen child views of the activity_record_search_history layout, among them an
 * EditText, three ImageButtons, two RecyclerViews and SmartRefreshLayout pieces, to final fields.
 * Both inflate overloads inflate the layout and finish in bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up each id in a fixed order and builds the binding only when
 * none is missing; otherwise it throws with the name of the first id it failed to find.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.ralredex.ebike.customview.AppTextView;

/**
 * Every field is final and non-null once bind has built the instance, so callers can use the
 * references directly without null checks.
 */
public final class ActivityRecordSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton ibtClear;

  @NonNull
  public final ImageButton ibtLeft;

  @NonNull
  public final ImageButton ibtRight;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llNoContent;

  @NonNull
  public final LinearLayout llSearchList;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView recycleViewHis;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView tvRecordCount;

  /**
   * Public, but does no lookups or validation of its own; only bind verifies that every view
   * exists before calling it.
   */
  public ActivityRecordSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageButton ibtClear, @NonNull ImageButton ibtLeft,
      @NonNull ImageButton ibtRight, @NonNull LinearLayout llClear, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llNoContent, @NonNull LinearLayout llSearchList,
      @NonNull RecyclerView recycleView, @NonNull RecyclerView recycleViewHis,
      @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppTextView tvRecordCount) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibtClear = ibtClear;
    this.ibtLeft = ibtLeft;
    this.ibtRight = ibtRight;
    this.llClear = llClear;
    this.llHistory = llHistory;
    this.llNoContent = llNoContent;
    this.llSearchList = llSearchList;
    this.recycleView = recycleView;
    this.recycleViewHis = recycleViewHis;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvRecordCount = tvRecordCount;
  }

  /**
   * Returns the root stored at construction, typed as LinearLayout because bind casts the root to
   * that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's root rather than parent;
    // attaching, when asked, is done separately by addView just below.
    View root = inflater.inflate(R.layout.activity_record_search_history, parent, false);
    // Requires a non-null parent whenever attachToParent is true; the no-parent overload passes
    // false and so never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the view that was absent,
    // skipping every later lookup and the constructor.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ibt_clear;
      ImageButton ibtClear = ViewBindings.findChildViewById(rootView, id);
      if (ibtClear == null) {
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

      id = R.id.ll_clear;
      LinearLayout llClear = ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_no_content;
      LinearLayout llNoContent = ViewBindings.findChildViewById(rootView, id);
      if (llNoContent == null) {
        break missingId;
      }

      id = R.id.ll_search_list;
      LinearLayout llSearchList = ViewBindings.findChildViewById(rootView, id);
      if (llSearchList == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.recycle_view_his;
      RecyclerView recycleViewHis = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewHis == null) {
        break missingId;
      }

      // Each of these three ids must exist somewhere under the root; the lookup goes by id alone,
      // so it does not matter whether they are nested inside one another.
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

      // Reached only after the last lookup, tv_record_count, succeeds; a root whose type is not
      // LinearLayout fails here with ClassCastException.
      return new ActivityRecordSearchHistoryBinding((LinearLayout) rootView, etSearch, ibtClear,
          ibtLeft, ibtRight, llClear, llHistory, llNoContent, llSearchList, recycleView,
          recycleViewHis, refreshFoot, refreshHead, smartRefreshLayout, tvRecordCount);
    }
    // If, say, ibt_left were missing, id would still be R.id.ibt_left, and the message would read
    // the fixed prefix followed by the package-qualified name ending in id/ibt_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
