/*
 * Inflates walk_check_in_reward_item_layout and exposes its LinearLayout root, the ImageView
 * ivArrow and the AppTextView tvContinueDay. bind resolves ivArrow and tvContinueDay by id, in
 * that order. It fills rootAlias with the root itself, so rootAlias and rootView are the same
 * view. Any missing child ends binding with a NullPointerException naming its id.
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

public final class WalkCheckInRewardItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final AppTextView tvContinueDay;

  public WalkCheckInRewardItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout rootAlias,
      @NonNull AppTextView tvContinueDay) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.rootAlias = rootAlias;
    this.tvContinueDay = tvContinueDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkCheckInRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only shapes the layout params; the view joins the parent solely
    // through the addView below.
    View root = inflater.inflate(R.layout.walk_check_in_reward_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkCheckInRewardItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Set between the two lookups but touches no id, so if tv_continue_day is then missing the
      // error names tv_continue_day, not iv_arrow.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.tv_continue_day;
      AppTextView tvContinueDay = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueDay == null) {
        break missingId;
      }

      return new WalkCheckInRewardItemLayoutBinding((LinearLayout) rootView, ivArrow, rootAlias,
          tvContinueDay);
    }
    // getResourceName turns the saved int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
