/*
 * Binds the cdb_event_item_layout2 layout to typed view references. inflate builds the view tree
 * and passes its root to bind, which looks up four required children by ID and stores them, with
 * the root LinearLayout, in final fields. A missing child ends binding with a NullPointerException
 * instead of yielding a holder with a null field.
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

public final class CdbEventItemLayout2Binding implements ViewBinding {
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

  public CdbEventItemLayout2Binding(@NonNull LinearLayout rootView,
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
  public static CdbEventItemLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the parent only supplies layout params. Attaching
    // happens below, so the bound view is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.cdb_event_item_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdbEventItemLayout2Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first missing child. With
    // ll_link_ad and tv_name both absent, ll_link_ad is reported.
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

      // Assumes the layout's root is a LinearLayout; another root type throws ClassCastException
      // here.
      return new CdbEventItemLayout2Binding((LinearLayout) rootView, ivIcon, llLinkAd, tvDes,
          tvName);
    }
    // The message names the view, for example "com.ralredex.ebike:id/tv_des".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
