/*
 * Gives typed access to the private-lock form's views: two EditText fields, a FrameLayout and an
 * ImageView, three PhotoView slots, a RadioGroup with two RadioButtons, a TitleView, two count
 * labels and an AppButton. The inflate overloads build R.layout.activity_private_lock and pass the
 * tree to bind. bind looks up all fifteen children by id and throws a NullPointerException naming
 * the first missing one. bind can also wrap a tree inflated elsewhere, and the binding sets no
 * listeners or values, only stores references.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.PhotoView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityPrivateLockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnCommit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etInputNumber;

  /**
   * Declared and cast as a FrameLayout, not an ImageView, so changing the element type in the
   * layout means changing this field and its lookup in bind together.
   */
  @NonNull
  public final FrameLayout ivQrScan;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llTno;

  @NonNull
  public final PhotoView photoOne;

  @NonNull
  public final PhotoView photoThree;

  @NonNull
  public final PhotoView photoTwo;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  /**
   * Held under the name radioGroup but found through R.id.rg, so searching the code for the id
   * name does not lead to this field.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvPhotoCount;

  @NonNull
  public final TextView tvRemainCount;

  /**
   * Argument order must match the call at the end of bind. Several neighbours share a type (three
   * PhotoView, two RadioButton, two EditText), so a swap still compiles but binds the wrong views.
   */
  public ActivityPrivateLockBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnCommit,
      @NonNull EditText etContent, @NonNull EditText etInputNumber,
      @NonNull FrameLayout ivQrScan, @NonNull ImageView ivTakePhoto, @NonNull LinearLayout llTno,
      @NonNull PhotoView photoOne, @NonNull PhotoView photoThree, @NonNull PhotoView photoTwo,
      @NonNull RadioButton rbLeft, @NonNull RadioButton rbRight, @NonNull RadioGroup radioGroup,
      @NonNull TitleView title, @NonNull AppTextView tvPhotoCount, @NonNull TextView tvRemainCount) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etContent = etContent;
    this.etInputNumber = etInputNumber;
    this.ivQrScan = ivQrScan;
    this.ivTakePhoto = ivTakePhoto;
    this.llTno = llTno;
    this.photoOne = photoOne;
    this.photoThree = photoThree;
    this.photoTwo = photoTwo;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.radioGroup = radioGroup;
    this.title = title;
    this.tvPhotoCount = tvPhotoCount;
    this.tvRemainCount = tvRemainCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects.
    // Attaching is then done by hand, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_private_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout holding the fifteen ids. The checks below
   * put photo_three before photo_two, so if both are missing the error names photo_three.
   */
  @NonNull
  public static ActivityPrivateLockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_commit;
      AppButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_input_number;
      EditText etInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInputNumber == null) {
        break missingId;
      }

      id = R.id.iv_qr_scan;
      FrameLayout ivQrScan = ViewBindings.findChildViewById(rootView, id);
      if (ivQrScan == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_tno;
      LinearLayout llTno = ViewBindings.findChildViewById(rootView, id);
      if (llTno == null) {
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

      id = R.id.rb_left;
      RadioButton rbLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbLeft == null) {
        break missingId;
      }

      id = R.id.rb_right;
      RadioButton rbRight = ViewBindings.findChildViewById(rootView, id);
      if (rbRight == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      AppTextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_remain_count;
      // tvRemainCount is a plain TextView while tvPhotoCount is an AppTextView; each lookup casts
      // to the declared type of its own variable.
      TextView tvRemainCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCount == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each argument is non-null; the root cast
      // throws a ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityPrivateLockBinding((LinearLayout) rootView, btnCommit, etContent,
          etInputNumber, ivQrScan, ivTakePhoto, llTno, photoOne, photoThree, photoTwo, rbLeft,
          rbRight, radioGroup, title, tvPhotoCount, tvRemainCount);
    }
    // Only a break reaches this point, so id still holds the last id tried, which is the one that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
