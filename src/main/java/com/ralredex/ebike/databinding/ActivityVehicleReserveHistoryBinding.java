/*
 * Binds the activity_vehicle_reserve_history layout to typed fields. These are a LinearLayout root
 * that is also exposed as container, a RecyclerView, two LinearLayouts, and a SmartRefreshLayout
 * with a ClassicsHeader and a ClassicsFooter. inflate produces the tree and hands it to bind,
 * which resolves the six children by id and builds the binding only when every one exists. The
 * first missing child stops the search and is reported by resource name in a NullPointerException.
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

public final class ActivityVehicleReserveHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llEventNo;

  /**
   * Refers to the same LinearLayout as rootView; bind takes it from the root by cast instead of a
   * lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llTitleReserveHis;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Assigns each field as given, with no lookups or null checks of its own.
   */
  public ActivityVehicleReserveHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listViewHistory, @NonNull LinearLayout llEventNo,
      @NonNull LinearLayout container,
      @NonNull LinearLayout llTitleReserveHis, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.listViewHistory = listViewHistory;
    this.llEventNo = llEventNo;
    this.container = container;
    this.llTitleReserveHis = llTitleReserveHis;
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
  public static ActivityVehicleReserveHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleReserveHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root. When attachToParent is true,
    // the next step adds that root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_vehicle_reserve_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleReserveHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The label lets any failed lookup jump past the return to the shared throw, with id left at
    // the failing view's id.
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

      // This step sits between lookups but can never fail: the root is the container itself,
      // obtained by cast rather than search, because findChildViewById looks only below rootView.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_title_reserve_his;
      LinearLayout llTitleReserveHis = ViewBindings.findChildViewById(rootView, id);
      if (llTitleReserveHis == null) {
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

      // The header, footer and refresh layout are each looked up from rootView independently.
      // Their nesting does not matter to bind; each only has to be somewhere below the root.
      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new ActivityVehicleReserveHistoryBinding((LinearLayout) rootView, listViewHistory,
          llEventNo, container, llTitleReserveHis, refreshFoot, refreshHead, smartRefreshLayout);
    }
    // Reached only via a break. getResourceName converts the stored int id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
