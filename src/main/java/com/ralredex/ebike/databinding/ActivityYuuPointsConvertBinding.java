/*
 * Binds the activity_yuu_points_convert layout to typed view references. inflate creates the tree
 * and passes its root to bind. bind resolves fifteen required children by id, checking each one in
 * turn, and builds the binding from them and the LinearLayout root. Code holding the binding reads
 * the public final fields. A missing child aborts bind with a NullPointerException that names the
 * id, so a binding exists only when every listed view was found.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.RegionNumberEditText3;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityYuuPointsConvertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnPay;

  @NonNull
  public final RegionNumberEditText3 etSearch;

  @NonNull
  public final FrameLayout flCancel;

  @NonNull
  public final ImageView ivYuuPtsIcon;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvAllPts;

  @NonNull
  public final AppTextView tvEstimatedAmount;

  @NonNull
  public final AppTextView tvMinPtsTip;

  @NonNull
  public final AppTextView tvPtsExchangeRate;

  @NonNull
  public final AppTextView tvSerach;

  @NonNull
  public final AppTextView tvYuuId;

  @NonNull
  public final AppTextView tvYuuPts;

  @NonNull
  public final AppTextView tvYuuPtsDisableTip;

  @NonNull
  public final View viewInputLine;

  /**
   * Assigns each argument unchecked. Only bind verifies the views exist, so building a binding by
   * hand skips that verification.
   */
  public ActivityYuuPointsConvertBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnPay, @NonNull RegionNumberEditText3 etSearch,
      @NonNull FrameLayout flCancel, @NonNull ImageView ivYuuPtsIcon,
      @NonNull RecyclerView recycleView, @NonNull TitleView title, @NonNull AppTextView tvAllPts,
      @NonNull AppTextView tvEstimatedAmount, @NonNull AppTextView tvMinPtsTip,
      @NonNull AppTextView tvPtsExchangeRate, @NonNull AppTextView tvSerach,
      @NonNull AppTextView tvYuuId, @NonNull AppTextView tvYuuPts,
      @NonNull AppTextView tvYuuPtsDisableTip, @NonNull View viewInputLine) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.etSearch = etSearch;
    this.flCancel = flCancel;
    this.ivYuuPtsIcon = ivYuuPtsIcon;
    this.recycleView = recycleView;
    this.title = title;
    this.tvAllPts = tvAllPts;
    this.tvEstimatedAmount = tvEstimatedAmount;
    this.tvMinPtsTip = tvMinPtsTip;
    this.tvPtsExchangeRate = tvPtsExchangeRate;
    this.tvSerach = tvSerach;
    this.tvYuuId = tvYuuId;
    this.tvYuuPts = tvYuuPts;
    this.tvYuuPtsDisableTip = tvYuuPtsDisableTip;
    this.viewInputLine = viewInputLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYuuPointsConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYuuPointsConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout params suited to the parent
    // without attaching. The addView call does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_yuu_points_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so a missing id still throws after the root has been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityYuuPointsConvertBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block straight to the throw below, skipping the remaining
    // lookups.
    missingId: {
      id = R.id.btn_pay;
      AppButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.et_search;
      RegionNumberEditText3 etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_cancel;
      FrameLayout flCancel = ViewBindings.findChildViewById(rootView, id);
      if (flCancel == null) {
        break missingId;
      }

      id = R.id.iv_yuu_pts_icon;
      ImageView ivYuuPtsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivYuuPtsIcon == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_all_pts;
      AppTextView tvAllPts = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPts == null) {
        break missingId;
      }

      id = R.id.tv_estimated_amount;
      AppTextView tvEstimatedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedAmount == null) {
        break missingId;
      }

      id = R.id.tv_min_pts_tip;
      AppTextView tvMinPtsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPtsTip == null) {
        break missingId;
      }

      id = R.id.tv_pts_exchange_rate;
      AppTextView tvPtsExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvPtsExchangeRate == null) {
        break missingId;
      }

      id = R.id.tv_serach;
      AppTextView tvSerach = ViewBindings.findChildViewById(rootView, id);
      if (tvSerach == null) {
        break missingId;
      }

      id = R.id.tv_yuu_id;
      AppTextView tvYuuId = ViewBindings.findChildViewById(rootView, id);
      if (tvYuuId == null) {
        break missingId;
      }

      id = R.id.tv_yuu_pts;
      AppTextView tvYuuPts = ViewBindings.findChildViewById(rootView, id);
      if (tvYuuPts == null) {
        break missingId;
      }

      id = R.id.tv_yuu_pts_disable_tip;
      AppTextView tvYuuPtsDisableTip = ViewBindings.findChildViewById(rootView, id);
      if (tvYuuPtsDisableTip == null) {
        break missingId;
      }

      id = R.id.view_input_line;
      View viewInputLine = ViewBindings.findChildViewById(rootView, id);
      if (viewInputLine == null) {
        break missingId;
      }

      // The root cast runs only once every child is found; a root of another type then raises
      // ClassCastException instead of the missing-view error.
      return new ActivityYuuPointsConvertBinding((LinearLayout) rootView, btnPay, etSearch, flCancel,
          ivYuuPtsIcon, recycleView, title, tvAllPts, tvEstimatedAmount, tvMinPtsTip,
          tvPtsExchangeRate, tvSerach, tvYuuId, tvYuuPts, tvYuuPtsDisableTip, viewInputLine);
    }
    // At this point id still holds the failed lookup, and getResourceName converts it to a
    // readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
