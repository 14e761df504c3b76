/*
 * Turns the ac_walk_layout_fragment layout into an object whose final fields point at its
 * FrameLayout root and seven child views, so callers reach them without repeated findViewById
 * calls. inflate builds the tree from the layout resource, may add it to a parent, and hands it to
 * bind. bind either finds every listed child and calls the constructor, or throws, so a binding it
 * returns has no null field.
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

/**
 * All fields are final and set once, so a binding stays tied to the tree it was built from; a
 * newly inflated tree needs a new binding.
 */
public final class AcWalkLayoutFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout btStartWalk;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llEmptyWalk;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView tvContactUsWalk;

  /**
   * Stores each argument as given without checking it; only bind ensures none is null and that all
   * come from one tree.
   */
  public AcWalkLayoutFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btStartWalk, @NonNull RecyclerView listViewHistory,
      @NonNull LinearLayout llEmptyWalk, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull AppTextView tvContactUsWalk) {
    this.rootView = rootView;
    this.btStartWalk = btStartWalk;
    this.listViewHistory = listViewHistory;
    this.llEmptyWalk = llEmptyWalk;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvContactUsWalk = tvContactUsWalk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcWalkLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from parent but leaves the adding to the next step.
    View root = inflater.inflate(R.layout.ac_walk_layout_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcWalkLayoutFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bt_start_walk;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this ID throws ClassCastException instead of breaking out.
      FrameLayout btStartWalk = ViewBindings.findChildViewById(rootView, id);
      if (btStartWalk == null) {
        break missingId;
      }

      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_empty_walk;
      LinearLayout llEmptyWalk = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyWalk == null) {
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

      id = R.id.tv_contact_us_walk;
      AppTextView tvContactUsWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUsWalk == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or this cast throws ClassCastException after all
      // children were found.
      return new AcWalkLayoutFragmentBinding((FrameLayout) rootView, btStartWalk, listViewHistory,
          llEmptyWalk, refreshFoot, refreshHead, smartRefreshLayout, tvContactUsWalk);
    }
    // The name has the form package:type/entry, for example com.ralredex.ebike:id/bt_start_walk.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if bt_start_walk is found but list_view_history is not, id still holds
    // R.id.list_view_history and the message ends with com.ralredex.ebike:id/list_view_history.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
