/*
 * Binds the sx_rb_no_pic_view_layout resource to typed fields for a title and a view named
 * viewPot. The root serves both as rootView and as container; only tv_title and view_pot are
 * looked up by ID. inflate builds the tree and delegates to bind, which returns a binding only
 * when both children are found and otherwise throws naming the first absent ID.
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

public final class SxRbNoPicViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppTextView title;

  @NonNull
  public final View viewPot;

  public SxRbNoPicViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AppTextView title, @NonNull View viewPot) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.viewPot = viewPot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRbNoPicViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching, if asked, is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sx_rb_no_pic_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRbNoPicViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any missing-view check runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_title;
      AppTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pot;
      View viewPot = ViewBindings.findChildViewById(rootView, id);
      if (viewPot == null) {
        break missingId;
      }

      return new SxRbNoPicViewLayoutBinding((LinearLayout) rootView, container, title, viewPot);
    }
    // id holds the last ID assigned before the break, which is the lookup that failed; with both
    // children absent it names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
