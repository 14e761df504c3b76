/*
 * Gives typed access to the views of the layout_scan_cdb layout, so callers need no findViewById
 * calls of their own. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind finds the six required views below that root and wraps them, with the root, in one
 * binding object. bind can also be called on a tree inflated elsewhere. The root must be a
 * LinearLayout and every listed id must be present, or bind throws before any binding is created.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class LayoutScanCdbBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  
  @NonNull
  public final ImageButton btnLocation;
  
  @NonNull
  public final LinearLayout llCredit;
  
  @NonNull
  public final LinearLayout llFaq;
  
  @NonNull
  public final LinearLayout llJoin;
  
  @NonNull
  public final LinearLayout llScan;
  
  @NonNull
  public final LinearLayout llStoreMapModel;
  
  /**
   * Stores the views as given without checking them; bind is the path that makes sure each one was
   * found before calling this.
   */
  public LayoutScanCdbBinding(@NonNull LinearLayout rootView0, @NonNull ImageButton btnLocation0, @NonNull LinearLayout llCredit0, @NonNull LinearLayout llFaq0, @NonNull LinearLayout llJoin0, @NonNull LinearLayout llScan0, @NonNull LinearLayout llStoreMapModel0) {
    this.rootView = rootView0;
    this.btnLocation = btnLocation0;
    this.llCredit = llCredit0;
    this.llFaq = llFaq0;
    this.llJoin = llJoin0;
    this.llScan = llScan0;
    this.llStoreMapModel = llStoreMapModel0;
  }
  
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static LayoutScanCdbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while leaving the attach choice to the step below.
    View root = inflater.inflate(R.layout.layout_scan_cdb, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static LayoutScanCdbBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, so the code after the block can name that view.
    missingId: {
      id = R.id.btn_location;
      ImageButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }
      id = R.id.ll_credit;
      LinearLayout llCredit = ViewBindings.findChildViewById(rootView, id);
      if (llCredit == null) {
        break missingId;
      }
      id = R.id.ll_faq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }
      id = R.id.ll_join;
      LinearLayout llJoin = ViewBindings.findChildViewById(rootView, id);
      if (llJoin == null) {
        break missingId;
      }
      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }
      id = R.id.ll_store_map_model;
      LinearLayout llStoreMapModel = ViewBindings.findChildViewById(rootView, id);
      if (llStoreMapModel == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutScanCdbBinding((LinearLayout) rootView, btnLocation, llCredit, llFaq, llJoin,
          llScan, llStoreMapModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
