/*
 * Holds direct references to the LinearLayout root and the five SxRadioButtonNoPic children of the
 * sx_rg_no_pic_view_layout resource. inflate builds the view tree from that layout and hands its
 * root to bind, which looks up each child by id and passes them all to the constructor. A caller
 * therefore gets either a binding with every field set or an exception. All fields are final and
 * set once, and getRoot returns the same root the binding was built from.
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

public final class SxRgNoPicViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonNoPic rbPb;

  @NonNull
  public final SxRadioButtonNoPic rbReward;

  @NonNull
  public final SxRadioButtonNoPic rbTrip;

  @NonNull
  public final SxRadioButtonNoPic rbVoice;

  @NonNull
  public final SxRadioButtonNoPic rbWalk;

  public SxRgNoPicViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonNoPic rbPb, @NonNull SxRadioButtonNoPic rbReward,
      @NonNull SxRadioButtonNoPic rbTrip, @NonNull SxRadioButtonNoPic rbVoice,
      @NonNull SxRadioButtonNoPic rbWalk) {
    this.rootView = rootView;
    this.rbPb = rbPb;
    this.rbReward = rbReward;
    this.rbTrip = rbTrip;
    this.rbVoice = rbVoice;
    this.rbWalk = rbWalk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgNoPicViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // adding it. Adding is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sx_rg_no_pic_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgNoPicViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Children are checked in the order rb_pb, rb_reward, rb_trip, rb_voice, rb_walk. If rb_trip
    // and rb_voice were both absent, the checks would stop at rb_trip, and only that id would
    // reach the error message.
    missingId: {
      id = R.id.rb_pb;
      SxRadioButtonNoPic rbPb = ViewBindings.findChildViewById(rootView, id);
      if (rbPb == null) {
        break missingId;
      }

      id = R.id.rb_reward;
      SxRadioButtonNoPic rbReward = ViewBindings.findChildViewById(rootView, id);
      if (rbReward == null) {
        break missingId;
      }

      id = R.id.rb_trip;
      SxRadioButtonNoPic rbTrip = ViewBindings.findChildViewById(rootView, id);
      if (rbTrip == null) {
        break missingId;
      }

      id = R.id.rb_voice;
      SxRadioButtonNoPic rbVoice = ViewBindings.findChildViewById(rootView, id);
      if (rbVoice == null) {
        break missingId;
      }

      id = R.id.rb_walk;
      SxRadioButtonNoPic rbWalk = ViewBindings.findChildViewById(rootView, id);
      if (rbWalk == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout, even when all
      // five children were found.
      return new SxRgNoPicViewLayoutBinding((LinearLayout) rootView, rbPb, rbReward, rbTrip,
          rbVoice, rbWalk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
