/*
 * Binds the sx_rb_or_pic_view_layout resource to typed fields for a title image and a title text.
 * inflate creates the tree and hands its root to bind. bind looks up iv_title, takes the root
 * itself as layout, then looks up tv_title. It returns a binding with every field set or throws a
 * NullPointerException naming the first missing ID.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class SxRbOrPicViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Same LinearLayout as rootView, taken from the root rather than found by ID.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppTextView tvTitle;

  public SxRbOrPicViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitle,
      @NonNull LinearLayout layout, @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.layout = layout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRbOrPicViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the optional addView below is the only attach; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.sx_rb_or_pic_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRbOrPicViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // Unlike the lookups, this step sets no id because it cannot take the missing-view path; a
      // root that is not a LinearLayout fails here with ClassCastException, only after iv_title
      // was found.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SxRbOrPicViewLayoutBinding((LinearLayout) rootView, ivTitle, layout, tvTitle);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
