/*
 * Binds the views of the home_partner_item_layout resource to typed final fields, so callers reach
 * the icon, title, description and inner container without their own lookups. Either inflate
 * overload creates the view tree and passes it to bind. bind looks up each child by id and builds
 * the instance only when all four are present. Fields are set once in the constructor, so an
 * instance stays tied to the one tree it was bound to.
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

public final class HomePartnerItemLayoutBinding implements ViewBinding {
  /**
   * The outer LinearLayout returned by getRoot; bind gets it by casting the view it is given, not
   * by an id lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayout llPartnerRoot;

  @NonNull
  public final AppTextView tvDes;

  @NonNull
  public final AppTextView tvTitle;

  public HomePartnerItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout llPartnerRoot,
      @NonNull AppTextView tvDes, @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llPartnerRoot = llPartnerRoot;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePartnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePartnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters, and the return
    // value is always the inflated root itself.
    View root = inflater.inflate(R.layout.home_partner_item_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePartnerItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view; e.g. if
    // iv_icon and ll_partner_root are found but tv_des is not, the error below names tv_des.
    missingId: {
      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_partner_root;
      LinearLayout llPartnerRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPartnerRoot == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomePartnerItemLayoutBinding((LinearLayout) rootView, ivIcon, llPartnerRoot, tvDes,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
