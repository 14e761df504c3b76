/*
 * Gives typed access to the views of the activity_parking_history_appeal layout. These include an
 * EditText, image buttons, several ImageView and RelativeLayout children, a RecyclerView and text
 * views. inflate creates the tree and passes it to bind. bind finds all seventeen required
 * children by id before calling the constructor, and the first missing id ends the search with a
 * NullPointerException naming it. No field is null in an object that bind returns.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CustomFrameLayout;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityParkingHistoryAppealBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnCommitHAppeal;

  @NonNull
  public final ImageButton btnLocationHAppeal;

  @NonNull
  public final EditText etContentHAppeal;

  @NonNull
  public final CustomFrameLayout flContainHAppeal;

  /**
   * The three delete images and the three RelativeLayout fields are separate views found by
   * separate ids. bind does not relate them, so any pairing between them lives in the code that
   * uses this object.
   */
  @NonNull
  public final ImageView ivDeleteOneHAppeal;

  @NonNull
  public final ImageView ivDeleteThreeHAppeal;

  @NonNull
  public final ImageView ivDeleteTwoHAppeal;

  @NonNull
  public final ImageView ivTakePhotoHAppeal;

  /**
   * Same object as rootView, taken by casting the root in bind instead of by lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llTitleAppealHis;

  /**
   * Found under R.id.recycle_view. bind only fetches it, so any adapter or layout manager must be
   * set by the caller.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout rlPicOneHAppeal;

  @NonNull
  public final RelativeLayout rlPicThreeHAppeal;

  @NonNull
  public final RelativeLayout rlPicTwoHAppeal;

  @NonNull
  public final TitleView titleAppealHAppeal;

  /**
   * A plain TextView, while tvPhotoCountHAppeal is an AppTextView. Each field type must be the
   * layout view's class or a superclass of it, or bind throws ClassCastException at that lookup.
   */
  @NonNull
  public final TextView tvAddressHAppeal;

  @NonNull
  public final AppTextView tvPhotoCountHAppeal;

  @NonNull
  public final TextView tvRemainCountHAppeal;

  /**
   * Stores the views as given, without checks. bind passes root and rootView as the same view, so
   * a direct caller should do the same to keep both fields consistent.
   */
  public ActivityParkingHistoryAppealBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnCommitHAppeal, @NonNull ImageButton btnLocationHAppeal,
      @NonNull EditText etContentHAppeal, @NonNull CustomFrameLayout flContainHAppeal,
      @NonNull ImageView ivDeleteOneHAppeal, @NonNull ImageView ivDeleteThreeHAppeal,
      @NonNull ImageView ivDeleteTwoHAppeal, @NonNull ImageView ivTakePhotoHAppeal,
      @NonNull LinearLayout root, @NonNull LinearLayout llTitleAppealHis,
      @NonNull RecyclerView recycleView, @NonNull RelativeLayout rlPicOneHAppeal,
      @NonNull RelativeLayout rlPicThreeHAppeal, @NonNull RelativeLayout rlPicTwoHAppeal,
      @NonNull TitleView titleAppealHAppeal, @NonNull TextView tvAddressHAppeal,
      @NonNull AppTextView tvPhotoCountHAppeal, @NonNull TextView tvRemainCountHAppeal) {
    this.rootView = rootView;
    this.btnCommitHAppeal = btnCommitHAppeal;
    this.btnLocationHAppeal = btnLocationHAppeal;
    this.etContentHAppeal = etContentHAppeal;
    this.flContainHAppeal = flContainHAppeal;
    this.ivDeleteOneHAppeal = ivDeleteOneHAppeal;
    this.ivDeleteThreeHAppeal = ivDeleteThreeHAppeal;
    this.ivDeleteTwoHAppeal = ivDeleteTwoHAppeal;
    this.ivTakePhotoHAppeal = ivTakePhotoHAppeal;
    this.root = root;
    this.llTitleAppealHis = llTitleAppealHis;
    this.recycleView = recycleView;
    this.rlPicOneHAppeal = rlPicOneHAppeal;
    this.rlPicThreeHAppeal = rlPicThreeHAppeal;
    this.rlPicTwoHAppeal = rlPicTwoHAppeal;
    this.titleAppealHAppeal = titleAppealHAppeal;
    this.tvAddressHAppeal = tvAddressHAppeal;
    this.tvPhotoCountHAppeal = tvPhotoCountHAppeal;
    this.tvRemainCountHAppeal = tvRemainCountHAppeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingHistoryAppealBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the tree is not attached, and its root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout detached and then adds it with addView when attachToParent is true. The
   * returned binding's root is therefore this layout's top view, not parent. parent must be
   * non-null in that case.
   */
  @NonNull
  public static ActivityParkingHistoryAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parking_history_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingHistoryAppealBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed sequence, so when several views are absent only the first in this
    // order is reported. For example, with both recycle_view and tv_address_h_appeal missing, the
    // message names recycle_view.
    missingId: {
      id = R.id.btn_commit_h_appeal;
      AppButton btnCommitHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnCommitHAppeal == null) {
        break missingId;
      }

      id = R.id.btn_location_h_appeal;
      ImageButton btnLocationHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationHAppeal == null) {
        break missingId;
      }

      id = R.id.et_content_h_appeal;
      // The EditText type comes from the variable declaration. A view of another class under
      // R.id.et_content_h_appeal throws ClassCastException rather than breaking out.
      EditText etContentHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (etContentHAppeal == null) {
        break missingId;
      }

      id = R.id.fl_contain_h_appeal;
      CustomFrameLayout flContainHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (flContainHAppeal == null) {
        break missingId;
      }

      id = R.id.iv_delete_one_h_appeal;
      ImageView ivDeleteOneHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteOneHAppeal == null) {
        break missingId;
      }

      id = R.id.iv_delete_three_h_appeal;
      ImageView ivDeleteThreeHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteThreeHAppeal == null) {
        break missingId;
      }

      id = R.id.iv_delete_two_h_appeal;
      ImageView ivDeleteTwoHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteTwoHAppeal == null) {
        break missingId;
      }

      id = R.id.iv_take_photo_h_appeal;
      ImageView ivTakePhotoHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhotoHAppeal == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.iv_take_photo_h_appeal. The cast cannot
      // break out of the block: a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ll_title_appeal_his;
      LinearLayout llTitleAppealHis = ViewBindings.findChildViewById(rootView, id);
      if (llTitleAppealHis == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rl_pic_one_h_appeal;
      RelativeLayout rlPicOneHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (rlPicOneHAppeal == null) {
        break missingId;
      }

      id = R.id.rl_pic_three_h_appeal;
      RelativeLayout rlPicThreeHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (rlPicThreeHAppeal == null) {
        break missingId;
      }

      id = R.id.rl_pic_two_h_appeal;
      RelativeLayout rlPicTwoHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (rlPicTwoHAppeal == null) {
        break missingId;
      }

      id = R.id.title_appeal_h_appeal;
      TitleView titleAppealHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (titleAppealHAppeal == null) {
        break missingId;
      }

      id = R.id.tv_address_h_appeal;
      TextView tvAddressHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressHAppeal == null) {
        break missingId;
      }

      id = R.id.tv_photo_count_h_appeal;
      AppTextView tvPhotoCountHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCountHAppeal == null) {
        break missingId;
      }

      id = R.id.tv_remain_count_h_appeal;
      TextView tvRemainCountHAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCountHAppeal == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null. The same cast root fills both
      // rootView and root.
      return new ActivityParkingHistoryAppealBinding((LinearLayout) rootView, btnCommitHAppeal,
          btnLocationHAppeal, etContentHAppeal, flContainHAppeal, ivDeleteOneHAppeal,
          ivDeleteThreeHAppeal, ivDeleteTwoHAppeal, ivTakePhotoHAppeal, root, llTitleAppealHis,
          recycleView, rlPicOneHAppeal, rlPicThreeHAppeal, rlPicTwoHAppeal, titleAppealHAppeal,
          tvAddressHAppeal, tvPhotoCountHAppeal, tvRemainCountHAppeal);
    }
    // Runs only after a break, with id naming the absent view. getResourceName returns the full
    // package:type/entry form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
