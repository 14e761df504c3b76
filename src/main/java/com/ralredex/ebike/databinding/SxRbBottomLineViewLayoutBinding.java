/*
 * Binds the sx_rb_bottom_line_view_layout resource to typed fields for its title text and a line
 * view. inflate creates the tree and hands the root to bind. bind casts the root, looks up the two
 * children by ID and either returns a binding whose fields are all non-null or throws naming the
 * first missing ID.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class SxRbBottomLineViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills both from the root view, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppTextView title;

  @NonNull
  public final View viewLine;

  public SxRbBottomLineViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppTextView title, @NonNull View viewLine) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRbBottomLineViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is added only once, below; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sx_rb_bottom_line_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRbBottomLineViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as the container, so no ID lookup is made and this step cannot take
      // the missing-view path; a root that is not a ConstraintLayout fails here with
      // ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      AppTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new SxRbBottomLineViewLayoutBinding((ConstraintLayout) rootView, container, title,
          viewLine);
    }
    // Reached only by a break; id names the failed lookup, which is tv_title if both children are
    // absent because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
