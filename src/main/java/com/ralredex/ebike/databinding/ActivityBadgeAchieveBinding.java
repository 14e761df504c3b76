/*
 * Binds the activity_badge_achieve layout. inflate builds the view tree, and bind looks up the
 * badge image, the got-it image and the text view by id under a LinearLayout root. If any of them
 * is missing, bind throws rather than returning a partial binding.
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

public final class ActivityBadgeAchieveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivGotIt;

  @NonNull
  public final AppTextView tvRwOne;

  public ActivityBadgeAchieveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBadge,
      @NonNull ImageView ivGotIt, @NonNull AppTextView tvRwOne) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.ivGotIt = ivGotIt;
    this.tvRwOne = tvRwOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgeAchieveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadgeAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is then done by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_badge_achieve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgeAchieveBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of the block leaves it naming the first
    // view that was missing.
    missingId: {
      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_got_it;
      ImageView ivGotIt = ViewBindings.findChildViewById(rootView, id);
      if (ivGotIt == null) {
        break missingId;
      }

      id = R.id.tv_rw_one;
      AppTextView tvRwOne = ViewBindings.findChildViewById(rootView, id);
      if (tvRwOne == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityBadgeAchieveBinding((LinearLayout) rootView, ivBadge, ivGotIt, tvRwOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
