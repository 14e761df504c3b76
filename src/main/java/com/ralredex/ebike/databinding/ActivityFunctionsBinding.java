/*
 * Binds the activity_functions layout, including a RecyclerView and a TitleView, for typed access
 * from code. inflate inflates the layout and calls bind, which checks four required children by id
 * in order and treats the root itself as llRoot. If a lookup fails, bind throws a
 * NullPointerException naming that resource instead of returning a binding.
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
import com.ralredex.ebike.customview.TitleView;

public final class ActivityFunctionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCancelFunction;

  /**
   * Not found by id: bind casts the root to fill it, so it is always the same view as rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llRootTitleFunction;

  @NonNull
  public final RecyclerView rvFun;

  @NonNull
  public final TitleView titleFunction;

  /**
   * Assigns references without checks; use bind so each one is known to exist.
   */
  public ActivityFunctionsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCancelFunction, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llRootTitleFunction, @NonNull RecyclerView rvFun,
      @NonNull TitleView titleFunction) {
    this.rootView = rootView;
    this.flCancelFunction = flCancelFunction;
    this.llRoot = llRoot;
    this.llRootTitleFunction = llRootTitleFunction;
    this.rvFun = rvFun;
    this.titleFunction = titleFunction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams; attaching waits for addView, so inflate returns
    // the layout root for bind.
    View root = inflater.inflate(R.layout.activity_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFunctionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_cancel_function;
      FrameLayout flCancelFunction = ViewBindings.findChildViewById(rootView, id);
      if (flCancelFunction == null) {
        break missingId;
      }

      // Cast after fl_cancel_function is found; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_root_title_function;
      LinearLayout llRootTitleFunction = ViewBindings.findChildViewById(rootView, id);
      if (llRootTitleFunction == null) {
        break missingId;
      }

      id = R.id.rv_fun;
      RecyclerView rvFun = ViewBindings.findChildViewById(rootView, id);
      if (rvFun == null) {
        break missingId;
      }

      id = R.id.title_function;
      TitleView titleFunction = ViewBindings.findChildViewById(rootView, id);
      if (titleFunction == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ActivityFunctionsBinding((LinearLayout) rootView, flCancelFunction, llRoot,
          llRootTitleFunction, rvFun, titleFunction);
    }
    // id still holds the value whose lookup failed, turned here into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
