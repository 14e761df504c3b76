/*
 * Binds a friend pass row: a LinearLayout root with the fl_pass frame, two image views, duration
 * and name text views, and a view_check_flag view. inflate builds the layout from
 * R.layout.friend_pass_item_layout and passes its root to bind. bind resolves all six children or
 * throws on the first one absent, so a returned holder has every field set.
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

public final class FriendPassItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPass;

  @NonNull
  public final ImageView ivPassDecorationIcon;

  @NonNull
  public final ImageView ivPassIcon;

  @NonNull
  public final AppTextView tvDuration;

  @NonNull
  public final AppTextView tvPassName;

  @NonNull
  public final View viewCheckFlag;

  public FriendPassItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPass, @NonNull ImageView ivPassDecorationIcon,
      @NonNull ImageView ivPassIcon, @NonNull AppTextView tvDuration,
      @NonNull AppTextView tvPassName, @NonNull View viewCheckFlag) {
    this.rootView = rootView;
    this.flPass = flPass;
    this.ivPassDecorationIcon = ivPassDecorationIcon;
    this.ivPassIcon = ivPassIcon;
    this.tvDuration = tvDuration;
    this.tvPassName = tvPassName;
    this.viewCheckFlag = viewCheckFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendPassItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false applies the parent's layout parameters but returns the root
    // itself. The manual addView then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.friend_pass_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendPassItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups fixes which missing view gets reported when more than one is
      // absent.
      id = R.id.fl_pass;
      FrameLayout flPass = ViewBindings.findChildViewById(rootView, id);
      if (flPass == null) {
        break missingId;
      }

      id = R.id.iv_pass_decoration_icon;
      ImageView ivPassDecorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPassDecorationIcon == null) {
        break missingId;
      }

      id = R.id.iv_pass_icon;
      ImageView ivPassIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPassIcon == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_pass_name;
      AppTextView tvPassName = ViewBindings.findChildViewById(rootView, id);
      if (tvPassName == null) {
        break missingId;
      }

      id = R.id.view_check_flag;
      View viewCheckFlag = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckFlag == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws a
      // ClassCastException here, after all six children have been found.
      return new FriendPassItemLayoutBinding((LinearLayout) rootView, flPass, ivPassDecorationIcon,
          ivPassIcon, tvDuration, tvPassName, viewCheckFlag);
    }
    // Example: if every view but iv_pass_icon is present, the search breaks at that step, id
    // equals R.id.iv_pass_icon, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
