/*
 * Binds R.layout.activity_enter_vehicle_number to typed fields for its thirteen required children,
 * including three radio buttons with their RadioGroup and a ViewPager. The inflate overloads build
 * the layout and pass its root to bind. bind looks up every child by ID in declaration order and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first absent ID. The root must be a LinearLayout.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppEditText;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

/**
 * All fields are final references fixed at construction; the class keeps no other state.
 */
public final class ActivityEnterVehicleNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnOpenLockEnter;

  @NonNull
  public final AppEditText etNumber;

  @NonNull
  public final FrameLayout flIconDes;

  @NonNull
  public final ImageView ivSingleDevice;

  @NonNull
  public final LinearLayout llMultipleDevice;

  /**
   * Each radio button is bound in its own field, separately from rgQr, which holds the group.
   */
  @NonNull
  public final RadioButton rbBicycle;

  @NonNull
  public final RadioButton rbEbike;

  @NonNull
  public final RadioButton rbScooter;

  @NonNull
  public final RadioGroup rgQr;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvDes;

  @NonNull
  public final View viewEmpty;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes the views in the same order bind finds them and stores them without checks.
   */
  public ActivityEnterVehicleNumberBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnOpenLockEnter, @NonNull AppEditText etNumber,
      @NonNull FrameLayout flIconDes, @NonNull ImageView ivSingleDevice,
      @NonNull LinearLayout llMultipleDevice, @NonNull RadioButton rbBicycle,
      @NonNull RadioButton rbEbike, @NonNull RadioButton rbScooter, @NonNull RadioGroup rgQr,
      @NonNull TitleView title, @NonNull AppTextView tvDes, @NonNull View viewEmpty,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnOpenLockEnter = btnOpenLockEnter;
    this.etNumber = etNumber;
    this.flIconDes = flIconDes;
    this.ivSingleDevice = ivSingleDevice;
    this.llMultipleDevice = llMultipleDevice;
    this.rbBicycle = rbBicycle;
    this.rbEbike = rbEbike;
    this.rbScooter = rbScooter;
    this.rgQr = rgQr;
    this.title = title;
    this.tvDes = tvDes;
    this.viewEmpty = viewEmpty;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterVehicleNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterVehicleNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root even when a parent is given, since
    // attaching is handled explicitly below.
    View root = inflater.inflate(R.layout.activity_enter_vehicle_number, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws here before
      // any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterVehicleNumberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in field order, so if both rb_bicycle and view_pager are absent, rb_bicycle is
    // the one reported.
    missingId: {
      id = R.id.btn_open_lock_enter;
      AppButton btnOpenLockEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLockEnter == null) {
        break missingId;
      }

      id = R.id.et_number;
      AppEditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.fl_icon_des;
      FrameLayout flIconDes = ViewBindings.findChildViewById(rootView, id);
      if (flIconDes == null) {
        break missingId;
      }

      id = R.id.iv_single_device;
      ImageView ivSingleDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleDevice == null) {
        break missingId;
      }

      id = R.id.ll_multiple_device;
      LinearLayout llMultipleDevice = ViewBindings.findChildViewById(rootView, id);
      if (llMultipleDevice == null) {
        break missingId;
      }

      // Found by its own ID anywhere under the root, not through rgQr, so it does not need to be a
      // direct child of that group.
      id = R.id.rb_bicycle;
      RadioButton rbBicycle = ViewBindings.findChildViewById(rootView, id);
      if (rbBicycle == null) {
        break missingId;
      }

      id = R.id.rb_ebike;
      RadioButton rbEbike = ViewBindings.findChildViewById(rootView, id);
      if (rbEbike == null) {
        break missingId;
      }

      id = R.id.rb_scooter;
      RadioButton rbScooter = ViewBindings.findChildViewById(rootView, id);
      if (rbScooter == null) {
        break missingId;
      }

      // A view of another class under this ID fails the cast to RadioGroup with ClassCastException
      // instead of taking the missing-view path.
      id = R.id.rg_qr;
      RadioGroup rgQr = ViewBindings.findChildViewById(rootView, id);
      if (rgQr == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Typed as plain View, so any view class with this ID satisfies the lookup.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The androidx ViewPager class is expected here, so a view of another class under this ID
      // fails the cast.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivityEnterVehicleNumberBinding((LinearLayout) rootView, btnOpenLockEnter,
          etNumber, flIconDes, ivSingleDevice, llMultipleDevice, rbBicycle, rbEbike, rbScooter,
          rgQr, title, tvDes, viewEmpty, viewPager);
    }
    // id still holds the ID whose lookup broke out of the block, for example view_pager, giving
    // com.ralredex.ebike:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name, so the message shows which layout entry is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
