/*
 * Keeps direct references to the views of the activity_search_cdb_shop layout, so callers read
 * fields instead of looking each view up. Both inflate methods turn the layout into a view tree
 * and pass its root to bind. Bind looks up seven required children by ID under that root and
 * builds the binding only when all of them are found. A missing child ends bind with a
 * NullPointerException naming its ID, so bind never returns a binding with a null field.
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
import com.ralredex.ebike.customview.AppEditText;

public final class ActivitySearchCdbShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppEditText etSearch;

  @NonNull
  public final FrameLayout flCancelSearch;

  @NonNull
  public final FrameLayout flCancelSearch2;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public ActivitySearchCdbShopBinding(@NonNull LinearLayout rootView,
      @NonNull AppEditText etSearch, @NonNull FrameLayout flCancelSearch,
      @NonNull FrameLayout flCancelSearch2, @NonNull RecyclerView listViewHistory,
      @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flCancelSearch = flCancelSearch;
    this.flCancelSearch2 = flCancelSearch2;
    this.listViewHistory = listViewHistory;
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
  public static ActivitySearchCdbShopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout parameters for the root,
    // and nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCdbShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout parameters from
    // parent while still returning the layout's own root, which bind needs for its lookups and its
    // cast.
    View root = inflater.inflate(R.layout.activity_search_cdb_shop, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned view unchanged; when attachToParent is true, parent
      // must not be null or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCdbShopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the ID that failed, and lookups
      // run in alphabetical ID order: with et_search present but fl_cancel_search absent, the
      // error names fl_cancel_search and the five later IDs are never checked.
      id = R.id.et_search;
      AppEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_cancel_search;
      FrameLayout flCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (flCancelSearch == null) {
        break missingId;
      }

      id = R.id.fl_cancel_search_2;
      FrameLayout flCancelSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (flCancelSearch2 == null) {
        break missingId;
      }

      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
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

      // Runs only after all seven lookups succeed; the cast throws a ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivitySearchCdbShopBinding((LinearLayout) rootView, etSearch, flCancelSearch,
          flCancelSearch2, listViewHistory, refreshFoot, refreshHead, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
