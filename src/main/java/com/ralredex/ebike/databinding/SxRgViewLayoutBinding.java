/*
 * Binds the sx_rg_view_layout resource, a LinearLayout root holding five SxRadioButton children:
 * rb_ac, rb_home, rb_noti, rb_profile and rb_scan. inflate inflates the layout and forwards the
 * root to bind. bind checks the children in that order and, once all five are found, builds the
 * binding with them. The fields are public and final, so callers read the children directly and
 * cannot replace them after construction.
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
import com.ralredex.ebike.customview.SxRadioButton;

public final class SxRgViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButton rbAc;

  @NonNull
  public final SxRadioButton rbHome;

  @NonNull
  public final SxRadioButton rbNoti;

  @NonNull
  public final SxRadioButton rbProfile;

  @NonNull
  public final SxRadioButton rbScan;

  public SxRgViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull SxRadioButton rbAc,
      @NonNull SxRadioButton rbHome, @NonNull SxRadioButton rbNoti, @NonNull SxRadioButton rbProfile,
      @NonNull SxRadioButton rbScan) {
    this.rootView = rootView;
    this.rbAc = rbAc;
    this.rbHome = rbHome;
    this.rbNoti = rbNoti;
    this.rbProfile = rbProfile;
    this.rbScan = rbScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the root itself, so the root is not added twice
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sx_rg_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Example: with rb_noti missing, rb_ac and rb_home are fetched and id is set to R.id.rb_noti.
    // That lookup returns null, and the break skips rb_profile, rb_scan and the constructor.
    missingId: {
      id = R.id.rb_ac;
      SxRadioButton rbAc = ViewBindings.findChildViewById(rootView, id);
      if (rbAc == null) {
        break missingId;
      }

      id = R.id.rb_home;
      SxRadioButton rbHome = ViewBindings.findChildViewById(rootView, id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rb_noti;
      SxRadioButton rbNoti = ViewBindings.findChildViewById(rootView, id);
      if (rbNoti == null) {
        break missingId;
      }

      id = R.id.rb_profile;
      SxRadioButton rbProfile = ViewBindings.findChildViewById(rootView, id);
      if (rbProfile == null) {
        break missingId;
      }

      id = R.id.rb_scan;
      SxRadioButton rbScan = ViewBindings.findChildViewById(rootView, id);
      if (rbScan == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all five children are found, so a missing
      // child is reported before a root of the wrong type.
      return new SxRgViewLayoutBinding((LinearLayout) rootView, rbAc, rbHome, rbNoti, rbProfile,
          rbScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
