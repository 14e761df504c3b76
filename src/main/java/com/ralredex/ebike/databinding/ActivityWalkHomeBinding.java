/*
 * Holds the views of the activity_walk_home layout in final fields. These are a LinearLayout root
 * with a tip container, five ShadowLayout panels, four AppTextViews and a TitleView. The inflate
 * overloads produce the root and pass it to bind. bind looks up all eleven children and builds the
 * binding only when every one is present. The fields are final, so a binding is tied to the one
 * view tree it was made from, and re-inflating needs a new binding.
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
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityWalkHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTaskCompleteTip;

  @NonNull
  public final ShadowLayout slFinishWalk;

  @NonNull
  public final ShadowLayout slGoonWalk;

  @NonNull
  public final ShadowLayout slPauseWalk;

  @NonNull
  public final ShadowLayout slStartWalk;

  @NonNull
  public final ShadowLayout slWalkSr;

  @NonNull
  public final AppTextView tvDistance;

  @NonNull
  public final AppTextView tvStepNum;

  @NonNull
  public final AppTextView tvTaskTip;

  @NonNull
  public final AppTextView tvTime;

  @NonNull
  public final TitleView walkTitle;

  /**
   * Takes the root plus eleven children in the same order bind finds them; nothing is checked
   * here.
   */
  public ActivityWalkHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTaskCompleteTip, @NonNull ShadowLayout slFinishWalk,
      @NonNull ShadowLayout slGoonWalk, @NonNull ShadowLayout slPauseWalk,
      @NonNull ShadowLayout slStartWalk, @NonNull ShadowLayout slWalkSr,
      @NonNull AppTextView tvDistance, @NonNull AppTextView tvStepNum,
      @NonNull AppTextView tvTaskTip, @NonNull AppTextView tvTime, @NonNull TitleView walkTitle) {
    this.rootView = rootView;
    this.llTaskCompleteTip = llTaskCompleteTip;
    this.slFinishWalk = slFinishWalk;
    this.slGoonWalk = slGoonWalk;
    this.slPauseWalk = slPauseWalk;
    this.slStartWalk = slStartWalk;
    this.slWalkSr = slWalkSr;
    this.tvDistance = tvDistance;
    this.tvStepNum = tvStepNum;
    this.tvTaskTip = tvTaskTip;
    this.tvTime = tvTime;
    this.walkTitle = walkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the root itself, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater only borrows parent for layout params; attachToParent true
    // then needs a non-null parent for the manual add.
    View root = inflater.inflate(R.layout.activity_walk_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eleven lookups in field order, each writing its id into id before searching. The first
   * null breaks out, and later lookups are skipped.
   */
  @NonNull
  public static ActivityWalkHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id for the error.
    int id;
    missingId: {
      id = R.id.ll_task_complete_tip;
      LinearLayout llTaskCompleteTip = ViewBindings.findChildViewById(rootView, id);
      if (llTaskCompleteTip == null) {
        break missingId;
      }

      // The five ShadowLayout lookups follow one another. A view found under one of these ids that
      // is of a different class is not a null, so it fails at the assignment with
      // ClassCastException instead of the missing-view error.
      id = R.id.sl_finish_walk;
      ShadowLayout slFinishWalk = ViewBindings.findChildViewById(rootView, id);
      if (slFinishWalk == null) {
        break missingId;
      }

      id = R.id.sl_goon_walk;
      ShadowLayout slGoonWalk = ViewBindings.findChildViewById(rootView, id);
      if (slGoonWalk == null) {
        break missingId;
      }

      id = R.id.sl_pause_walk;
      ShadowLayout slPauseWalk = ViewBindings.findChildViewById(rootView, id);
      if (slPauseWalk == null) {
        break missingId;
      }

      id = R.id.sl_start_walk;
      ShadowLayout slStartWalk = ViewBindings.findChildViewById(rootView, id);
      if (slStartWalk == null) {
        break missingId;
      }

      id = R.id.sl_walk_sr;
      ShadowLayout slWalkSr = ViewBindings.findChildViewById(rootView, id);
      if (slWalkSr == null) {
        break missingId;
      }

      // The four AppTextView lookups follow the same pattern; tv_time is tenth of the eleven.
      id = R.id.tv_distance;
      AppTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_step_num;
      AppTextView tvStepNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStepNum == null) {
        break missingId;
      }

      id = R.id.tv_task_tip;
      AppTextView tvTaskTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.walk_title;
      TitleView walkTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the root must be a LinearLayout for
      // the cast.
      return new ActivityWalkHomeBinding((LinearLayout) rootView, llTaskCompleteTip, slFinishWalk,
          slGoonWalk, slPauseWalk, slStartWalk, slWalkSr, tvDistance, tvStepNum, tvTaskTip, tvTime,
          walkTitle);
    }
    // For example, if the first ten children are found and walk_title is not, id holds walk_title
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
