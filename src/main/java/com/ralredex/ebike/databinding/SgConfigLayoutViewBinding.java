/*
 * Binds sg_config_layout_view, a LinearLayout root holding one RecyclerView with id
 * recycle_payways. Two inflate overloads lead to bind. bind returns the holder, or throws naming
 * recycle_payways when that view is absent.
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

public final class SgConfigLayoutViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is held. No adapter or layout manager is set in this class, so
   * the caller has to set them.
   */
  @NonNull
  public final RecyclerView recyclePayways;

  public SgConfigLayoutViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclePayways) {
    this.rootView = rootView;
    this.recyclePayways = recyclePayways;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgConfigLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent-derived layout parameters are applied to the root, and the
    // caller decides where to add the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgConfigLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes layout parameters. Attaching is done separately and needs
    // that parent.
    View root = inflater.inflate(R.layout.sg_config_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgConfigLayoutViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Being the only check, a failure here always reports recycle_payways.
      id = R.id.recycle_payways;
      RecyclerView recyclePayways = ViewBindings.findChildViewById(rootView, id);
      if (recyclePayways == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SgConfigLayoutViewBinding((LinearLayout) rootView, recyclePayways);
    }
    // The resource name of the failed id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
