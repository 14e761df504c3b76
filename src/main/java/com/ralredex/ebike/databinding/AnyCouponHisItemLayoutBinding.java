/*
 * Holds typed references to the views of the any_coupon_his_item_layout row, whose root is a
 * LinearLayout. inflate creates the tree and hands it to bind. bind resolves fourteen required
 * children by ID, in declaration order, and either returns a filled holder or throws for the first
 * child it cannot find. The public fields are final, so a holder always points at the views found
 * when it was built.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class AnyCouponHisItemLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind also passes this same object as rootContainer, so the two
   * fields refer to one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpFlag;

  @NonNull
  public final ImageView ivHelpClgTaskAdt;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayout llCouponTag;

  @NonNull
  public final LinearLayout llDesHelp;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final AppTextView tvBicycleFlag;

  @NonNull
  public final AppTextView tvBikePassFlag;

  @NonNull
  public final AppTextView tvBikeXtraPassFlag;

  @NonNull
  public final AppTextView tvEbikeFlag;

  @NonNull
  public final AppTextView tvFamilyFlag;

  @NonNull
  public final AppTextView tvName;

  @NonNull
  public final AppTextView tvOpenHour;

  @NonNull
  public final AppTextView tvScooterFlag;

  @NonNull
  public final AppTextView tvSuperPassFlag;

  public AnyCouponHisItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivExpFlag, @NonNull ImageView ivHelpClgTaskAdt,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout llCouponTag,
      @NonNull LinearLayout llDesHelp, @NonNull LinearLayout rootContainer,
      @NonNull AppTextView tvBicycleFlag, @NonNull AppTextView tvBikePassFlag,
      @NonNull AppTextView tvBikeXtraPassFlag, @NonNull AppTextView tvEbikeFlag,
      @NonNull AppTextView tvFamilyFlag, @NonNull AppTextView tvName,
      @NonNull AppTextView tvOpenHour, @NonNull AppTextView tvScooterFlag,
      @NonNull AppTextView tvSuperPassFlag) {
    this.rootView = rootView;
    this.ivExpFlag = ivExpFlag;
    this.ivHelpClgTaskAdt = ivHelpClgTaskAdt;
    this.ivIcon = ivIcon;
    this.llCouponTag = llCouponTag;
    this.llDesHelp = llDesHelp;
    this.rootContainer = rootContainer;
    this.tvBicycleFlag = tvBicycleFlag;
    this.tvBikePassFlag = tvBikePassFlag;
    this.tvBikeXtraPassFlag = tvBikeXtraPassFlag;
    this.tvEbikeFlag = tvEbikeFlag;
    this.tvFamilyFlag = tvFamilyFlag;
    this.tvName = tvName;
    this.tvOpenHour = tvOpenHour;
    this.tvScooterFlag = tvScooterFlag;
    this.tvSuperPassFlag = tvSuperPassFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnyCouponHisItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but never attached by the
    // inflater. Only when attachToParent is true is it added explicitly, which requires parent to
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.any_coupon_his_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnyCouponHisItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each step stores the ID before looking it up, so a break leaves id naming exactly the view
    // that was missing. For example, if tv_name is absent, the nine lookups before it succeed, id
    // holds R.id.tv_name, and the five later views are not checked.
    missingId: {
      id = R.id.iv_exp_flag;
      ImageView ivExpFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivExpFlag == null) {
        break missingId;
      }

      id = R.id.iv_help_clg_task_adt;
      ImageView ivHelpClgTaskAdt = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpClgTaskAdt == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The generic lookup casts implicitly to ShapeableImageView, so a plain ImageView carrying
      // this ID fails with ClassCastException rather than the missing-view error.
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_coupon_tag;
      LinearLayout llCouponTag = ViewBindings.findChildViewById(rootView, id);
      if (llCouponTag == null) {
        break missingId;
      }

      id = R.id.ll_des_help;
      LinearLayout llDesHelp = ViewBindings.findChildViewById(rootView, id);
      if (llDesHelp == null) {
        break missingId;
      }

      // The root doubles as the container without a lookup. A root that is not a LinearLayout
      // throws ClassCastException here, after the first five children have been found.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tv_bicycle_flag;
      AppTextView tvBicycleFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvBicycleFlag == null) {
        break missingId;
      }

      id = R.id.tv_bike_pass_flag;
      AppTextView tvBikePassFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvBikePassFlag == null) {
        break missingId;
      }

      id = R.id.tv_bike_xtra_pass_flag;
      AppTextView tvBikeXtraPassFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeXtraPassFlag == null) {
        break missingId;
      }

      id = R.id.tv_ebike_flag;
      AppTextView tvEbikeFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvEbikeFlag == null) {
        break missingId;
      }

      id = R.id.tv_family_flag;
      AppTextView tvFamilyFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyFlag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_open_hour;
      AppTextView tvOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenHour == null) {
        break missingId;
      }

      id = R.id.tv_scooter_flag;
      AppTextView tvScooterFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvScooterFlag == null) {
        break missingId;
      }

      id = R.id.tv_super_pass_flag;
      AppTextView tvSuperPassFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperPassFlag == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the root and once as rootContainer, so a
      // built holder always has both fields pointing at the same LinearLayout.
      return new AnyCouponHisItemLayoutBinding((LinearLayout) rootView, ivExpFlag, ivHelpClgTaskAdt,
          ivIcon, llCouponTag, llDesHelp, rootContainer, tvBicycleFlag, tvBikePassFlag,
          tvBikeXtraPassFlag, tvEbikeFlag, tvFamilyFlag, tvName, tvOpenHour, tvScooterFlag,
          tvSuperPassFlag);
    }
    // Only a break reaches this point. The thrown message is the fixed prefix joined to the full
    // resource name, for example one ending in id/iv_exp_flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
