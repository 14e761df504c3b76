/*
 * Inflates walk_reward_his_item_layout and holds its LinearLayout root, the same root again as
 * rootAlias, and two AppTextViews, tvContinueDay and tvReceiveTime. bind casts the root first and
 * then resolves the two text views by id, in order. It throws a NullPointerException carrying the
 * name of whichever id is missing first.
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

public final class WalkRewardHisItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final AppTextView tvContinueDay;

  @NonNull
  public final AppTextView tvReceiveTime;

  public WalkRewardHisItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootAlias, @NonNull AppTextView tvContinueDay,
      @NonNull AppTextView tvReceiveTime) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.tvContinueDay = tvContinueDay;
    this.tvReceiveTime = tvReceiveTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkRewardHisItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent instead of the new view when it attaches, so attach is
    // false here and addView does the attaching; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.walk_reward_his_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkRewardHisItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first statement of the block assigns no id, so a root of the wrong type throws
      // ClassCastException before any lookup runs.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.tv_continue_day;
      AppTextView tvContinueDay = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueDay == null) {
        break missingId;
      }

      id = R.id.tv_receive_time;
      AppTextView tvReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTime == null) {
        break missingId;
      }

      return new WalkRewardHisItemLayoutBinding((LinearLayout) rootView, rootAlias, tvContinueDay,
          tvReceiveTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
