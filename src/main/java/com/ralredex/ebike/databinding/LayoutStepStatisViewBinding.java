/*
 * Gives typed access to the views of the layout_step_statis_view layout: the root LinearLayout, a
 * View, and an AppTextView. inflate builds the tree and passes it to bind. bind looks up the two
 * child ids and reuses the root itself as contentLayout, so only line_step and tv_day can be
 * reported missing.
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
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutStepStatisViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  
  /**
   * Always the same object as rootView, because bind casts the root rather than looking up a
   * child.
   */
  @NonNull
  public final LinearLayout contentLayout;
  
  @NonNull
  public final View lineStep;
  
  @NonNull
  public final AppTextView tvDay;
  
  /**
   * The parameter order puts lineStep before contentLayout, unlike the field order, so positional
   * callers must follow this signature.
   */
  public LayoutStepStatisViewBinding(@NonNull LinearLayout rootView0, @NonNull View lineStep0,
      @NonNull LinearLayout contentLayout0, @NonNull AppTextView tvDay0) {
    this.rootView = rootView0;
    this.contentLayout = contentLayout0;
    this.lineStep = lineStep0;
    this.tvDay = tvDay0;
  }
  
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static LayoutStepStatisViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; attaching is decided by attachToParent below, which
    // requires a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_step_statis_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static LayoutStepStatisViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.line_step;
      View lineStep = ViewBindings.findChildViewById(rootView, id);
      if (lineStep == null) {
        break missingId;
      }
      // Cast before tv_day is checked, so a root that is not a LinearLayout throws
      // ClassCastException even if tv_day is also absent.
      LinearLayout contentLayout = (LinearLayout) rootView;
      id = R.id.tv_day;
      AppTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }
      // contentLayout is passed third, after lineStep, to match the constructor's parameter order.
      return new LayoutStepStatisViewBinding((LinearLayout) rootView, lineStep, contentLayout, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
