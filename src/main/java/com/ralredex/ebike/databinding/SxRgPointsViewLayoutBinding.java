/*
 * Binds the sx_rg_points_view_layout resource, exposing its LinearLayout root and two
 * SxRadioButtonNoPic children, rb_received and rb_used. inflate creates the views and passes the
 * root to bind, which looks up both children and builds the binding only when neither is missing.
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
import com.ralredex.ebike.customview.SxRadioButtonNoPic;

public final class SxRgPointsViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonNoPic rbReceived;

  @NonNull
  public final SxRadioButtonNoPic rbUsed;

  public SxRgPointsViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonNoPic rbReceived, @NonNull SxRadioButtonNoPic rbUsed) {
    this.rootView = rootView;
    this.rbReceived = rbReceived;
    this.rbUsed = rbUsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root rather than inflating again, so repeated calls give the same view
    // instance.
    return rootView;
  }

  @NonNull
  public static SxRgPointsViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sx_rg_points_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgPointsViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // rb_received is checked before rb_used, so when both are absent only rb_received is named
      // in the exception.
      id = R.id.rb_received;
      SxRadioButtonNoPic rbReceived = ViewBindings.findChildViewById(rootView, id);
      if (rbReceived == null) {
        break missingId;
      }

      id = R.id.rb_used;
      SxRadioButtonNoPic rbUsed = ViewBindings.findChildViewById(rootView, id);
      if (rbUsed == null) {
        break missingId;
      }

      // Reaching this return means both lookups succeeded; the cast still requires the root to be
      // a LinearLayout.
      return new SxRgPointsViewLayoutBinding((LinearLayout) rootView, rbReceived, rbUsed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
