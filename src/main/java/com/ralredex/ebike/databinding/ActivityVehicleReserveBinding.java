/*
 * Binds the activity_vehicle_reserve layout: the LinearLayout root, which is also exposed as
 * container, plus a title LinearLayout and nine AppTextView children. inflate creates the tree and
 * passes it to bind. bind casts the root, looks up the other ten children by id, and constructs
 * the binding only if all are found. On the first missing child it throws with that child's
 * resource name, so no partly filled binding is ever created.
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

public final class ActivityVehicleReserveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills both from the one root view, so changes through either
   * field affect the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llTitleReserve;

  @NonNull
  public final AppTextView tvArea;

  @NonNull
  public final AppTextView tvCancel;

  @NonNull
  public final AppTextView tvContact;

  @NonNull
  public final AppTextView tvCountDownTime;

  @NonNull
  public final AppTextView tvGuideFind;

  @NonNull
  public final AppTextView tvParking;

  @NonNull
  public final AppTextView tvScan;

  @NonNull
  public final AppTextView tvTipOne;

  @NonNull
  public final AppTextView tvTipTwo;

  /**
   * Stores the given views without checking them. bind is the path that guarantees they are
   * non-null and belong to one tree.
   */
  public ActivityVehicleReserveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout llTitleReserve,
      @NonNull AppTextView tvArea, @NonNull AppTextView tvCancel, @NonNull AppTextView tvContact,
      @NonNull AppTextView tvCountDownTime, @NonNull AppTextView tvGuideFind,
      @NonNull AppTextView tvParking, @NonNull AppTextView tvScan, @NonNull AppTextView tvTipOne,
      @NonNull AppTextView tvTipTwo) {
    this.rootView = rootView;
    this.container = container;
    this.llTitleReserve = llTitleReserve;
    this.tvArea = tvArea;
    this.tvCancel = tvCancel;
    this.tvContact = tvContact;
    this.tvCountDownTime = tvCountDownTime;
    this.tvGuideFind = tvGuideFind;
    this.tvParking = tvParking;
    this.tvScan = tvScan;
    this.tvTipOne = tvTipOne;
    this.tvTipTwo = tvTipTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleReserveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vehicle_reserve, parent, false);
    // Attaching happens here rather than inside inflate, so the root and not the parent is
    // returned and bound. The parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleReserveBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // container is the root itself, not a looked-up child, since findChildViewById only searches
      // below rootView. It is therefore never reported as missing, but the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in field order. If both tv_cancel and tv_scan are absent, only tv_cancel is
      // reported, because the block exits at the first null.
      id = R.id.ll_title_reserve;
      LinearLayout llTitleReserve = ViewBindings.findChildViewById(rootView, id);
      if (llTitleReserve == null) {
        break missingId;
      }

      id = R.id.tv_area;
      AppTextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      AppTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_count_down_time;
      AppTextView tvCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTime == null) {
        break missingId;
      }

      id = R.id.tv_guide_find;
      AppTextView tvGuideFind = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideFind == null) {
        break missingId;
      }

      id = R.id.tv_parking;
      AppTextView tvParking = ViewBindings.findChildViewById(rootView, id);
      if (tvParking == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      AppTextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_tip_one;
      AppTextView tvTipOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOne == null) {
        break missingId;
      }

      id = R.id.tv_tip_two;
      AppTextView tvTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTwo == null) {
        break missingId;
      }

      return new ActivityVehicleReserveBinding((LinearLayout) rootView, container, llTitleReserve,
          tvArea, tvCancel, tvContact, tvCountDownTime, tvGuideFind, tvParking, tvScan, tvTipOne,
          tvTipTwo);
    }
    // Reached only through a break, when id still holds the last id assigned, which is the one
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
