/*
 * Binds the activity_host_pass_guide layout, whose root is a FrameLayout, to typed fields. A call
 * to inflate builds the tree and hands its root to bind. bind looks up six required children in a
 * fixed order and either passes them to the constructor or throws, naming the first one it could
 * not find. The object only holds these references and adds no behavior of its own.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class ActivityHostPassGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivSuperIconHome;

  @NonNull
  public final LinearLayout llPassTop;

  @NonNull
  public final LinearLayout llTitleHostHome;

  @NonNull
  public final AppTextView tvGot;

  @NonNull
  public final AppTextView tvGuideDes;

  @NonNull
  public final AppTextView tvSuperNameHome;

  /**
   * Stores the views without checking them. Only bind guarantees that they come from this layout
   * and are non-null.
   */
  public ActivityHostPassGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSuperIconHome, @NonNull LinearLayout llPassTop,
      @NonNull LinearLayout llTitleHostHome, @NonNull AppTextView tvGot,
      @NonNull AppTextView tvGuideDes, @NonNull AppTextView tvSuperNameHome) {
    this.rootView = rootView;
    this.ivSuperIconHome = ivSuperIconHome;
    this.llPassTop = llPassTop;
    this.llTitleHostHome = llTitleHostHome;
    this.tvGot = tvGot;
    this.tvGuideDes = tvGuideDes;
    this.tvSuperNameHome = tvSuperNameHome;
  }

  /**
   * Returns the FrameLayout passed in, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHostPassGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHostPassGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so that bind always gets the layout's own root. With
    // attachToParent true the addView below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_host_pass_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHostPassGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.iv_super_icon_home;
      // findChildViewById yields null when nothing under the root carries this ID. A match of the
      // wrong class fails with ClassCastException on assignment.
      ImageView ivSuperIconHome = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperIconHome == null) {
        break missingId;
      }

      id = R.id.ll_pass_top;
      LinearLayout llPassTop = ViewBindings.findChildViewById(rootView, id);
      if (llPassTop == null) {
        break missingId;
      }

      id = R.id.ll_title_host_home;
      LinearLayout llTitleHostHome = ViewBindings.findChildViewById(rootView, id);
      if (llTitleHostHome == null) {
        break missingId;
      }

      // A view whose class is not AppTextView under tv_got, tv_guide_des or tv_super_name_home
      // makes that assignment throw rather than break out of the block.
      id = R.id.tv_got;
      AppTextView tvGot = ViewBindings.findChildViewById(rootView, id);
      if (tvGot == null) {
        break missingId;
      }

      id = R.id.tv_guide_des;
      AppTextView tvGuideDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDes == null) {
        break missingId;
      }

      id = R.id.tv_super_name_home;
      AppTextView tvSuperNameHome = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperNameHome == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded. The cast requires the layout's top element to be
      // a FrameLayout.
      return new ActivityHostPassGuideBinding((FrameLayout) rootView, ivSuperIconHome, llPassTop,
          llTitleHostHome, tvGot, tvGuideDes, tvSuperNameHome);
    }
    // getResourceName gives a package:id/entry string, so a missing tv_got produces a message
    // ending in id/tv_got.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
