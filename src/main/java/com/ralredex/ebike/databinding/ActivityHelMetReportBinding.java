/*
 * Binds the views of the activity_hel_met_report layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind. bind finds each required child by
 * ID and throws at the first one it cannot find. Otherwise it passes the root and all fifteen
 * children to the constructor. The constructor only stores the references, so the object holds no
 * state beyond the view tree it was given.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.DeviceReportView;
import com.ralredex.ebike.customview.PhotoView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityHelMetReportBinding implements ViewBinding {
  /**
   * Same object that bind received and getRoot returns; every other field is a view found beneath
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnCommit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FrameLayout flTipOne;

  @NonNull
  public final FrameLayout flTipTwo;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivTipOne;

  @NonNull
  public final ImageView ivTipTwo;

  @NonNull
  public final PhotoView photoOne;

  @NonNull
  public final PhotoView photoThree;

  @NonNull
  public final PhotoView photoTwo;

  @NonNull
  public final DeviceReportView reportYm;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvInputNumber;

  @NonNull
  public final AppTextView tvPhotoCount;

  @NonNull
  public final TextView tvRemainCount;

  /**
   * Stores the given views as they are, with no lookup or check. A caller that builds the object
   * directly must supply views that really belong to this layout, because nothing here verifies
   * their IDs.
   */
  public ActivityHelMetReportBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnCommit,
      @NonNull EditText etContent, @NonNull FrameLayout flTipOne, @NonNull FrameLayout flTipTwo,
      @NonNull ImageView ivTakePhoto, @NonNull ImageView ivTipOne, @NonNull ImageView ivTipTwo,
      @NonNull PhotoView photoOne, @NonNull PhotoView photoThree, @NonNull PhotoView photoTwo,
      @NonNull DeviceReportView reportYm, @NonNull TitleView title, @NonNull TextView tvInputNumber,
      @NonNull AppTextView tvPhotoCount, @NonNull TextView tvRemainCount) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etContent = etContent;
    this.flTipOne = flTipOne;
    this.flTipTwo = flTipTwo;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTipOne = ivTipOne;
    this.ivTipTwo = ivTipTwo;
    this.photoOne = photoOne;
    this.photoThree = photoThree;
    this.photoTwo = photoTwo;
    this.reportYm = reportYm;
    this.title = title;
    this.tvInputNumber = tvInputNumber;
    this.tvPhotoCount = tvPhotoCount;
    this.tvRemainCount = tvRemainCount;
  }

  /**
   * Returns the LinearLayout the constructor received, typed narrower than ViewBinding's View, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * own layout_* attributes are not turned into layout params.
   */
  @NonNull
  public static ActivityHelMetReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelMetReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params that match that container. The addView below does any
    // attaching, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_hel_met_report, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelMetReportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A break out of this block skips the return and reaches the throw below, with id still naming
    // the view not found. For example, if et_content is absent, the block exits at that check
    // holding R.id.et_content, and none of the later IDs are tried.
    missingId: {
      id = R.id.btn_commit;
      // findChildViewById returns null on no match instead of throwing. The target type comes from
      // the assignment, so a view of another class under this ID fails here with
      // ClassCastException rather than with a missing-view error.
      AppButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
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

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_tip_one;
      ImageView ivTipOne = ViewBindings.findChildViewById(rootView, id);
      if (ivTipOne == null) {
        break missingId;
      }

      id = R.id.iv_tip_two;
      ImageView ivTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTipTwo == null) {
        break missingId;
      }

      id = R.id.photo_one;
      PhotoView photoOne = ViewBindings.findChildViewById(rootView, id);
      if (photoOne == null) {
        break missingId;
      }

      id = R.id.photo_three;
      PhotoView photoThree = ViewBindings.findChildViewById(rootView, id);
      if (photoThree == null) {
        break missingId;
      }

      id = R.id.photo_two;
      PhotoView photoTwo = ViewBindings.findChildViewById(rootView, id);
      if (photoTwo == null) {
        break missingId;
      }

      id = R.id.report_ym;
      DeviceReportView reportYm = ViewBindings.findChildViewById(rootView, id);
      if (reportYm == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_input_number;
      TextView tvInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNumber == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      AppTextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_remain_count;
      TextView tvRemainCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so none of the @NonNull fields is null. The root
      // cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityHelMetReportBinding((LinearLayout) rootView, btnCommit, etContent,
          flTipOne, flTipTwo, ivTakePhoto, ivTipOne, ivTipTwo, photoOne, photoThree, photoTwo,
          reportYm, title, tvInputNumber, tvPhotoCount, tvRemainCount);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry,
    // ending for example in id/btn_commit. The message therefore names the layout entry rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
