/*
 * Holds typed references to the search field, buttons, containers, lists, refresh layout and
 * record count of the brand shop search layout, so callers need no repeated lookups. Both inflate
 * overloads lead into bind, which looks up each child in a fixed order and then either builds the
 * binding or throws, naming the first id it could not find. The root is cast to LinearLayout, so
 * the layout's top view must be one. All fields are final and set once in the constructor.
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

public final class ActivityBrandShopSearchBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind takes it as given rather than looking
   * it up.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppEditText etSearch;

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
   * Stores the references as given, with no lookup or checking; bind calls this only after every
   * lookup has returned a view.
   */
  public ActivityBrandShopSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppEditText etSearch, @NonNull ImageButton ibtClear, @NonNull ImageButton ibtLeft,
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
   * Meets the ViewBinding contract by returning the same LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityBrandShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityBrandShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout's own root rather
    // than parent; parent is still passed so the root receives layout params that suit it.
    View root = inflater.inflate(R.layout.activity_brand_shop_search, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned root and the added view the same object.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandShopSearchBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Lookups search below rootView and each one sets id first, so order only decides which id is
    // reported when several are absent. Example: with et_search present and ibt_clear absent, the
    // break comes at the second check and the error names ibt_clear.
    missingId: {
      id = R.id.et_search;
      AppEditText etSearch = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityBrandShopSearchBinding((LinearLayout) rootView, etSearch, ibtClear,
          ibtLeft, ibtRight, llClear, llHistory, llNoContent, llSearchList, recycleView,
          recycleViewHis, refreshFoot, refreshHead, smartRefreshLayout, tvRecordCount);
    }
    // Reached only through a break. id still holds the lookup that failed, and it is turned into
    // its full resource name, such as com.ralredex.ebike:id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time, with the resource name in the
    // message, rather than later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
