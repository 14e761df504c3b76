/*
 * Binds R.layout.activity_pass_key_add to typed fields: its root LinearLayout plus a RecyclerView
 * and an AppTextView, each looked up by ID under the root. Either inflate overload leads to bind,
 * which returns a full binding or throws when either child is missing.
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
import com.ralredex.ebike.customview.AppTextView;

public final class ActivityPassKeyAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppTextView tvPasskeyAdd;

  /**
   * Stores the three views unchecked; bind is the caller that ensures they are non-null and come
   * from one tree.
   */
  public ActivityPassKeyAddBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull AppTextView tvPasskeyAdd) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.tvPasskeyAdd = tvPasskeyAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassKeyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassKeyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind casts to
    // LinearLayout; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_pass_key_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassKeyAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // recycle_view is checked first, so if both IDs are missing it is the one reported.
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_passkey_add;
      AppTextView tvPasskeyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvPasskeyAdd == null) {
        break missingId;
      }

      return new ActivityPassKeyAddBinding((LinearLayout) rootView, recycleView, tvPasskeyAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
