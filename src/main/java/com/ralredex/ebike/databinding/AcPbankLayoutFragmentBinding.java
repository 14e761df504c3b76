/*
 * Binds the views of the ac_pbank_layout_fragment layout: a FrameLayout named btStartPbank, a
 * RecyclerView, a LinearLayout, and a SmartRefreshLayout with a ClassicsHeader and ClassicsFooter.
 * inflate builds the tree, attaches it if asked, and passes the root to bind. bind finds the six
 * children by id in a fixed order and throws a NullPointerException naming the first missing one,
 * so a built holder has no null fields.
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

public final class AcPbankLayoutFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout btStartPbank;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llEmptyPbank;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public AcPbankLayoutFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btStartPbank, @NonNull RecyclerView listViewHistory,
      @NonNull LinearLayout llEmptyPbank, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.btStartPbank = btStartPbank;
    this.listViewHistory = listViewHistory;
    this.llEmptyPbank = llEmptyPbank;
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
  public static AcPbankLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only provides layout parameters.
    View root = inflater.inflate(R.layout.ac_pbank_layout_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcPbankLayoutFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // The order of checks fixes which id is reported: if bt_start_pbank and refresh_foot are both
    // absent, the message names bt_start_pbank.
    missingId: {
      id = R.id.bt_start_pbank;
      FrameLayout btStartPbank = ViewBindings.findChildViewById(rootView, id);
      if (btStartPbank == null) {
        break missingId;
      }

      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_empty_pbank;
      LinearLayout llEmptyPbank = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyPbank == null) {
        break missingId;
      }

      id = R.id.refresh_foot;
      // Header and footer are looked up by id from the root, not from inside the
      // SmartRefreshLayout, so each is checked on its own.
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

      // The root must be a FrameLayout, or this cast throws ClassCastException after all lookups
      // succeed.
      return new AcPbankLayoutFragmentBinding((FrameLayout) rootView, btStartPbank, listViewHistory,
          llEmptyPbank, refreshFoot, refreshHead, smartRefreshLayout);
    }
    // id still holds the failed lookup's value here, and getResourceName turns it into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
