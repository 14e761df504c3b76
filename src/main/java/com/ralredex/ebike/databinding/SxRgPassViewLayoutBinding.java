/*
 * Binds the sx_rg_pass_view_layout resource, whose LinearLayout root holds four SxRadioButtonOrPic
 * children. Control runs from inflate to bind to the constructor. inflate builds the views, and
 * bind fetches each child by id in a fixed order, stopping at the first one that is absent. The
 * constructor keeps the root and the children in final public fields for callers to read.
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
import com.ralredex.ebike.customview.SxRadioButtonOrPic;

public final class SxRgPassViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonOrPic rbBicycle;

  @NonNull
  public final SxRadioButtonOrPic rbBicycleXtra;

  @NonNull
  public final SxRadioButtonOrPic rbSuperSg;

  @NonNull
  public final SxRadioButtonOrPic rbSuperTh;

  /**
   * No argument is checked here; the non-null fields rely on bind having rejected any null lookup
   * first.
   */
  public SxRgPassViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonOrPic rbBicycle, @NonNull SxRadioButtonOrPic rbBicycleXtra,
      @NonNull SxRadioButtonOrPic rbSuperSg, @NonNull SxRadioButtonOrPic rbSuperTh) {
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
  public static SxRgPassViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and parent null, the root is returned detached and without
    // parent-derived layout params.
    View root = inflater.inflate(R.layout.sx_rg_pass_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgPassViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Example: if rb_super_sg is the only child absent, rb_bicycle and rb_bicycle_xtra are found
    // and id becomes R.id.rb_super_sg. The break then skips rb_super_th and the constructor, and
    // the error names rb_super_sg.
    missingId: {
      id = R.id.rb_bicycle;
      SxRadioButtonOrPic rbBicycle = ViewBindings.findChildViewById(rootView, id);
      if (rbBicycle == null) {
        break missingId;
      }

      id = R.id.rb_bicycle_xtra;
      SxRadioButtonOrPic rbBicycleXtra = ViewBindings.findChildViewById(rootView, id);
      if (rbBicycleXtra == null) {
        break missingId;
      }

      id = R.id.rb_super_sg;
      SxRadioButtonOrPic rbSuperSg = ViewBindings.findChildViewById(rootView, id);
      if (rbSuperSg == null) {
        break missingId;
      }

      id = R.id.rb_super_th;
      SxRadioButtonOrPic rbSuperTh = ViewBindings.findChildViewById(rootView, id);
      if (rbSuperTh == null) {
        break missingId;
      }

      return new SxRgPassViewLayoutBinding((LinearLayout) rootView, rbBicycle, rbBicycleXtra,
          rbSuperSg, rbSuperTh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
