/*
 * Wraps a view tree built from the activity_unable_to_end_trip layout and keeps typed references
 * to its LinearLayout root and 23 child views. inflate builds the tree from that layout,
 * optionally adds it to a parent, and always finishes by calling bind on the root. bind is also
 * usable on a tree built elsewhere: it looks up the ids one by one in a fixed order and stops at
 * the first that is absent. When all are found, it passes them to the constructor, which only
 * stores them for callers to read through the public fields and getRoot.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;

/**
 * Holds no state beyond the view references; it does not own the views, and the fields stay bound
 * to the same objects for the binding's whole life.
 */
public final class ActivityUnableToEndTripBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnConfirm;

  /**
   * Although its name starts with iv, this field and the six after it are typed CheckBox, and bind
   * casts each lookup to that type, so the layout must put a CheckBox or a subclass at each of
   * these seven ids or binding throws ClassCastException.
   */
  @NonNull
  public final CheckBox ivFlagHardware;

  @NonNull
  public final CheckBox ivFlagLock;

  @NonNull
  public final CheckBox ivFlagTrip;

  @NonNull
  public final CheckBox ivHublockClickFlag;

  @NonNull
  public final CheckBox ivHublockHaveTripFlag;

  @NonNull
  public final CheckBox ivScooterOther;

  @NonNull
  public final CheckBox ivScooterTrip;

  /**
   * The seven ll fields from here to llSoftwareProblem, plus llStep, llStep1 and llStep2, are all
   * LinearLayout, so the layout's view at each of those ids must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout llHardwareProblem;

  @NonNull
  public final LinearLayout llHaveTrip;

  @NonNull
  public final LinearLayout llHublockClickEnd;

  @NonNull
  public final LinearLayout llHublockHaveTrip;

  @NonNull
  public final LinearLayout llScooterHaveTrip;

  @NonNull
  public final LinearLayout llScooterOther;

  @NonNull
  public final LinearLayout llSoftwareProblem;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final ProgressBar pbStep;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWarnMsg;

  public ActivityUnableToEndTripBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnConfirm, @NonNull CheckBox ivFlagHardware,
      @NonNull CheckBox ivFlagLock, @NonNull CheckBox ivFlagTrip,
      @NonNull CheckBox ivHublockClickFlag, @NonNull CheckBox ivHublockHaveTripFlag,
      @NonNull CheckBox ivScooterOther, @NonNull CheckBox ivScooterTrip,
      @NonNull LinearLayout llHardwareProblem, @NonNull LinearLayout llHaveTrip,
      @NonNull LinearLayout llHublockClickEnd, @NonNull LinearLayout llHublockHaveTrip,
      @NonNull LinearLayout llScooterHaveTrip, @NonNull LinearLayout llScooterOther,
      @NonNull LinearLayout llSoftwareProblem, @NonNull LinearLayout llStep,
      @NonNull LinearLayout llStep1, @NonNull LinearLayout llStep2, @NonNull ProgressBar pbStep,
      @NonNull TitleView title, @NonNull TextView tvStep2, @NonNull TextView tvTip,
      @NonNull TextView tvWarnMsg) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivFlagHardware = ivFlagHardware;
    this.ivFlagLock = ivFlagLock;
    this.ivFlagTrip = ivFlagTrip;
    this.ivHublockClickFlag = ivHublockClickFlag;
    this.ivHublockHaveTripFlag = ivHublockHaveTripFlag;
    this.ivScooterOther = ivScooterOther;
    this.ivScooterTrip = ivScooterTrip;
    this.llHardwareProblem = llHardwareProblem;
    this.llHaveTrip = llHaveTrip;
    this.llHublockClickEnd = llHublockClickEnd;
    this.llHublockHaveTrip = llHublockHaveTrip;
    this.llScooterHaveTrip = llScooterHaveTrip;
    this.llScooterOther = llScooterOther;
    this.llSoftwareProblem = llSoftwareProblem;
    this.llStep = llStep;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.pbStep = pbStep;
    this.title = title;
    this.tvStep2 = tvStep2;
    this.tvTip = tvTip;
    this.tvWarnMsg = tvWarnMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnableToEndTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result's root is detached and its layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnableToEndTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params; the add is done on
    // the next lines, and only when attachToParent is true, in which case parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_unable_to_end_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id makes bind throw even after the root was added to parent, so a failure can
    // leave the root attached.
    return bind(root);
  }

  @NonNull
  public static ActivityUnableToEndTripBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id being searched, so after any break it names the view
    // that was missing. The block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.btn_confirm;
      // The lookup yields null when no view under rootView carries this id, and the null check
      // turns that into a break. The assignment casts the result to AppButton, so a view of an
      // unrelated class here throws ClassCastException rather than being reported as missing.
      AppButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_flag_hardware;
      CheckBox ivFlagHardware = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagHardware == null) {
        break missingId;
      }

      id = R.id.iv_flag_lock;
      CheckBox ivFlagLock = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagLock == null) {
        break missingId;
      }

      id = R.id.iv_flag_trip;
      CheckBox ivFlagTrip = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagTrip == null) {
        break missingId;
      }

      id = R.id.iv_hublock_click_flag;
      CheckBox ivHublockClickFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivHublockClickFlag == null) {
        break missingId;
      }

      id = R.id.iv_hublock_have_trip_flag;
      CheckBox ivHublockHaveTripFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivHublockHaveTripFlag == null) {
        break missingId;
      }

      id = R.id.iv_scooter_other;
      CheckBox ivScooterOther = ViewBindings.findChildViewById(rootView, id);
      if (ivScooterOther == null) {
        break missingId;
      }

      id = R.id.iv_scooter_trip;
      CheckBox ivScooterTrip = ViewBindings.findChildViewById(rootView, id);
      if (ivScooterTrip == null) {
        break missingId;
      }

      id = R.id.ll_hardware_problem;
      LinearLayout llHardwareProblem = ViewBindings.findChildViewById(rootView, id);
      if (llHardwareProblem == null) {
        break missingId;
      }

      id = R.id.ll_have_trip;
      LinearLayout llHaveTrip = ViewBindings.findChildViewById(rootView, id);
      if (llHaveTrip == null) {
        break missingId;
      }

      id = R.id.ll_hublock_click_end;
      LinearLayout llHublockClickEnd = ViewBindings.findChildViewById(rootView, id);
      if (llHublockClickEnd == null) {
        break missingId;
      }

      id = R.id.ll_hublock_have_trip;
      LinearLayout llHublockHaveTrip = ViewBindings.findChildViewById(rootView, id);
      if (llHublockHaveTrip == null) {
        break missingId;
      }

      id = R.id.ll_scooter_have_trip;
      LinearLayout llScooterHaveTrip = ViewBindings.findChildViewById(rootView, id);
      if (llScooterHaveTrip == null) {
        break missingId;
      }

      id = R.id.ll_scooter_other;
      LinearLayout llScooterOther = ViewBindings.findChildViewById(rootView, id);
      if (llScooterOther == null) {
        break missingId;
      }

      id = R.id.ll_software_problem;
      LinearLayout llSoftwareProblem = ViewBindings.findChildViewById(rootView, id);
      if (llSoftwareProblem == null) {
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

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_warn_msg;
      TextView tvWarnMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnMsg == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view; the cast requires rootView itself to be a
      // LinearLayout, otherwise ClassCastException.
      return new ActivityUnableToEndTripBinding((LinearLayout) rootView, btnConfirm, ivFlagHardware,
          ivFlagLock, ivFlagTrip, ivHublockClickFlag, ivHublockHaveTripFlag, ivScooterOther,
          ivScooterTrip, llHardwareProblem, llHaveTrip, llHublockClickEnd, llHublockHaveTrip,
          llScooterHaveTrip, llScooterOther, llSoftwareProblem, llStep, llStep1, llStep2, pbStep,
          title, tvStep2, tvTip, tvWarnMsg);
    }
    // Example: if the layout has every id but tv_warn_msg, all 22 earlier lookups succeed, id
    // holds R.id.tv_warn_msg, and getResourceName yields a name of the form package:id/tv_warn_msg
    // for the message. The local may share the label's name because Java keeps labels in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
