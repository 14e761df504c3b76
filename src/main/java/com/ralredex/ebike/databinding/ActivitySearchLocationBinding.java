/*
 * Binds the activity_search_location layout: inflate builds the view tree, and bind resolves six
 * required children by ID beneath its root, stopping at the first one that is absent. When all six
 * exist they go into final public fields, with etSearch typed as ObservableEditTextWatcher and the
 * list as a RecyclerView. Otherwise bind throws a NullPointerException that names the missing ID.
 * Callers then use the fields and getRoot without further lookups.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.ObservableEditTextWatcher;

public final class ActivitySearchLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ObservableEditTextWatcher etSearch;

  @NonNull
  public final FrameLayout flCancelSearch;

  @NonNull
  public final FrameLayout flCancelSearch2;

  @NonNull
  public final LinearLayout llResetLocation;

  @NonNull
  public final LinearLayout llSearchAnim;

  @NonNull
  public final RecyclerView recycleLocation;

  public ActivitySearchLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ObservableEditTextWatcher etSearch, @NonNull FrameLayout flCancelSearch,
      @NonNull FrameLayout flCancelSearch2, @NonNull LinearLayout llResetLocation,
      @NonNull LinearLayout llSearchAnim, @NonNull RecyclerView recycleLocation) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flCancelSearch = flCancelSearch;
    this.flCancelSearch2 = flCancelSearch2;
    this.llResetLocation = llResetLocation;
    this.llSearchAnim = llSearchAnim;
    this.recycleLocation = recycleLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received; the narrower return type lets callers use
    // it as a LinearLayout without a cast.
    return rootView;
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, which always works because the null
    // parent is never touched on that path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so inflate returns the layout's root rather than parent; parent,
    // when given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // The label missingId and the String of the same name after the block do not clash, since Java
    // keeps labels apart from variable names.
    missingId: {
      id = R.id.et_search;
      ObservableEditTextWatcher etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_cancel_search;
      FrameLayout flCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (flCancelSearch == null) {
        break missingId;
      }

      id = R.id.fl_cancel_search_2;
      FrameLayout flCancelSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (flCancelSearch2 == null) {
        break missingId;
      }

      // Checked after both cancel frames: if ll_reset_location is absent the error names it, and
      // ll_search_anim and recycle_location are not looked up.
      id = R.id.ll_reset_location;
      LinearLayout llResetLocation = ViewBindings.findChildViewById(rootView, id);
      if (llResetLocation == null) {
        break missingId;
      }

      id = R.id.ll_search_anim;
      LinearLayout llSearchAnim = ViewBindings.findChildViewById(rootView, id);
      if (llSearchAnim == null) {
        break missingId;
      }

      id = R.id.recycle_location;
      RecyclerView recycleLocation = ViewBindings.findChildViewById(rootView, id);
      if (recycleLocation == null) {
        break missingId;
      }

      return new ActivitySearchLocationBinding((LinearLayout) rootView, etSearch, flCancelSearch,
          flCancelSearch2, llResetLocation, llSearchAnim, recycleLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
