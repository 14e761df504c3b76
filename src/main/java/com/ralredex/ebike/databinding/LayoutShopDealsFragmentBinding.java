/*
 * Gives typed access to the views of the layout_shop_deals_fragment layout. The root is a
 * FrameLayout, and the binding holds a LinearLayout, a RecyclerView, and a SmartRefreshLayout with
 * its ClassicsHeader and ClassicsFooter. inflate builds the tree and passes it to bind. bind finds
 * the five children by id and builds the binding only if all of them exist. Otherwise it throws a
 * NullPointerException that names the first missing id.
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

public final class LayoutShopDealsFragmentBinding implements ViewBinding {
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
  
  /**
   * Assigns the views without any check; bind is the route that confirms each view exists before
   * construction.
   */
  public LayoutShopDealsFragmentBinding(@NonNull FrameLayout rootView0, @NonNull LinearLayout llEmpty0, @NonNull RecyclerView recycleView0, @NonNull ClassicsFooter refreshFoot0, @NonNull ClassicsHeader refreshHead0, @NonNull SmartRefreshLayout smartRefreshLayout0) {
    this.rootView = rootView0;
    this.llEmpty = llEmpty0;
    this.recycleView = recycleView0;
    this.refreshFoot = refreshFoot0;
    this.refreshHead = refreshHead0;
    this.smartRefreshLayout = smartRefreshLayout0;
  }
  
  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static LayoutShopDealsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params to the new root; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.layout_shop_deals_fragment, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static LayoutShopDealsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup searches the whole subtree below the root. The header and footer are therefore
    // found whatever their nesting inside the refresh layout, and they are checked before the
    // refresh layout itself.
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
      // The root is cast to FrameLayout, so a layout whose root is another view type fails here
      // with ClassCastException.
      return new LayoutShopDealsFragmentBinding((FrameLayout) rootView, llEmpty, recycleView, refreshFoot, refreshHead, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
