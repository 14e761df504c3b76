/*
 * Gives typed access to the views of the yuu_pts_convert_item_layout layout, a LinearLayout row
 * holding a frame, two icons and two texts. inflate builds the view tree and hands it to bind,
 * which looks up each child by id and builds the binding only if every one is found. A missing
 * child stops the lookup and raises a NullPointerException that names the resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class YuuPtsConvertItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flYuu;

  @NonNull
  public final ImageView ivCheckedFlag;

  @NonNull
  public final ImageView ivYuuPtsIconAd;

  /**
   * Holds the same object as rootView, because bind casts the layout root to LinearLayout for both
   * fields.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppTextView tvAmount;

  @NonNull
  public final AppTextView tvYuuPts;

  public YuuPtsConvertItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flYuu, @NonNull ImageView ivCheckedFlag,
      @NonNull ImageView ivYuuPtsIconAd, @NonNull LinearLayout root,
      @NonNull AppTextView tvAmount, @NonNull AppTextView tvYuuPts) {
    this.rootView = rootView;
    this.flYuu = flYuu;
    this.ivCheckedFlag = ivCheckedFlag;
    this.ivYuuPtsIconAd = ivYuuPtsIconAd;
    this.root = root;
    this.tvAmount = tvAmount;
    this.tvYuuPts = tvYuuPts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YuuPtsConvertItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, so parent must not be null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.yuu_pts_convert_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YuuPtsConvertItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Each step stores its id before the lookup, so a break leaves id set to the first child not
    // found, and the code after the block reports it.
    missingId: {
      id = R.id.fl_yuu;
      FrameLayout flYuu = ViewBindings.findChildViewById(rootView, id);
      if (flYuu == null) {
        break missingId;
      }

      id = R.id.iv_checked_flag;
      ImageView ivCheckedFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedFlag == null) {
        break missingId;
      }

      id = R.id.iv_yuu_pts_icon_ad;
      ImageView ivYuuPtsIconAd = ViewBindings.findChildViewById(rootView, id);
      if (ivYuuPtsIconAd == null) {
        break missingId;
      }

      // The layout root itself is the row container, so a root of another type fails here with
      // ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_amount;
      AppTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_yuu_pts;
      AppTextView tvYuuPts = ViewBindings.findChildViewById(rootView, id);
      if (tvYuuPts == null) {
        break missingId;
      }

      return new YuuPtsConvertItemLayoutBinding((LinearLayout) rootView, flYuu, ivCheckedFlag,
          ivYuuPtsIconAd, root, tvAmount, tvYuuPts);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
