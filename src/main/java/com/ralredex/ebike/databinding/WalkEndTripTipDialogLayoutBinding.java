/*
 * Inflates walk_end_trip_tip_dialog_layout and binds its LinearLayout root to four AppTextViews:
 * tvLeft, tvMsg, tvRight and tvTitle. Callers may inflate with no parent through the one-argument
 * overload, or with a parent and an attach flag. Both routes end in bind, which looks up the four
 * children in that fixed order and returns a holder only when all are present. The first absent
 * child is reported by id in a NullPointerException.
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

public final class WalkEndTripTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvLeft;

  @NonNull
  public final AppTextView tvMsg;

  @NonNull
  public final AppTextView tvRight;

  @NonNull
  public final AppTextView tvTitle;

  public WalkEndTripTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvLeft, @NonNull AppTextView tvMsg, @NonNull AppTextView tvRight,
      @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkEndTripTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkEndTripTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new view rather than the parent, which is what
    // bind must receive; the attach flag is honored afterwards by addView.
    View root = inflater.inflate(R.layout.walk_end_trip_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkEndTripTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_left;
      AppTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Example: with tv_left, tv_msg and tv_right found but tv_title absent, id is R.id.tv_title
      // when the block breaks, and that name ends the message.
      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WalkEndTripTipDialogLayoutBinding((LinearLayout) rootView, tvLeft, tvMsg, tvRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
