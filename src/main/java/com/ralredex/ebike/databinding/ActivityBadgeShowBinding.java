/*
 * Binds the activity_badge_show layout, holding typed references to the frame root, badge image,
 * title row, progress bar, title view, and the text views for progress, expiry and tips. inflate
 * creates the tree and hands it to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all twelve are found; otherwise it throws, naming the first missing
 * id.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityBadgeShowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is not a separate child: bind assigns the root view itself here, so this field and
   * rootView hold the same FrameLayout.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final LinearLayout llTitleBadge;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TitleView titleShow;

  @NonNull
  public final TextView tvCurrentPb;

  @NonNull
  public final TextView tvExpTime;

  @NonNull
  public final AppTextView tvTip1;

  @NonNull
  public final AppTextView tvTip2;

  @NonNull
  public final AppTextView tvTip3;

  @NonNull
  public final AppTextView tvTip4;

  @NonNull
  public final AppTextView tvTipTitle;

  @NonNull
  public final TextView tvTotalPb;

  public ActivityBadgeShowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView ivBadge,
      @NonNull LinearLayout llTitleBadge, @NonNull ProgressBar pb, @NonNull TitleView titleShow,
      @NonNull TextView tvCurrentPb, @NonNull TextView tvExpTime, @NonNull AppTextView tvTip1,
      @NonNull AppTextView tvTip2, @NonNull AppTextView tvTip3, @NonNull AppTextView tvTip4,
      @NonNull AppTextView tvTipTitle, @NonNull TextView tvTotalPb) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivBadge = ivBadge;
    this.llTitleBadge = llTitleBadge;
    this.pb = pb;
    this.titleShow = titleShow;
    this.tvCurrentPb = tvCurrentPb;
    this.tvExpTime = tvExpTime;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTipTitle = tvTipTitle;
    this.tvTotalPb = tvTotalPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgeShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the returned view is the layout root, then adds it to
   * parent by hand; attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityBadgeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_badge_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgeShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing id is checked.
      FrameLayout contentLayout = (FrameLayout) rootView;
      id = R.id.iv_badge;
      // ViewBindings.findChildViewById searches the children of rootView for the id and yields
      // null when it is absent, which sends control out of the block.
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      // The lookups run in declaration order, so when several views are absent, the first one in
      // this list is the one reported.
      id = R.id.ll_title_badge;
      LinearLayout llTitleBadge = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBadge == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.title_show;
      TitleView titleShow = ViewBindings.findChildViewById(rootView, id);
      if (titleShow == null) {
        break missingId;
      }

      id = R.id.tv_current_pb;
      TextView tvCurrentPb = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPb == null) {
        break missingId;
      }

      id = R.id.tv_exp_time;
      TextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      AppTextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      AppTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      AppTextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip_4;
      AppTextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      AppTextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_pb;
      TextView tvTotalPb = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPb == null) {
        break missingId;
      }

      return new ActivityBadgeShowBinding((FrameLayout) rootView, contentLayout, ivBadge,
          llTitleBadge, pb, titleShow, tvCurrentPb, tvExpTime, tvTip1, tvTip2, tvTip3, tvTip4,
          tvTipTitle, tvTotalPb);
    }
    // This is reached only through a break; id still holds the id that failed, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
