/*
 * Binds the activity_omise_pay_card_list layout, exposing its LinearLayout root, a pay button and
 * a RecyclerView. inflate builds the view tree unattached, adds it to parent when asked, and
 * passes it to bind. bind resolves each child by ID once, so callers read the final fields without
 * further lookups, and throws if any child is absent.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;

public final class ActivityOmisePayCardListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton payButton;

  @NonNull
  public final RecyclerView recycleView;

  public ActivityOmisePayCardListBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton payButton, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.payButton = payButton;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOmisePayCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOmisePayCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; with attachToParent true it must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_omise_pay_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOmisePayCardListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.btn_pay;
      // findChildViewById searches the root's descendants, not the root itself, and the result is
      // cast to AppButton on assignment, so a btn_pay view of another class throws
      // ClassCastException instead of reaching the error path.
      AppButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      return new ActivityOmisePayCardListBinding((LinearLayout) rootView, payButton, recycleView);
    }
    // getResourceName gives the full package:id/name form, so if btn_pay is found but recycle_view
    // is not, the message ends with id/recycle_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
