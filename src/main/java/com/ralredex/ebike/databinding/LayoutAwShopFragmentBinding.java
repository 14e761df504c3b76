/*
 * Binds the layout_aw_shop_fragment resource to one typed field per view with an id: a
 * SmartRefreshLayout with its ClassicsHeader and ClassicsFooter, a RecyclerView, several
 * LinearLayout sections, count and message text views, and six plain Views. inflate builds the
 * tree and passes its root to bind. bind resolves all seventeen child ids in a fixed order and
 * builds the instance only if every one is found; the first missing id aborts with a
 * NullPointerException naming it. All fields are final and set once, so an instance describes
 * exactly the tree it was bound to.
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
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutAwShopFragmentBinding implements ViewBinding {
  /**
   * The outer LinearLayout, taken by casting the view handed to bind, so bind throws
   * ClassCastException if the layout's root becomes another type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCart;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llPendingCount;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView tvCount;

  @NonNull
  public final AppTextView tvNoMore;

  @NonNull
  public final AppTextView tvPendingCount;

  /**
   * v14, v4, v8 and the three vp fields are typed only as View; bind checks just that each id
   * exists, not what kind of view it is.
   */
  @NonNull
  public final View v14;

  @NonNull
  public final View v4;

  @NonNull
  public final View v8;

  @NonNull
  public final View vp14;

  @NonNull
  public final View vp4;

  @NonNull
  public final View vp8;

  /**
   * Takes the already-found views in field order; bind is the usual way to build one because it
   * guarantees every argument is non-null.
   */
  public LayoutAwShopFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCart, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llPendingCount, @NonNull LinearLayout llProfile,
      @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull AppTextView tvCount, @NonNull AppTextView tvNoMore,
      @NonNull AppTextView tvPendingCount, @NonNull View v14, @NonNull View v4, @NonNull View v8,
      @NonNull View vp14, @NonNull View vp4, @NonNull View vp8) {
    this.rootView = rootView;
    this.llCart = llCart;
    this.llEmpty = llEmpty;
    this.llPendingCount = llPendingCount;
    this.llProfile = llProfile;
    this.recycleView = recycleView;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCount = tvCount;
    this.tvNoMore = tvNoMore;
    this.tvPendingCount = tvPendingCount;
    this.v14 = v14;
    this.v4 = v4;
    this.v8 = v8;
    this.vp14 = vp14;
    this.vp4 = vp4;
    this.vp8 = vp8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAwShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAwShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the inflated root; parent only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.layout_aw_shop_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAwShopFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each null breaks out with id holding that view's id. E.g.
    // with recycle_view missing, the four earlier lookups succeed, id is R.id.recycle_view, and no
    // later id is checked, so a single failure reports only the first missing view.
    missingId: {
      id = R.id.ll_cart;
      LinearLayout llCart = ViewBindings.findChildViewById(rootView, id);
      if (llCart == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_pending_count;
      LinearLayout llPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (llPendingCount == null) {
        break missingId;
      }

      id = R.id.ll_profile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      // findChildViewById searches below the root, so these views may sit at any depth inside the
      // layout.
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

      id = R.id.tv_count;
      AppTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      AppTextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      id = R.id.tv_pending_count;
      AppTextView tvPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingCount == null) {
        break missingId;
      }

      // The six plain View ids are checked last, but removing any of them from the layout still
      // makes every bind call throw.
      id = R.id.v_14;
      View v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
        break missingId;
      }

      id = R.id.v_4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v_8;
      View v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }

      id = R.id.vp_14;
      View vp14 = ViewBindings.findChildViewById(rootView, id);
      if (vp14 == null) {
        break missingId;
      }

      id = R.id.vp_4;
      View vp4 = ViewBindings.findChildViewById(rootView, id);
      if (vp4 == null) {
        break missingId;
      }

      id = R.id.vp_8;
      View vp8 = ViewBindings.findChildViewById(rootView, id);
      if (vp8 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded, so no constructor argument is null.
      return new LayoutAwShopFragmentBinding((LinearLayout) rootView, llCart, llEmpty,
          llPendingCount, llProfile, recycleView, refreshFoot, refreshHead, smartRefreshLayout,
          tvCount, tvNoMore, tvPendingCount, v14, v4, v8, vp14, vp4, vp8);
    }
    // getResourceName turns the numeric id into its package:type/name form, giving a readable
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
