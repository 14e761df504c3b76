/*
 * Binds the activity_address_select layout: inflate builds its tree and passes it to bind, which
 * looks up eighteen child views under the LinearLayout root and stores them, with the root, in
 * final fields of a new binding. The one-argument inflate inflates with no parent and does not
 * attach. Callers then read the fields directly; nothing in the class changes after construction,
 * and a missing child stops bind with an exception before any binding exists.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

/**
 * Every field refers to a view inside the single tree given to bind, and getRoot returns that same
 * LinearLayout, so a search from getRoot and these fields reach the same objects.
 */
public final class ActivityAddressSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAddress;

  @NonNull
  public final FrameLayout flFinish;

  /**
   * line1, line2 and the three flag views are typed as plain View, so bind accepts any view class
   * under these IDs and checks only that they are present.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llDistrict;

  @NonNull
  public final LinearLayout llProvince;

  @NonNull
  public final LinearLayout llSubDistrict;

  @NonNull
  public final RecyclerView rvDistrict;

  @NonNull
  public final RecyclerView rvDistrictSub;

  @NonNull
  public final RecyclerView rvProvince;

  @NonNull
  public final AppTextView tvDistrict;

  @NonNull
  public final AppTextView tvProvince;

  @NonNull
  public final AppTextView tvSelectTitle;

  @NonNull
  public final AppTextView tvSubDistrict;

  @NonNull
  public final View viewDisFlag;

  @NonNull
  public final View viewProFlag;

  @NonNull
  public final View viewSubFlag;

  /**
   * Parameters follow the order bind finds them, which is alphabetical by resource ID; several
   * neighbours share a type (three RecyclerViews, four AppTextViews, five plain Views), so
   * swapping two arguments still compiles and silently binds the wrong view.
   */
  public ActivityAddressSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAddress, @NonNull FrameLayout flFinish, @NonNull View line1,
      @NonNull View line2, @NonNull LinearLayout llAddress, @NonNull LinearLayout llDistrict,
      @NonNull LinearLayout llProvince, @NonNull LinearLayout llSubDistrict,
      @NonNull RecyclerView rvDistrict, @NonNull RecyclerView rvDistrictSub,
      @NonNull RecyclerView rvProvince, @NonNull AppTextView tvDistrict,
      @NonNull AppTextView tvProvince, @NonNull AppTextView tvSelectTitle,
      @NonNull AppTextView tvSubDistrict, @NonNull View viewDisFlag, @NonNull View viewProFlag,
      @NonNull View viewSubFlag) {
    this.rootView = rootView;
    this.flAddress = flAddress;
    this.flFinish = flFinish;
    this.line1 = line1;
    this.line2 = line2;
    this.llAddress = llAddress;
    this.llDistrict = llDistrict;
    this.llProvince = llProvince;
    this.llSubDistrict = llSubDistrict;
    this.rvDistrict = rvDistrict;
    this.rvDistrictSub = rvDistrictSub;
    this.rvProvince = rvProvince;
    this.tvDistrict = tvDistrict;
    this.tvProvince = tvProvince;
    this.tvSelectTitle = tvSelectTitle;
    this.tvSubDistrict = tvSubDistrict;
    this.viewDisFlag = viewDisFlag;
    this.viewProFlag = viewProFlag;
    this.viewSubFlag = viewSubFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null the root's layout_ attributes have no parent to build layout params from,
    // and nothing is attached; placing the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params that fit it; attachToRoot stays
    // false so adding happens below.
    View root = inflater.inflate(R.layout.activity_address_select, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // break missingId leaves this block with id set to the ID whose lookup just failed, skipping
    // the constructor; reaching the return means all eighteen lookups succeeded.
    missingId: {
      id = R.id.fl_address;
      FrameLayout flAddress = ViewBindings.findChildViewById(rootView, id);
      if (flAddress == null) {
        break missingId;
      }

      id = R.id.fl_finish;
      FrameLayout flFinish = ViewBindings.findChildViewById(rootView, id);
      if (flFinish == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_district;
      LinearLayout llDistrict = ViewBindings.findChildViewById(rootView, id);
      if (llDistrict == null) {
        break missingId;
      }

      id = R.id.ll_province;
      LinearLayout llProvince = ViewBindings.findChildViewById(rootView, id);
      if (llProvince == null) {
        break missingId;
      }

      id = R.id.ll_sub_district;
      LinearLayout llSubDistrict = ViewBindings.findChildViewById(rootView, id);
      if (llSubDistrict == null) {
        break missingId;
      }

      id = R.id.rv_district;
      RecyclerView rvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (rvDistrict == null) {
        break missingId;
      }

      id = R.id.rv_district_sub;
      RecyclerView rvDistrictSub = ViewBindings.findChildViewById(rootView, id);
      if (rvDistrictSub == null) {
        break missingId;
      }

      id = R.id.rv_province;
      RecyclerView rvProvince = ViewBindings.findChildViewById(rootView, id);
      if (rvProvince == null) {
        break missingId;
      }

      id = R.id.tv_district;
      AppTextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      id = R.id.tv_province;
      AppTextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      AppTextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_district;
      AppTextView tvSubDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDistrict == null) {
        break missingId;
      }

      id = R.id.view_dis_flag;
      View viewDisFlag = ViewBindings.findChildViewById(rootView, id);
      if (viewDisFlag == null) {
        break missingId;
      }

      id = R.id.view_pro_flag;
      View viewProFlag = ViewBindings.findChildViewById(rootView, id);
      if (viewProFlag == null) {
        break missingId;
      }

      id = R.id.view_sub_flag;
      View viewSubFlag = ViewBindings.findChildViewById(rootView, id);
      if (viewSubFlag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, since both the field
      // and getRoot are declared with that type.
      return new ActivityAddressSelectBinding((LinearLayout) rootView, flAddress, flFinish, line1,
          line2, llAddress, llDistrict, llProvince, llSubDistrict, rvDistrict, rvDistrictSub,
          rvProvince, tvDistrict, tvProvince, tvSelectTitle, tvSubDistrict, viewDisFlag,
          viewProFlag, viewSubFlag);
    }
    // The name has the form package:type/entry, for example com.ralredex.ebike:id/fl_address.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every lookup through ll_province succeeds and ll_sub_district is absent, the
    // message reads Missing required view with ID: com.ralredex.ebike:id/ll_sub_district;
    // getResourceName throws Resources.NotFoundException if id has no resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
