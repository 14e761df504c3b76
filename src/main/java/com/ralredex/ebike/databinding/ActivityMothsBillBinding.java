/*
 * Binds the activity_moths_bill layout, which holds two LinearLayout containers, a RecyclerView
 * and a TextView under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * resolves the four children by ID, in field order, and throws a NullPointerException naming the
 * first one missing. The finished instance holds each child view as a final field.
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

public final class ActivityMothsBillBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContentMBill;

  @NonNull
  public final LinearLayout llEmptyMBill;

  @NonNull
  public final RecyclerView recycleViewMBill;

  @NonNull
  public final TextView tvMsgMBill;

  public ActivityMothsBillBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContentMBill, @NonNull LinearLayout llEmptyMBill,
      @NonNull RecyclerView recycleViewMBill, @NonNull TextView tvMsgMBill) {
    this.rootView = rootView;
    this.llContentMBill = llContentMBill;
    this.llEmptyMBill = llEmptyMBill;
    this.recycleViewMBill = recycleViewMBill;
    this.tvMsgMBill = tvMsgMBill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMothsBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMothsBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here. Attachment is done through addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_moths_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMothsBillBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ll_content_m_bill, ll_empty_m_bill, recycle_view_m_bill,
    // tv_msg_m_bill. If both the RecyclerView and the TextView are missing, only
    // recycle_view_m_bill is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.ll_content_m_bill;
      LinearLayout llContentMBill = ViewBindings.findChildViewById(rootView, id);
      if (llContentMBill == null) {
        break missingId;
      }

      id = R.id.ll_empty_m_bill;
      LinearLayout llEmptyMBill = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyMBill == null) {
        break missingId;
      }

      id = R.id.recycle_view_m_bill;
      // The lookup's type comes from the assignment. A view with this ID but a different class
      // therefore fails here with ClassCastException rather than returning null.
      RecyclerView recycleViewMBill = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewMBill == null) {
        break missingId;
      }

      id = R.id.tv_msg_m_bill;
      TextView tvMsgMBill = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgMBill == null) {
        break missingId;
      }

      // At this point all four children exist. The root is cast to LinearLayout to match the
      // rootView field and getRoot.
      return new ActivityMothsBillBinding((LinearLayout) rootView, llContentMBill, llEmptyMBill,
          recycleViewMBill, tvMsgMBill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
