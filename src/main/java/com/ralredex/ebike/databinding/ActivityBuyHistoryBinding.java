/*
 * Binds the buy history layout to typed fields: a RecyclerView, two LinearLayouts, and a
 * SmartRefreshLayout with its ClassicsHeader and ClassicsFooter. Callers go through inflate or
 * bind. bind looks up the six children in a fixed order and then either builds the binding around
 * the LinearLayout root or throws, naming the first missing id.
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

/**
 * Every field is final and set once, so a binding keeps the same view objects for its whole life;
 * inflating again gives a new binding.
 */
public final class ActivityBuyHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llHistoryHave;

  @NonNull
  public final LinearLayout llHistoryNo;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Assigns the references without checking them; the non-null guarantee comes from bind, which
   * calls this only after all six lookups succeed.
   */
  public ActivityBuyHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listViewHistory, @NonNull LinearLayout llHistoryHave,
      @NonNull LinearLayout llHistoryNo, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.listViewHistory = listViewHistory;
    this.llHistoryHave = llHistoryHave;
    this.llHistoryNo = llHistoryNo;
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
  public static ActivityBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the layout root; a non-null
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_buy_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // The refresh_foot, refresh_head and smart_refresh_layout ids are also used by the brand
      // shop search layout; that does no harm because every lookup is limited to views below this
      // rootView.
      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_history_have;
      LinearLayout llHistoryHave = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryHave == null) {
        break missingId;
      }

      id = R.id.ll_history_no;
      LinearLayout llHistoryNo = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryNo == null) {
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

      // The cast needs a LinearLayout root, and it runs only after all six views were found.
      return new ActivityBuyHistoryBinding((LinearLayout) rootView, listViewHistory, llHistoryHave,
          llHistoryNo, refreshFoot, refreshHead, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
