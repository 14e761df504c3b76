/*
 * Connects the layout_points_used_fragment layout to typed fields. inflate builds the view tree
 * and passes its root to bind. bind looks up the five required children by id, then either returns
 * a binding that holds all of them or throws with the name of the first id it could not find. The
 * root must be a FrameLayout. Only the three-argument inflate exists here, so callers always
 * choose the parent and the attach flag themselves.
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

public final class LayoutPointsUsedFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public LayoutPointsUsedFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.recycleView = recycleView;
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
  public static LayoutPointsUsedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachToRoot true it returns the
    // parent instead of the new root, and bind would then search the wrong tree. The parent is
    // still passed so its layout params apply. It must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_points_used_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPointsUsedFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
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

      // This cast requires the layout's top view to be a FrameLayout. Any other root type throws a
      // ClassCastException here, after all five lookups have succeeded.
      return new LayoutPointsUsedFragmentBinding((FrameLayout) rootView, llEmpty, recycleView,
          refreshFoot, refreshHead, smartRefreshLayout);
    }
    // This line is reached only through a break, with id holding the lookup that returned null.
    // For example, if refresh_foot is absent, the message names refresh_foot, because ll_empty and
    // recycle_view passed before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
