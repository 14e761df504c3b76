/*
 * Binds the views of the ac_host_layout_fragment layout. inflate builds the tree from the layout
 * resource, attaches it to a parent if asked, and hands the root to bind. bind looks up each of
 * the five required children by id and stores them with the root in one holder whose fields never
 * change. If any lookup fails, bind throws a NullPointerException naming that id, so no holder is
 * ever built with a field left unset.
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
import com.ralredex.ebike.customview.SxRadioGroupNoPic;
import com.ralredex.ebike.customview.TitleView;

public final class AcHostLayoutFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleView achTitle;

  @NonNull
  public final FrameLayout flAc;

  @NonNull
  public final LinearLayout llTitleHostAc;

  @NonNull
  public final SxRadioGroupNoPic sxRg;

  @NonNull
  public final View topViewSpace;

  public AcHostLayoutFragmentBinding(@NonNull LinearLayout rootView, @NonNull TitleView achTitle,
      @NonNull FrameLayout flAc, @NonNull LinearLayout llTitleHostAc,
      @NonNull SxRadioGroupNoPic sxRg, @NonNull View topViewSpace) {
    this.rootView = rootView;
    this.achTitle = achTitle;
    this.flAc = flAc;
    this.llTitleHostAc = llTitleHostAc;
    this.sxRg = sxRg;
    this.topViewSpace = topViewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcHostLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters here; attaching happens
    // separately below, so both cases reach bind with the same detached-or-attached root.
    View root = inflater.inflate(R.layout.ac_host_layout_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcHostLayoutFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // The lookups run in a fixed order, so the error names the earliest gap: with both fl_ac and
    // sx_rg absent, id still holds fl_ac when the block is left.
    missingId: {
      id = R.id.ach_title;
      TitleView achTitle = ViewBindings.findChildViewById(rootView, id);
      if (achTitle == null) {
        break missingId;
      }

      id = R.id.fl_ac;
      FrameLayout flAc = ViewBindings.findChildViewById(rootView, id);
      if (flAc == null) {
        break missingId;
      }

      id = R.id.ll_title_host_ac;
      LinearLayout llTitleHostAc = ViewBindings.findChildViewById(rootView, id);
      if (llTitleHostAc == null) {
        break missingId;
      }

      id = R.id.sx_rg;
      SxRadioGroupNoPic sxRg = ViewBindings.findChildViewById(rootView, id);
      if (sxRg == null) {
        break missingId;
      }

      id = R.id.top_view_space;
      View topViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (topViewSpace == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException
      // after all lookups have passed.
      return new AcHostLayoutFragmentBinding((LinearLayout) rootView, achTitle, flAc,
          llTitleHostAc, sxRg, topViewSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
