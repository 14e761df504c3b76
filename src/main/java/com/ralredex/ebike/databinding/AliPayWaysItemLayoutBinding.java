/*
 * Holds typed references to the views of the ali_pay_ways_item_layout row, whose root is a
 * LinearLayout. inflate builds the view tree, optionally adds it to the parent and passes it to
 * bind. bind looks up each required child by ID and either builds the holder or throws, naming the
 * first ID it could not find. Callers then read the public fields and use getRoot as the row's
 * view.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class AliPayWaysItemLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes this same object as rootContainer as well.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbFlag;

  @NonNull
  public final ImageView cbIcon;

  @NonNull
  public final ImageView cbIconBig;

  @NonNull
  public final AppTextView cbMsgBottom;

  @NonNull
  public final AppTextView cbMsgTop;

  @NonNull
  public final FrameLayout flPayIcon;

  @NonNull
  public final ImageView ivRenewHelp;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final AppTextView tvNewFlag;

  public AliPayWaysItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFlag,
      @NonNull ImageView cbIcon, @NonNull ImageView cbIconBig, @NonNull AppTextView cbMsgBottom,
      @NonNull AppTextView cbMsgTop, @NonNull FrameLayout flPayIcon, @NonNull ImageView ivRenewHelp,
      @NonNull LinearLayout rootContainer, @NonNull AppTextView tvNewFlag) {
    this.rootView = rootView;
    this.cbFlag = cbFlag;
    this.cbIcon = cbIcon;
    this.cbIconBig = cbIconBig;
    this.cbMsgBottom = cbMsgBottom;
    this.cbMsgTop = cbMsgTop;
    this.flPayIcon = flPayIcon;
    this.ivRenewHelp = ivRenewHelp;
    this.rootContainer = rootContainer;
    this.tvNewFlag = tvNewFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AliPayWaysItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout params without adding
    // the view. The view is added below only when asked, and if attachToParent is true a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.ali_pay_ways_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliPayWaysItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and each break leaves the labeled block at once, so only the
    // first missing ID is reported and later ones are never checked. A view that is found but has
    // another class throws ClassCastException at its assignment.
    missingId: {
      id = R.id.cb_flag;
      CheckBox cbFlag = ViewBindings.findChildViewById(rootView, id);
      if (cbFlag == null) {
        break missingId;
      }

      id = R.id.cb_icon;
      ImageView cbIcon = ViewBindings.findChildViewById(rootView, id);
      if (cbIcon == null) {
        break missingId;
      }

      id = R.id.cb_icon_big;
      ImageView cbIconBig = ViewBindings.findChildViewById(rootView, id);
      if (cbIconBig == null) {
        break missingId;
      }

      id = R.id.cb_msg_bottom;
      AppTextView cbMsgBottom = ViewBindings.findChildViewById(rootView, id);
      if (cbMsgBottom == null) {
        break missingId;
      }

      id = R.id.cb_msg_top;
      AppTextView cbMsgTop = ViewBindings.findChildViewById(rootView, id);
      if (cbMsgTop == null) {
        break missingId;
      }

      id = R.id.fl_pay_icon;
      FrameLayout flPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (flPayIcon == null) {
        break missingId;
      }

      id = R.id.iv_renew_help;
      ImageView ivRenewHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivRenewHelp == null) {
        break missingId;
      }

      // No lookup here because the root itself is the container. The cast throws
      // ClassCastException if the root is not a LinearLayout, but only after the seven lookups
      // above have succeeded.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tv_new_flag;
      AppTextView tvNewFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFlag == null) {
        break missingId;
      }

      return new AliPayWaysItemLayoutBinding((LinearLayout) rootView, cbFlag, cbIcon, cbIconBig,
          cbMsgBottom, cbMsgTop, flPayIcon, ivRenewHelp, rootContainer, tvNewFlag);
    }
    // Reached only through a break. getResourceName turns id into a package:type/entry name ending
    // in, for example, id/cb_flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
