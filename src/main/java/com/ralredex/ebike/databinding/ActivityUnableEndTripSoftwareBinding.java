/*
 * Wraps a view tree built from the activity_unable_end_trip_software layout and keeps typed
 * references to its root and 18 child views, so callers reach them without repeated lookups. A
 * caller gets an instance from inflate, which builds the tree and hands its root to bind, or from
 * bind directly on a tree built elsewhere. bind looks up each required id in a fixed order and
 * passes every view it finds to the constructor, which only stores them. If any id is absent, no
 * instance is made and a NullPointerException names the first id that was not found.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.DeletePicView;
import com.ralredex.ebike.customview.TitleView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the tree it
 * was made from; a newly inflated tree needs a new call to inflate or bind.
 */
public final class ActivityUnableEndTripSoftwareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  @NonNull
  public final FrameLayout flTipOne;

  @NonNull
  public final FrameLayout flTipTwo;

  @NonNull
  public final ImageView ivBigBg;

  @NonNull
  public final ImageView ivSmallBg;

  /**
   * Declared as DeletePicView, like rlPicOne, rlPicTwo and rlPicThree, so the layout must put that
   * class or a subclass at this id; bind casts each lookup to its field type, and any other class
   * there throws ClassCastException.
   */
  @NonNull
  public final DeletePicView ivTakePhoto;

  @NonNull
  public final LinearLayout llBike;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final ProgressBar pbStep;

  @NonNull
  public final DeletePicView rlPicOne;

  @NonNull
  public final DeletePicView rlPicThree;

  @NonNull
  public final DeletePicView rlPicTwo;

  @NonNull
  public final RelativeLayout rlScooter;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvTip;

  public ActivityUnableEndTripSoftwareBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnConfirm, @NonNull FrameLayout flTipOne, @NonNull FrameLayout flTipTwo,
      @NonNull ImageView ivBigBg, @NonNull ImageView ivSmallBg, @NonNull DeletePicView ivTakePhoto,
      @NonNull LinearLayout llBike, @NonNull LinearLayout llStep, @NonNull LinearLayout llStep1,
      @NonNull LinearLayout llStep2, @NonNull ProgressBar pbStep, @NonNull DeletePicView rlPicOne,
      @NonNull DeletePicView rlPicThree, @NonNull DeletePicView rlPicTwo,
      @NonNull RelativeLayout rlScooter, @NonNull TitleView title, @NonNull TextView tvPhotoCount,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flTipOne = flTipOne;
    this.flTipTwo = flTipTwo;
    this.ivBigBg = ivBigBg;
    this.ivSmallBg = ivSmallBg;
    this.ivTakePhoto = ivTakePhoto;
    this.llBike = llBike;
    this.llStep = llStep;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.pbStep = pbStep;
    this.rlPicOne = rlPicOne;
    this.rlPicThree = rlPicThree;
    this.rlPicTwo = rlPicTwo;
    this.rlScooter = rlScooter;
    this.title = title;
    this.tvPhotoCount = tvPhotoCount;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnableEndTripSoftwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnableEndTripSoftwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but never attaching lets the inflater build the root's layout
    // params from parent, while the add, if wanted, happens on the next lines. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_unable_end_trip_software, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing id throws while the root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUnableEndTripSoftwareBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id holding the id that
    // failed; the success path returns inside the block, so control passes the block's end only
    // through a break.
    missingId: {
      id = R.id.btn_confirm;
      // The lookup returns null when nothing under rootView has this id, which becomes a break.
      // Assigning the result to an AppButton casts it, so a view of another class at this id
      // throws ClassCastException instead.
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_tip_one;
      FrameLayout flTipOne = ViewBindings.findChildViewById(rootView, id);
      if (flTipOne == null) {
        break missingId;
      }

      id = R.id.fl_tip_two;
      FrameLayout flTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (flTipTwo == null) {
        break missingId;
      }

      id = R.id.iv_big_bg;
      ImageView ivBigBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBigBg == null) {
        break missingId;
      }

      id = R.id.iv_small_bg;
      ImageView ivSmallBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallBg == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      DeletePicView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_bike;
      LinearLayout llBike = ViewBindings.findChildViewById(rootView, id);
      if (llBike == null) {
        break missingId;
      }

      id = R.id.ll_step;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.ll_step_1;
      LinearLayout llStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.ll_step_2;
      LinearLayout llStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llStep2 == null) {
        break missingId;
      }

      id = R.id.pb_step;
      ProgressBar pbStep = ViewBindings.findChildViewById(rootView, id);
      if (pbStep == null) {
        break missingId;
      }

      id = R.id.rl_pic_one;
      DeletePicView rlPicOne = ViewBindings.findChildViewById(rootView, id);
      if (rlPicOne == null) {
        break missingId;
      }

      id = R.id.rl_pic_three;
      DeletePicView rlPicThree = ViewBindings.findChildViewById(rootView, id);
      if (rlPicThree == null) {
        break missingId;
      }

      id = R.id.rl_pic_two;
      DeletePicView rlPicTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlPicTwo == null) {
        break missingId;
      }

      id = R.id.rl_scooter;
      RelativeLayout rlScooter = ViewBindings.findChildViewById(rootView, id);
      if (rlScooter == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded; the cast also requires the root itself to be a
      // LinearLayout.
      return new ActivityUnableEndTripSoftwareBinding((LinearLayout) rootView, btnConfirm,
          flTipOne, flTipTwo, ivBigBg, ivSmallBg, ivTakePhoto, llBike, llStep, llStep1, llStep2,
          pbStep, rlPicOne, rlPicThree, rlPicTwo, rlScooter, title, tvPhotoCount, tvTip);
    }
    // Example: if every lookup through rl_scooter succeeds and no view has the title id, id equals
    // R.id.title here, and getResourceName turns it into a name of the form package:id/title,
    // which ends the message. The local may share the label's name because Java keeps labels in
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
