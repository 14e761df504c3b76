/*
 * Binds the activity_challenge_time_des layout, a LinearLayout root with four required children:
 * two LinearLayout containers and two AppTextView texts. inflate builds the tree and passes the
 * root to bind, which looks the children up in order. bind throws a NullPointerException naming
 * the first absent id; otherwise the constructor stores all five views in final fields.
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

public final class ActivityChallengeTimeDesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout remainTimeLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppTextView finishText;

  @NonNull
  public final AppTextView remainTimeText;

  /**
   * No null checks happen here; the fields' NonNull promise rests on bind alone.
   */
  public ActivityChallengeTimeDesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout remainTimeLayout, @NonNull LinearLayout titleLayout,
      @NonNull AppTextView finishText, @NonNull AppTextView remainTimeText) {
    this.rootView = rootView;
    this.remainTimeLayout = remainTimeLayout;
    this.titleLayout = titleLayout;
    this.finishText = finishText;
    this.remainTimeText = remainTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeTimeDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeTimeDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params. Attaching is done separately and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_challenge_time_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeTimeDesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: a layout missing only tv_finish passes the first two lookups, fails on the third
      // and never checks tv_remain_time.
      id = R.id.ll_remain_time;
      LinearLayout remainTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      AppTextView finishText = ViewBindings.findChildViewById(rootView, id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      AppTextView remainTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeText == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast to LinearLayout can still throw
      // ClassCastException.
      return new ActivityChallengeTimeDesBinding((LinearLayout) rootView, remainTimeLayout,
          titleLayout, finishText, remainTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
