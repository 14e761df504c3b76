/*
 * Binds the activity_appeal layout: inflate builds the tree under a LinearLayout root and bind
 * collects fourteen child views by ID into final fields of a new binding. One more field,
 * llContent, is not looked up but taken from the root itself, so it can never be the reason bind
 * fails. bind either returns a binding with all fields set or throws, naming the first absent ID
 * in its lookup order; the one-argument inflate covers the case with no parent and no attaching.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.CustomFrameLayout;
import com.ralredex.ebike.customview.DeletePicView2;
import com.ralredex.ebike.customview.TitleView;

/**
 * Fields are final references into one view tree, fixed at construction; rebinding a different
 * tree means calling bind again.
 */
public final class ActivityAppealBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnCommitTpAppeal;

  @NonNull
  public final ImageButton btnLocationTpAppeal;

  @NonNull
  public final EditText etContentTpAppeal;

  @NonNull
  public final CustomFrameLayout flContainTpAppeal;

  /**
   * Refers to the same LinearLayout object as rootView, as bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTitleAppeal;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final DeletePicView2 rlPicOneTpAppeal;

  @NonNull
  public final DeletePicView2 rlPicThreeTpAppeal;

  @NonNull
  public final DeletePicView2 rlPicTwoTpAppeal;

  @NonNull
  public final TitleView titleAppealTpAppeal;

  @NonNull
  public final TextView tvAddressTpAppeal;

  @NonNull
  public final TextView tvPhotoCountTpAppeal;

  @NonNull
  public final TextView tvReasonTitleTpAppeal;

  @NonNull
  public final TextView tvRemainCountTpAppeal;

  /**
   * Constructor arguments are stored without checks; the three DeletePicView2 arguments and the
   * five TextView arguments share a type, so their order is not enforced by the compiler.
   */
  public ActivityAppealBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnCommitTpAppeal,
      @NonNull ImageButton btnLocationTpAppeal, @NonNull EditText etContentTpAppeal,
      @NonNull CustomFrameLayout flContainTpAppeal, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llTitleAppeal, @NonNull RecyclerView recycleView,
      @NonNull DeletePicView2 rlPicOneTpAppeal, @NonNull DeletePicView2 rlPicThreeTpAppeal,
      @NonNull DeletePicView2 rlPicTwoTpAppeal, @NonNull TitleView titleAppealTpAppeal,
      @NonNull TextView tvAddressTpAppeal, @NonNull TextView tvPhotoCountTpAppeal,
      @NonNull TextView tvReasonTitleTpAppeal, @NonNull TextView tvRemainCountTpAppeal) {
    this.rootView = rootView;
    this.btnCommitTpAppeal = btnCommitTpAppeal;
    this.btnLocationTpAppeal = btnLocationTpAppeal;
    this.etContentTpAppeal = etContentTpAppeal;
    this.flContainTpAppeal = flContainTpAppeal;
    this.llContent = llContent;
    this.llTitleAppeal = llTitleAppeal;
    this.recycleView = recycleView;
    this.rlPicOneTpAppeal = rlPicOneTpAppeal;
    this.rlPicThreeTpAppeal = rlPicThreeTpAppeal;
    this.rlPicTwoTpAppeal = rlPicTwoTpAppeal;
    this.titleAppealTpAppeal = titleAppealTpAppeal;
    this.tvAddressTpAppeal = tvAddressTpAppeal;
    this.tvPhotoCountTpAppeal = tvPhotoCountTpAppeal;
    this.tvReasonTitleTpAppeal = tvReasonTitleTpAppeal;
    this.tvRemainCountTpAppeal = tvRemainCountTpAppeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppealBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes get no parent to build layout params from, and
    // the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the root; attaching, if requested, happens in
    // the next step.
    View root = inflater.inflate(R.layout.activity_appeal, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppealBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks to the code after this block with id holding the missing ID; falling
    // through to the return means every lookup succeeded.
    missingId: {
      id = R.id.btn_commit_tp_appeal;
      // The generic result is cast on assignment, so a view of another class under this ID throws
      // ClassCastException rather than breaking out.
      AppButton btnCommitTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnCommitTpAppeal == null) {
        break missingId;
      }

      id = R.id.btn_location_tp_appeal;
      ImageButton btnLocationTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationTpAppeal == null) {
        break missingId;
      }

      id = R.id.et_content_tp_appeal;
      EditText etContentTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (etContentTpAppeal == null) {
        break missingId;
      }

      id = R.id.fl_contain_tp_appeal;
      CustomFrameLayout flContainTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (flContainTpAppeal == null) {
        break missingId;
      }

      // The root is cast directly, so this step needs no ID and cannot break out; a root that is
      // not a LinearLayout throws ClassCastException here before any later lookup runs.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.ll_title_appeal;
      LinearLayout llTitleAppeal = ViewBindings.findChildViewById(rootView, id);
      if (llTitleAppeal == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The picture views are looked up one, three, two, which is alphabetical by ID; if several
      // are missing, rl_pic_one_tp_appeal is reported before rl_pic_three_tp_appeal.
      id = R.id.rl_pic_one_tp_appeal;
      DeletePicView2 rlPicOneTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (rlPicOneTpAppeal == null) {
        break missingId;
      }

      id = R.id.rl_pic_three_tp_appeal;
      DeletePicView2 rlPicThreeTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (rlPicThreeTpAppeal == null) {
        break missingId;
      }

      id = R.id.rl_pic_two_tp_appeal;
      DeletePicView2 rlPicTwoTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (rlPicTwoTpAppeal == null) {
        break missingId;
      }

      id = R.id.title_appeal_tp_appeal;
      TitleView titleAppealTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (titleAppealTpAppeal == null) {
        break missingId;
      }

      id = R.id.tv_address_tp_appeal;
      TextView tvAddressTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTpAppeal == null) {
        break missingId;
      }

      id = R.id.tv_photo_count_tp_appeal;
      TextView tvPhotoCountTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCountTpAppeal == null) {
        break missingId;
      }

      id = R.id.tv_reason_title_tp_appeal;
      TextView tvReasonTitleTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitleTpAppeal == null) {
        break missingId;
      }

      id = R.id.tv_remain_count_tp_appeal;
      TextView tvRemainCountTpAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCountTpAppeal == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout again here for the root field; the cast already succeeded
      // for llContent, so it cannot fail at this point.
      return new ActivityAppealBinding((LinearLayout) rootView, btnCommitTpAppeal,
          btnLocationTpAppeal, etContentTpAppeal, flContainTpAppeal, llContent, llTitleAppeal,
          recycleView, rlPicOneTpAppeal, rlPicThreeTpAppeal, rlPicTwoTpAppeal, titleAppealTpAppeal,
          tvAddressTpAppeal, tvPhotoCountTpAppeal, tvReasonTitleTpAppeal, tvRemainCountTpAppeal);
    }
    // The name has the form package:type/entry, for example com.ralredex.ebike:id/ll_title_appeal.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if all views through fl_contain_tp_appeal are found but recycle_view is absent, id
    // equals R.id.recycle_view and the message ends with com.ralredex.ebike:id/recycle_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
