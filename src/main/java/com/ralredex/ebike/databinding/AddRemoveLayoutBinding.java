/*
 * Binds a layout with a LinearLayout root that holds Buttons under btn_add and btn_remove and a
 * RegionCartEditText under et_count. inflate builds the layout and attaches it if asked, then bind
 * resolves the three ids in order. It returns the binding or throws for the first absent id.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.shop.customviews.RegionCartEditText;

public final class AddRemoveLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final RegionCartEditText etCount;

  public AddRemoveLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnRemove, @NonNull RegionCartEditText etCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnRemove = btnRemove;
    this.etCount = etCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRemoveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRemoveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root, not the parent, so bind receives the
    // view that must hold the three ids.
    View root = inflater.inflate(R.layout.add_remove_layout, parent, false);
    // A true flag requires a non-null parent, since addView is called on it here with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRemoveLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.et_count;
      // Unlike AddRemoveLayoutNewBinding, this binding expects et_count to be a
      // RegionCartEditText, so the view under that id in this layout must be of that class.
      RegionCartEditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      return new AddRemoveLayoutBinding((LinearLayout) rootView, btnAdd, btnRemove, etCount);
    }
    // If btn_remove is missing, id was last set to R.id.btn_remove, so that name appears in the
    // exception even if et_count is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
