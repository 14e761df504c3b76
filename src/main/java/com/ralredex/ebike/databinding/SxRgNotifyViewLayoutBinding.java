/*
 * Binds the sx_rg_notify_view_layout resource. inflate creates the tree and delegates to bind,
 * which finds the two SxRadioButtonNoPic children rb_braze and rb_msg by id and stores them with
 * the LinearLayout root in final fields. A binding only exists when both children were found.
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

public final class SxRgNotifyViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonNoPic rbBraze;

  @NonNull
  public final SxRadioButtonNoPic rbMsg;

  public SxRgNotifyViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonNoPic rbBraze, @NonNull SxRadioButtonNoPic rbMsg) {
    this.rootView = rootView;
    this.rbBraze = rbBraze;
    this.rbMsg = rbMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgNotifyViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is left to the addView call
    // below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.sx_rg_notify_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgNotifyViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.rb_braze;
      SxRadioButtonNoPic rbBraze = ViewBindings.findChildViewById(rootView, id);
      if (rbBraze == null) {
        break missingId;
      }

      id = R.id.rb_msg;
      SxRadioButtonNoPic rbMsg = ViewBindings.findChildViewById(rootView, id);
      if (rbMsg == null) {
        break missingId;
      }

      return new SxRgNotifyViewLayoutBinding((LinearLayout) rootView, rbBraze, rbMsg);
    }
    // getResourceName turns the int id of the first child not found into its full resource name,
    // so an absent rb_msg is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
