/*
 * Holds a typed reference to the single RecyclerView in the super_pass_reward_list_item_layout
 * layout. inflate builds that layout and passes it to bind, which looks up the RecyclerView and
 * wraps it together with the root.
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

public final class SuperPassRewardListItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The binding only holds this list; setting its adapter and layout manager is up to whoever uses
   * it.
   */
  @NonNull
  public final RecyclerView rvReward;

  public SuperPassRewardListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvReward) {
    this.rootView = rootView;
    this.rvReward = rvReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies layout params during inflation; attaching happens through addView and
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static SuperPassRewardListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.super_pass_reward_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one child to find, this throws directly instead of breaking out of a labeled block,
   * and the root must be a LinearLayout or the cast below fails.
   */
  @NonNull
  public static SuperPassRewardListItemLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.rv_reward;
    RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
    if (rvReward == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new SuperPassRewardListItemLayoutBinding((LinearLayout) rootView, rvReward);
  }
}
