/*
 * Builds a typed holder for one reward history row whose root is a LinearLayout, with direct
 * references to its icon, a divider view and five text views. inflate creates the row from its
 * layout resource, optionally adds it to a parent, then hands it to bind. bind looks up each
 * required child by id in a fixed order. It either returns a holder whose fields are all set once
 * and never change, or throws naming the first id it could not find.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class AcRewardHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind does not look this up as a separate child: it casts the root itself, so container and
   * rootView are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final AppTextView name;

  @NonNull
  public final AppTextView num;

  @NonNull
  public final AppTextView points;

  @NonNull
  public final AppTextView startEnd;

  @NonNull
  public final AppTextView startTime;

  public AcRewardHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ShapeableImageView icon, @NonNull View line,
      @NonNull AppTextView name, @NonNull AppTextView num, @NonNull AppTextView points,
      @NonNull AppTextView startEnd, @NonNull AppTextView startTime) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.line = line;
    this.name = name;
    this.num = num;
    this.points = points;
    this.startEnd = startEnd;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcRewardHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the row's own root, which bind
    // needs. The parent is still passed so the root's layout params come from it.
    View root = inflater.inflate(R.layout.ac_reward_history_item_layout, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRewardHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.iv_icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppTextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.tv_points;
      AppTextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.tv_start_end;
      AppTextView startEnd = ViewBindings.findChildViewById(rootView, id);
      if (startEnd == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      AppTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      return new AcRewardHistoryItemLayoutBinding((LinearLayout) rootView, container, icon, line,
          name, num, points, startEnd, startTime);
    }
    // Example: if only tv_points is absent, the lookups for iv_icon through tv_num succeed and id
    // is left as R.id.tv_points. The message then ends with that resource's name, id/tv_points.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
