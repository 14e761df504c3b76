/*
 * Connects the layout_ride_check_brake_dialog layout, a LinearLayout root, to a
 * LottieAnimationView and three AppTextView children. bind checks them in field order and stops at
 * the first missing one, throwing with its resource name. Both inflate overloads end in bind, so
 * any returned binding has all four children.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class LayoutRideCheckBrakeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView brakeLottie;

  @NonNull
  public final AppTextView tvDes;

  @NonNull
  public final AppTextView tvNo;

  @NonNull
  public final AppTextView tvYes;

  public LayoutRideCheckBrakeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView brakeLottie, @NonNull AppTextView tvDes,
      @NonNull AppTextView tvNo, @NonNull AppTextView tvYes) {
    this.rootView = rootView;
    this.brakeLottie = brakeLottie;
    this.tvDes = tvDes;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRideCheckBrakeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The attach branch is skipped and the root
    // gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRideCheckBrakeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because attaching would make it return the parent, and
    // bind would then search the parent's tree. The parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_ride_check_brake_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRideCheckBrakeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      // The animation view is checked first. If it is missing, the text views are never looked up
      // and brake_lottie is the id reported.
      id = R.id.brake_lottie;
      LottieAnimationView brakeLottie = ViewBindings.findChildViewById(rootView, id);
      if (brakeLottie == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_no;
      AppTextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      AppTextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // All four children are non-null at this point. The cast then requires a LinearLayout root.
      return new LayoutRideCheckBrakeDialogBinding((LinearLayout) rootView, brakeLottie, tvDes,
          tvNo, tvYes);
    }
    // id is the last one assigned before the break. For example, if tv_no is absent, the message
    // names tv_no even though tv_yes was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
