/*
 * Holds typed references to the views of one event history row so callers need no id lookups of
 * their own. inflate builds the view tree from R.layout.event_history_item_layout and hands its
 * root to bind. bind finds the six required children by id and returns them with the root in one
 * holder of final fields. It throws if any child is absent, so a returned holder never carries a
 * null view.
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

public final class EventHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final View space;

  @NonNull
  public final AppTextView tvChance;

  @NonNull
  public final AppTextView tvEventTime;

  @NonNull
  public final AppTextView tvResult;

  @NonNull
  public final AppTextView tvRewardTime;

  public EventHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDetail, @NonNull View space, @NonNull AppTextView tvChance,
      @NonNull AppTextView tvEventTime, @NonNull AppTextView tvResult,
      @NonNull AppTextView tvRewardTime) {
    this.rootView = rootView;
    this.llDetail = llDetail;
    this.space = space;
    this.tvChance = tvChance;
    this.tvEventTime = tvEventTime;
    this.tvResult = tvResult;
    this.tvRewardTime = tvRewardTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies the parent's layout parameters but returns the
    // root itself, which bind needs. The root is added to parent in the next step only when asked,
    // and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.event_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so the first absent view in this order is the one reported, even
    // when several are missing.
    missingId: {
      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_chance;
      AppTextView tvChance = ViewBindings.findChildViewById(rootView, id);
      if (tvChance == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      AppTextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_reward_time;
      AppTextView tvRewardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTime == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view error.
      return new EventHistoryItemLayoutBinding((LinearLayout) rootView, llDetail, space, tvChance,
          tvEventTime, tvResult, tvRewardTime);
    }
    // Example: with ll_detail found but space absent, id is R.id.space here and the message ends
    // with that id's resource name, of the form package:id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
