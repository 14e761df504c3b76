/*
 * Gives typed access to four child views of scenic_event_item_layout, plus its LinearLayout root.
 * inflate builds the tree and passes it to bind. bind looks up iv_icon, ll_link_ad, tv_des and
 * tv_name in that order. It either returns a holder with all four, or throws a
 * NullPointerException naming the first one that is absent.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MarqueeTextView;

public final class ScenicEventItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayout llLinkAd;

  @NonNull
  public final AppTextView tvDes;

  @NonNull
  public final MarqueeTextView tvName;

  public ScenicEventItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout llLinkAd,
      @NonNull AppTextView tvDes, @NonNull MarqueeTextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llLinkAd = llLinkAd;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenicEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters here. Attaching happens on the next line
    // when asked for, and in that case the parent must not be null.
    View root = inflater.inflate(R.layout.scenic_event_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenicEventItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order matters for error reporting: with ll_link_ad and tv_name both absent, the
      // message names ll_link_ad, since it is checked second.
      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_link_ad;
      LinearLayout llLinkAd = ViewBindings.findChildViewById(rootView, id);
      if (llLinkAd == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MarqueeTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // four lookups succeeded.
      return new ScenicEventItemLayoutBinding((LinearLayout) rootView, ivIcon, llLinkAd, tvDes,
          tvName);
    }
    // Converts the id left over from the failed check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
