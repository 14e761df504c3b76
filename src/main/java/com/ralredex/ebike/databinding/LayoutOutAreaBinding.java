/*
 * Binds the layout_out_area layout: a LinearLayout root with the ll_root layout and the tv_switch
 * text view. The inflate methods create the tree and bind looks up both children, throwing if
 * either is absent.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutOutAreaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final AppTextView tvSwitch;

  public LayoutOutAreaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull AppTextView tvSwitch) {
    this.rootView = rootView;
    // Looked up by id under the root, so it is a separate view from rootView even though the name
    // suggests a root.
    this.llRoot = llRoot;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOutAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOutAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView runs only when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_out_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOutAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      AppTextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new LayoutOutAreaBinding((LinearLayout) rootView, llRoot, tvSwitch);
    }
    // If ll_root is found but tv_switch is not, id is R.id.tv_switch here and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
