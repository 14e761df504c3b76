/*
 * Builds a typed holder for a trip screen whose root is a LinearLayout. It wraps a start-trip
 * container, a history RecyclerView, an empty-state layout, a refresh layout with header and
 * footer, and two text views. inflate creates the tree from its layout resource, optionally
 * attaches it, and delegates to bind. bind finds the eight children in a fixed order and either
 * returns a holder with every reference set or throws naming the first id it could not find.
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
import com.ralredex.ebike.customview.AppTextView;

public final class AcRideLayoutFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout btStartTrip;

  @NonNull
  public final LinearLayout llEmptyTrip;

  /**
   * Filled from the id list_view_history, the same id the reward screen's binding uses for its
   * list.
   */
  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView tvContactUsTrip;

  @NonNull
  public final AppTextView tvReserve;

  public AcRideLayoutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btStartTrip, @NonNull RecyclerView listViewHistory,
      @NonNull LinearLayout llEmptyTrip, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull AppTextView tvContactUsTrip, @NonNull AppTextView tvReserve) {
    this.rootView = rootView;
    this.btStartTrip = btStartTrip;
    this.listViewHistory = listViewHistory;
    this.llEmptyTrip = llEmptyTrip;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvContactUsTrip = tvContactUsTrip;
    this.tvReserve = tvReserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcRideLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root, which bind needs. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.ac_ride_layout_fragment, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRideLayoutFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // Each lookup returns null when no view with the id is under the root. A view of a different
      // type fails with ClassCastException on assignment.
      id = R.id.bt_start_trip;
      FrameLayout btStartTrip = ViewBindings.findChildViewById(rootView, id);
      if (btStartTrip == null) {
        break missingId;
      }

      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_empty_trip;
      LinearLayout llEmptyTrip = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyTrip == null) {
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

      // The two text views are checked last, so they are reported only when every list and refresh
      // view before them exists.
      id = R.id.tv_contact_us_trip;
      AppTextView tvContactUsTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUsTrip == null) {
        break missingId;
      }

      id = R.id.tv_reserve;
      AppTextView tvReserve = ViewBindings.findChildViewById(rootView, id);
      if (tvReserve == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed.
      return new AcRideLayoutFragmentBinding((LinearLayout) rootView, btStartTrip, listViewHistory,
          llEmptyTrip, refreshFoot, refreshHead, smartRefreshLayout, tvContactUsTrip, tvReserve);
    }
    // Example: if only tv_reserve is absent, seven lookups succeed, id ends as R.id.tv_reserve,
    // and the message ends with id/tv_reserve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
