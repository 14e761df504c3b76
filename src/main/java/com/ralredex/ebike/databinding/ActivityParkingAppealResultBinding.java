/*
 * Binds the views of the activity_parking_appeal_result layout to typed final fields. inflate
 * builds the tree and passes it to bind. bind finds the five child views by id and throws
 * NullPointerException naming the first one absent, so a returned object has every field set.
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
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityParkingAppealResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnOk;

  /**
   * Found under R.id.iv_charge_result, an id that differs from this field's name.
   */
  @NonNull
  public final ImageView chargeResultIcon;

  @NonNull
  public final TitleView titleCharge;

  @NonNull
  public final AppTextView tvChargeResult;

  @NonNull
  public final AppTextView tvChargeResult2;

  public ActivityParkingAppealResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnOk, @NonNull ImageView chargeResultIcon,
      @NonNull TitleView titleCharge, @NonNull AppTextView tvChargeResult,
      @NonNull AppTextView tvChargeResult2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.chargeResultIcon = chargeResultIcon;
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
  public static ActivityParkingAppealResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingAppealResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view by hand, so bind gets this layout's root and not the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_parking_appeal_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingAppealResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out with id still set to the view just sought. The code after the
    // block turns that id into the error message.
    missingId: {
      id = R.id.btn_ok;
      // The type is inferred from the variable, so a view of another class under R.id.btn_ok
      // throws ClassCastException here.
      AppButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_charge_result;
      ImageView chargeResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (chargeResultIcon == null) {
        break missingId;
      }

      id = R.id.title_charge;
      TitleView titleCharge = ViewBindings.findChildViewById(rootView, id);
      if (titleCharge == null) {
        break missingId;
      }

      id = R.id.tv_charge_result;
      AppTextView tvChargeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeResult == null) {
        break missingId;
      }

      id = R.id.tv_charge_result2;
      AppTextView tvChargeResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeResult2 == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout. Otherwise it throws
      // ClassCastException, even after all lookups succeeded.
      return new ActivityParkingAppealResultBinding((LinearLayout) rootView, btnOk, chargeResultIcon,
          titleCharge, tvChargeResult, tvChargeResult2);
    }
    // Example: if tv_charge_result2 is absent, the four earlier lookups succeed and id is left at
    // R.id.tv_charge_result2. Its full package:type/entry name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
