/*
 * Holds typed references to the root LinearLayout and four required children of the
 * cdb_event_item_layout layout. inflate creates the views without attaching, optionally adds the
 * root to the parent, then defers to bind; bind may also be called on an already inflated view.
 * Lookups run in a fixed order, and the first absent ID aborts binding with a
 * NullPointerException.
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

public final class CdbEventItemLayoutBinding implements ViewBinding {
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

  public CdbEventItemLayoutBinding(@NonNull LinearLayout rootView,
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
  public static CdbEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view, so the root keeps its XML layout_ attributes even when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.cdb_event_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdbEventItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit. Each failed lookup breaks out with id still set, so
    // one throw below serves all four checks.
    missingId: {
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

      return new CdbEventItemLayoutBinding((LinearLayout) rootView, ivIcon, llLinkAd, tvDes,
          tvName);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
