/*
 * Inflates the activity_have_submit_report layout and binds its button, image, title and two text
 * views into one final holder. Both inflate overloads end in bind, which looks up each ID under
 * the root in order. bind either builds the binding or throws, naming the first missing ID.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;

/**
 * Each field is set once by the constructor; getRoot hands back the LinearLayout root.
 */
public final class ActivityHaveSubmitReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnOk;

  @NonNull
  public final ImageView ivChargeResult;

  @NonNull
  public final TitleView titleCharge;

  @NonNull
  public final TextView tvChargeResult;

  @NonNull
  public final TextView tvChargeResult2;

  public ActivityHaveSubmitReportBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnOk, @NonNull ImageView ivChargeResult, @NonNull TitleView titleCharge,
      @NonNull TextView tvChargeResult, @NonNull TextView tvChargeResult2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivChargeResult = ivChargeResult;
    this.titleCharge = titleCharge;
    this.tvChargeResult = tvChargeResult;
    this.tvChargeResult2 = tvChargeResult2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHaveSubmitReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHaveSubmitReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params, without attaching. parent must be non-null
    // when attachToParent is true, because it receives the root on the next step.
    View root = inflater.inflate(R.layout.activity_have_submit_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if tv_charge_result is missing, btn_ok, iv_charge_result and title_charge are found
   * first, id is left as R.id.tv_charge_result, and the exception reports that name while
   * tv_charge_result2 is never searched.
   */
  @NonNull
  public static ActivityHaveSubmitReportBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_charge_result;
      ImageView ivChargeResult = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeResult == null) {
        break missingId;
      }

      id = R.id.title_charge;
      TitleView titleCharge = ViewBindings.findChildViewById(rootView, id);
      if (titleCharge == null) {
        break missingId;
      }

      id = R.id.tv_charge_result;
      TextView tvChargeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeResult == null) {
        break missingId;
      }

      id = R.id.tv_charge_result2;
      TextView tvChargeResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeResult2 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the given root to be a
      // LinearLayout.
      return new ActivityHaveSubmitReportBinding((LinearLayout) rootView, btnOk, ivChargeResult,
          titleCharge, tvChargeResult, tvChargeResult2);
    }
    // Converts the leftover id into its resource name so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
