/*
 * Gives typed access to the views of the activity_challenge_history layout: a LinearLayout root,
 * two RadioButtons, their RadioGroup and a ViewPager. Either inflate overload builds the view tree
 * and passes it to bind. bind looks up each required child by id and throws, naming the missing
 * id's resource, if any child is absent. Callers then use getRoot as the content view and the
 * public fields for wiring.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.ebike.R;

public final class ActivityChallengeHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton rbPointsClgHistory;

  @NonNull
  public final RadioButton rbRedeemClgHistory;

  @NonNull
  public final RadioGroup rgClgHistory;

  @NonNull
  public final ViewPager viewPagerClgHistory;

  /**
   * Only stores the references and does no lookup or check, so the non-null guarantee on the
   * fields comes from bind.
   */
  public ActivityChallengeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbPointsClgHistory, @NonNull RadioButton rbRedeemClgHistory,
      @NonNull RadioGroup rgClgHistory, @NonNull ViewPager viewPagerClgHistory) {
    this.rootView = rootView;
    this.rbPointsClgHistory = rbPointsClgHistory;
    this.rbRedeemClgHistory = rbRedeemClgHistory;
    this.rgClgHistory = rgClgHistory;
    this.viewPagerClgHistory = viewPagerClgHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root, while attaching is left
    // to addView below, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_challenge_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeHistoryBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that after a break out of the labeled block it still names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.rb_points_clg_history;
      RadioButton rbPointsClgHistory = ViewBindings.findChildViewById(rootView, id);
      if (rbPointsClgHistory == null) {
        break missingId;
      }

      id = R.id.rb_redeem_clg_history;
      RadioButton rbRedeemClgHistory = ViewBindings.findChildViewById(rootView, id);
      if (rbRedeemClgHistory == null) {
        break missingId;
      }

      id = R.id.rg_clg_history;
      RadioGroup rgClgHistory = ViewBindings.findChildViewById(rootView, id);
      if (rgClgHistory == null) {
        break missingId;
      }

      id = R.id.view_pager_clg_history;
      ViewPager viewPagerClgHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerClgHistory == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityChallengeHistoryBinding((LinearLayout) rootView, rbPointsClgHistory,
          rbRedeemClgHistory, rgClgHistory, viewPagerClgHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
