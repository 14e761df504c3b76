/*
 * Binds the four text views of the points_expired_tip_dialog_layout resource to typed fields
 * beside its LinearLayout root. Both inflate overloads create the tree and call bind, which finds
 * tv_cancel, tv_des, tv_exp_time and tv_exp_tip in that order and builds the binding, or throws
 * naming the first one it could not find.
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

public final class PointsExpiredTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView tvCancel;

  @NonNull
  public final AppTextView tvDes;

  @NonNull
  public final AppTextView tvExpTime;

  @NonNull
  public final AppTextView tvExpTip;

  public PointsExpiredTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView tvCancel, @NonNull AppTextView tvDes, @NonNull AppTextView tvExpTime,
      @NonNull AppTextView tvExpTip) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDes = tvDes;
    this.tvExpTime = tvExpTime;
    this.tvExpTip = tvExpTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointsExpiredTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointsExpiredTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root; attaching is done
    // afterwards by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.points_expired_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointsExpiredTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      AppTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_exp_time;
      AppTextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTime == null) {
        break missingId;
      }

      id = R.id.tv_exp_tip;
      AppTextView tvExpTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTip == null) {
        break missingId;
      }

      // The constructor receives the children in the same order they were looked up; the root cast
      // needs a LinearLayout root or throws ClassCastException.
      return new PointsExpiredTipDialogLayoutBinding((LinearLayout) rootView, tvCancel, tvDes,
          tvExpTime, tvExpTip);
    }
    // For example, a layout lacking tv_exp_time but having the other three yields a message ending
    // in id/tv_exp_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
