/*
 * Binds the sx_rg_booking_view_layout resource to its two SxRadioButtonNoPic children so callers
 * reach them as fields. inflate builds the tree detached and optionally adds it to parent before
 * calling bind. bind looks up rb_priority_book and then rb_test_driver, returning a binding only
 * when both exist and otherwise throwing a NullPointerException naming the first ID not found.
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

public final class SxRgBookingViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonNoPic rbPriorityBook;

  @NonNull
  public final SxRadioButtonNoPic rbTestDriver;

  public SxRgBookingViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonNoPic rbPriorityBook, @NonNull SxRadioButtonNoPic rbTestDriver) {
    this.rootView = rootView;
    this.rbPriorityBook = rbPriorityBook;
    this.rbTestDriver = rbTestDriver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgBookingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the root is added to parent only by addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.sx_rg_booking_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgBookingViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each lookup assigns id first, so a break leaves the failed ID for the message below.
    missingId: {
      id = R.id.rb_priority_book;
      SxRadioButtonNoPic rbPriorityBook = ViewBindings.findChildViewById(rootView, id);
      if (rbPriorityBook == null) {
        break missingId;
      }

      id = R.id.rb_test_driver;
      SxRadioButtonNoPic rbTestDriver = ViewBindings.findChildViewById(rootView, id);
      if (rbTestDriver == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type throws ClassCastException here.
      return new SxRgBookingViewLayoutBinding((LinearLayout) rootView, rbPriorityBook,
          rbTestDriver);
    }
    // If both buttons are absent, the message names rb_priority_book, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
