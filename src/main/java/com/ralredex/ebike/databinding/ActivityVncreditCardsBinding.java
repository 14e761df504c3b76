/*
 * Holds the views of the activity_vncredit_cards layout in final fields: a LinearLayout root, two
 * inner LinearLayouts, a RecyclerView and a TextView. inflate builds the view tree and hands its
 * root to bind. bind looks up each child and only constructs the binding once all four are found.
 * Callers read the public fields and use getRoot, for example as the activity's content view.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class ActivityVncreditCardsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoContentCoList;

  @NonNull
  public final LinearLayout llTipCoList;

  @NonNull
  public final RecyclerView recyclerViewCoList;

  @NonNull
  public final TextView tvGotCoList;

  /**
   * Assigns without checks; use bind or inflate to get views that were verified to exist.
   */
  public ActivityVncreditCardsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNoContentCoList, @NonNull LinearLayout llTipCoList,
      @NonNull RecyclerView recyclerViewCoList, @NonNull TextView tvGotCoList) {
    this.rootView = rootView;
    this.llNoContentCoList = llNoContentCoList;
    this.llTipCoList = llTipCoList;
    this.recyclerViewCoList = recyclerViewCoList;
    this.tvGotCoList = tvGotCoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVncreditCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVncreditCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true the root is added to parent
    // afterwards, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vncredit_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up four children in field order and stops at the first that is missing, so a layout
   * lacking several children reports only the earliest one.
   */
  @NonNull
  public static ActivityVncreditCardsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id for the error.
    int id;
    missingId: {
      id = R.id.ll_no_content_co_list;
      LinearLayout llNoContentCoList = ViewBindings.findChildViewById(rootView, id);
      if (llNoContentCoList == null) {
        break missingId;
      }

      id = R.id.ll_tip_co_list;
      LinearLayout llTipCoList = ViewBindings.findChildViewById(rootView, id);
      if (llTipCoList == null) {
        break missingId;
      }

      id = R.id.recycler_view_co_list;
      RecyclerView recyclerViewCoList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCoList == null) {
        break missingId;
      }

      id = R.id.tv_got_co_list;
      TextView tvGotCoList = ViewBindings.findChildViewById(rootView, id);
      if (tvGotCoList == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ActivityVncreditCardsBinding((LinearLayout) rootView, llNoContentCoList,
          llTipCoList, recyclerViewCoList, tvGotCoList);
    }
    // getResourceName turns the failed id into its full resource name so the message points at the
    // missing view. For example, a missing RecyclerView reports recycler_view_co_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
