/*
 * Inflates yuu_point_select_layout_dialog and binds its LinearLayout root to a SeekBar, a
 * ShadowLayout and two AppTextViews for the discount and the points used. rootAlias is a second
 * name for the root. The one-argument inflate delegates with no parent, and the three-argument
 * inflate hands the fresh root to bind. bind casts the root, then looks up seekbar_point,
 * sl_point, tv_discount and tv_points_use in that order. It builds the holder only if every one is
 * found and otherwise throws a NullPointerException with the first missing id's name.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class YuuPointSelectLayoutDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final SeekBar seekbarPoint;

  @NonNull
  public final ShadowLayout slPoint;

  @NonNull
  public final AppTextView tvDiscount;

  @NonNull
  public final AppTextView tvPointsUse;

  public YuuPointSelectLayoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootAlias, @NonNull SeekBar seekbarPoint,
      @NonNull ShadowLayout slPoint, @NonNull AppTextView tvDiscount,
      @NonNull AppTextView tvPointsUse) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.seekbarPoint = seekbarPoint;
    this.slPoint = slPoint;
    this.tvDiscount = tvDiscount;
    this.tvPointsUse = tvPointsUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuuPointSelectLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YuuPointSelectLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new view rather than the parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.yuu_point_select_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuuPointSelectLayoutDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs before any id is set, so a root that is not a LinearLayout fails with
      // ClassCastException, not the missing-view message.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.seekbar_point;
      SeekBar seekbarPoint = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPoint == null) {
        break missingId;
      }

      id = R.id.sl_point;
      ShadowLayout slPoint = ViewBindings.findChildViewById(rootView, id);
      if (slPoint == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      AppTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_points_use;
      AppTextView tvPointsUse = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsUse == null) {
        break missingId;
      }

      return new YuuPointSelectLayoutDialogBinding((LinearLayout) rootView, rootAlias, seekbarPoint,
          slPoint, tvDiscount, tvPointsUse);
    }
    // Example: if seekbar_point and sl_point are found but tv_discount is not, id holds
    // R.id.tv_discount and its name goes into the message; tv_points_use is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
