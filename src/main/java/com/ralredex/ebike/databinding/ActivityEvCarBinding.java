/*
 * Binds R.layout.activity_ev_car, whose root must be a LinearLayout, to four required children: a
 * FrameLayout, a bottom LinearLayout, a SxRadioGroupEvCar and a TitleView. inflate builds the
 * layout and passes its root to bind. bind either constructs the binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.SxRadioGroupEvCar;
import com.ralredex.ebike.customview.TitleView;

/**
 * All five references are final and assigned only in the constructor.
 */
public final class ActivityEvCarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEvCar;

  @NonNull
  public final LinearLayout llBottomViewEv;

  @NonNull
  public final SxRadioGroupEvCar sxRg;

  @NonNull
  public final TitleView titleEv;

  public ActivityEvCarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flEvCar,
      @NonNull LinearLayout llBottomViewEv, @NonNull SxRadioGroupEvCar sxRg,
      @NonNull TitleView titleEv) {
    this.rootView = rootView;
    this.flEvCar = flEvCar;
    this.llBottomViewEv = llBottomViewEv;
    this.sxRg = sxRg;
    this.titleEv = titleEv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root for bind; the parent
    // only provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_ev_car, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvCarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fl_ev_car;
      FrameLayout flEvCar = ViewBindings.findChildViewById(rootView, id);
      if (flEvCar == null) {
        break missingId;
      }

      id = R.id.ll_bottom_view_ev;
      LinearLayout llBottomViewEv = ViewBindings.findChildViewById(rootView, id);
      if (llBottomViewEv == null) {
        break missingId;
      }

      // The result must be a SxRadioGroupEvCar; a view of another class under this ID throws
      // ClassCastException at this assignment.
      id = R.id.sx_rg;
      SxRadioGroupEvCar sxRg = ViewBindings.findChildViewById(rootView, id);
      if (sxRg == null) {
        break missingId;
      }

      id = R.id.title_ev;
      TitleView titleEv = ViewBindings.findChildViewById(rootView, id);
      if (titleEv == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root cast requires a LinearLayout.
      return new ActivityEvCarBinding((LinearLayout) rootView, flEvCar, llBottomViewEv, sxRg,
          titleEv);
    }
    // With title_ev absent, this yields com.ralredex.ebike:id/title_ev for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
