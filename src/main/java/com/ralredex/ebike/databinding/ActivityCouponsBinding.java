/*
 * Binds the activity_coupons layout: a LinearLayout root containing a ListView, an empty-state
 * LinearLayout, a title LinearLayout, and a SmartRefreshLayout with a ClassicsFooter from the
 * SmartRefreshLayout library. inflate builds the tree and calls bind. bind resolves five children
 * in order and throws with the first missing id's resource name. The root is stored twice, as
 * rootView and as rootLayout.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;

public final class ActivityCouponsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView listViewCpsHistory;

  @NonNull
  public final LinearLayout llNoCpsHistory;

  /**
   * Same object as rootView when built by bind, since it comes from casting the root rather than
   * from an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llTitleCouponHistory;

  @NonNull
  public final ClassicsFooter refreshFootCpsHistory;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayoutCpsHistory;

  public ActivityCouponsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewCpsHistory, @NonNull LinearLayout llNoCpsHistory,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout llTitleCouponHistory,
      @NonNull ClassicsFooter refreshFootCpsHistory,
      @NonNull SmartRefreshLayout smartRefreshLayoutCpsHistory) {
    this.rootView = rootView;
    this.listViewCpsHistory = listViewCpsHistory;
    this.llNoCpsHistory = llNoCpsHistory;
    this.rootLayout = rootLayout;
    this.llTitleCouponHistory = llTitleCouponHistory;
    this.refreshFootCpsHistory = refreshFootCpsHistory;
    this.smartRefreshLayoutCpsHistory = smartRefreshLayoutCpsHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching is explicit below; attachToParent true with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.activity_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the block knows which id failed.
    int id;
    missingId: {
      id = R.id.list_view_cps_history;
      ListView listViewCpsHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewCpsHistory == null) {
        break missingId;
      }

      id = R.id.ll_no_cps_history;
      LinearLayout llNoCpsHistory = ViewBindings.findChildViewById(rootView, id);
      if (llNoCpsHistory == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById only searches below the
      // root; the cast throws ClassCastException if the top element is not a LinearLayout.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.ll_title_coupon_history;
      LinearLayout llTitleCouponHistory = ViewBindings.findChildViewById(rootView, id);
      if (llTitleCouponHistory == null) {
        break missingId;
      }

      id = R.id.refresh_foot_cps_history;
      // ClassicsFooter and SmartRefreshLayout are both required: a layout lacking either makes
      // bind throw rather than return a partial binding.
      ClassicsFooter refreshFootCpsHistory = ViewBindings.findChildViewById(rootView, id);
      if (refreshFootCpsHistory == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout_cps_history;
      SmartRefreshLayout smartRefreshLayoutCpsHistory = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayoutCpsHistory == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once, as rootView2, for rootLayout.
      return new ActivityCouponsBinding((LinearLayout) rootView, listViewCpsHistory, llNoCpsHistory,
          rootView2, llTitleCouponHistory, refreshFootCpsHistory, smartRefreshLayoutCpsHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
