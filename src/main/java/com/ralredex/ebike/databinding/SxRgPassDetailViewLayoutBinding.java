/*
 * Wraps the sx_rg_pass_detail_view_layout resource: a LinearLayout root holding four ImageView
 * children, rb_bicycle, rb_bicycle_xtra, rb_super_sg and rb_super_th. inflate produces the view
 * tree, and bind resolves each child by id before calling the constructor. Every field is non-null
 * once a binding is returned.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class SxRgPassDetailViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView rbBicycle;

  @NonNull
  public final ImageView rbBicycleXtra;

  @NonNull
  public final ImageView rbSuperSg;

  @NonNull
  public final ImageView rbSuperTh;

  /**
   * The constructor only stores its arguments and does no lookup, so code calling it directly must
   * pass views that really belong to rootView.
   */
  public SxRgPassDetailViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rbBicycle, @NonNull ImageView rbBicycleXtra,
      @NonNull ImageView rbSuperSg, @NonNull ImageView rbSuperTh) {
    this.rootView = rootView;
    this.rbBicycle = rbBicycle;
    this.rbBicycleXtra = rbBicycleXtra;
    this.rbSuperSg = rbSuperSg;
    this.rbSuperTh = rbSuperTh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgPassDetailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sx_rg_pass_detail_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgPassDetailViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.rb_bicycle;
      // findChildViewById searches the views below rootView, not rootView itself. It returns null
      // when no descendant has the id, which is the case each null check here catches.
      ImageView rbBicycle = ViewBindings.findChildViewById(rootView, id);
      if (rbBicycle == null) {
        break missingId;
      }

      id = R.id.rb_bicycle_xtra;
      ImageView rbBicycleXtra = ViewBindings.findChildViewById(rootView, id);
      if (rbBicycleXtra == null) {
        break missingId;
      }

      id = R.id.rb_super_sg;
      ImageView rbSuperSg = ViewBindings.findChildViewById(rootView, id);
      if (rbSuperSg == null) {
        break missingId;
      }

      id = R.id.rb_super_th;
      ImageView rbSuperTh = ViewBindings.findChildViewById(rootView, id);
      if (rbSuperTh == null) {
        break missingId;
      }

      return new SxRgPassDetailViewLayoutBinding((LinearLayout) rootView, rbBicycle,
          rbBicycleXtra, rbSuperSg, rbSuperTh);
    }
    // This line is reached only through a break, with id holding the first of the four ids that
    // was not found. getResourceName throws its own exception if that id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
