/*
 * Binds the activity_walk_streak layout. inflate builds the tree, and bind finds its two
 * RecyclerViews, one AppTextView and one TitleView by id, then calls the constructor with them and
 * the LinearLayout root. If any lookup returns null, bind throws a NullPointerException naming
 * that id instead of returning a partial binding.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityWalkStreakBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCheck;

  @NonNull
  public final RecyclerView rvReward;

  @NonNull
  public final AppTextView tvNextRewardTip;

  @NonNull
  public final TitleView walkStreakTitle;

  /**
   * Stores the four views and the root as given; only bind checks that they exist.
   */
  public ActivityWalkStreakBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCheck, @NonNull RecyclerView rvReward,
      @NonNull AppTextView tvNextRewardTip, @NonNull TitleView walkStreakTitle) {
    this.rootView = rootView;
    this.rvCheck = rvCheck;
    this.rvReward = rvReward;
    this.tvNextRewardTip = tvNextRewardTip;
    this.walkStreakTitle = walkStreakTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkStreakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout's root for bind; adding it to parent
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_walk_streak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkStreakBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id holds the id currently being looked up. If rv_check is found and rv_reward is not, the
    // break leaves id at rv_reward and that name is reported.
    missingId: {
      id = R.id.rv_check;
      RecyclerView rvCheck = ViewBindings.findChildViewById(rootView, id);
      if (rvCheck == null) {
        break missingId;
      }

      id = R.id.rv_reward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.tv_next_reward_tip;
      AppTextView tvNextRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNextRewardTip == null) {
        break missingId;
      }

      id = R.id.walk_streak_title;
      TitleView walkStreakTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkStreakTitle == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded; the layout root must be a LinearLayout for this
      // cast.
      return new ActivityWalkStreakBinding((LinearLayout) rootView, rvCheck, rvReward,
          tvNextRewardTip, walkStreakTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
