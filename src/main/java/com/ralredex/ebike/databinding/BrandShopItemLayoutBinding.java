/*
 * Holds direct references to the child views of one brand-shop item layout, so callers can set
 * text, images and visibility without repeated id lookups. inflate builds the view tree from
 * R.layout.brand_shop_item_layout and passes it to bind. bind resolves each child by id, then
 * either returns an instance holding all of them or throws an exception naming the first id it
 * could not find. Every field is final and set once in the constructor, so a binding stays tied to
 * the single view tree it was built from.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class BrandShopItemLayoutBinding implements ViewBinding {
  /**
   * The top of the bound tree and the value getRoot returns; bind only produces an instance when
   * this view is a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final ImageView ivContactFc;

  @NonNull
  public final ImageView ivContactIns;

  @NonNull
  public final ImageView ivContactPhone;

  @NonNull
  public final ImageView ivContactTt;

  @NonNull
  public final ImageView ivContactWeb;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ImageView ivOpenHour;

  @NonNull
  public final ImageView ivPassSuperFlag;

  @NonNull
  public final LinearLayout llGoRide;

  @NonNull
  public final LinearLayout llOpenHour;

  @NonNull
  public final LinearLayout llPartnerGps;

  @NonNull
  public final LinearLayout llStoreContact;

  /**
   * Same object as rootView: bind casts the passed view and hands it in for both parameters, so
   * either field reaches the same LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppTextView tvAddress;

  /**
   * Resolved in bind from R.id.tv_distacne, an id spelled differently from this field, so a layout
   * edit must keep that exact id for binding to succeed.
   */
  @NonNull
  public final AppTextView tvDistance;

  @NonNull
  public final AppTextView tvName;

  @NonNull
  public final AppTextView tvOpenHour;

  @NonNull
  public final AppTextView tvTime;

  /**
   * Stores each reference as given, with no checks of its own; the non-null guarantee comes from
   * bind, so direct callers must pass views from one brand_shop_item_layout tree themselves.
   */
  public BrandShopItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flGuide,
      @NonNull ImageView ivContactFc, @NonNull ImageView ivContactIns,
      @NonNull ImageView ivContactPhone, @NonNull ImageView ivContactTt,
      @NonNull ImageView ivContactWeb, @NonNull ShapeableImageView ivIcon,
      @NonNull ImageView ivOpenHour, @NonNull ImageView ivPassSuperFlag,
      @NonNull LinearLayout llGoRide, @NonNull LinearLayout llOpenHour,
      @NonNull LinearLayout llPartnerGps, @NonNull LinearLayout llStoreContact,
      @NonNull LinearLayout root, @NonNull AppTextView tvAddress, @NonNull AppTextView tvDistance,
      @NonNull AppTextView tvName, @NonNull AppTextView tvOpenHour, @NonNull AppTextView tvTime) {
    this.rootView = rootView;
    this.flGuide = flGuide;
    this.ivContactFc = ivContactFc;
    this.ivContactIns = ivContactIns;
    this.ivContactPhone = ivContactPhone;
    this.ivContactTt = ivContactTt;
    this.ivContactWeb = ivContactWeb;
    this.ivIcon = ivIcon;
    this.ivOpenHour = ivOpenHour;
    this.ivPassSuperFlag = ivPassSuperFlag;
    this.llGoRide = llGoRide;
    this.llOpenHour = llOpenHour;
    this.llPartnerGps = llPartnerGps;
    this.llStoreContact = llStoreContact;
    this.root = root;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvOpenHour = tvOpenHour;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandShopItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view, and returns the new root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.brand_shop_item_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that carries these ids, not only one from inflate, and throws rather
   * than returning a partly filled binding.
   */
  @NonNull
  public static BrandShopItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is assigned before every lookup, so after any break it still holds the id whose lookup
      // returned null.
      id = R.id.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.iv_contact_fc;
      ImageView ivContactFc = ViewBindings.findChildViewById(rootView, id);
      if (ivContactFc == null) {
        break missingId;
      }

      id = R.id.iv_contact_ins;
      ImageView ivContactIns = ViewBindings.findChildViewById(rootView, id);
      if (ivContactIns == null) {
        break missingId;
      }

      id = R.id.iv_contact_phone;
      ImageView ivContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivContactPhone == null) {
        break missingId;
      }

      id = R.id.iv_contact_tt;
      ImageView ivContactTt = ViewBindings.findChildViewById(rootView, id);
      if (ivContactTt == null) {
        break missingId;
      }

      id = R.id.iv_contact_web;
      ImageView ivContactWeb = ViewBindings.findChildViewById(rootView, id);
      if (ivContactWeb == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_open_hour;
      ImageView ivOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenHour == null) {
        break missingId;
      }

      id = R.id.iv_pass_super_flag;
      ImageView ivPassSuperFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivPassSuperFlag == null) {
        break missingId;
      }

      id = R.id.ll_go_ride;
      LinearLayout llGoRide = ViewBindings.findChildViewById(rootView, id);
      if (llGoRide == null) {
        break missingId;
      }

      id = R.id.ll_open_hour;
      LinearLayout llOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (llOpenHour == null) {
        break missingId;
      }

      id = R.id.ll_partner_gps;
      LinearLayout llPartnerGps = ViewBindings.findChildViewById(rootView, id);
      if (llPartnerGps == null) {
        break missingId;
      }

      id = R.id.ll_store_contact;
      LinearLayout llStoreContact = ViewBindings.findChildViewById(rootView, id);
      if (llStoreContact == null) {
        break missingId;
      }

      // The cast runs only after the earlier lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_address;
      AppTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_distacne;
      AppTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_open_hour;
      AppTextView tvOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenHour == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; arguments must follow the
      // constructor's parameter order, because neighbouring parameters share types and a swap
      // would still compile.
      return new BrandShopItemLayoutBinding((LinearLayout) rootView, flGuide, ivContactFc,
          ivContactIns, ivContactPhone, ivContactTt, ivContactWeb, ivIcon, ivOpenHour,
          ivPassSuperFlag, llGoRide, llOpenHour, llPartnerGps, llStoreContact, root, tvAddress,
          tvDistance, tvName, tvOpenHour, tvTime);
    }
    // Example: if tv_name is absent, all earlier lookups pass, id equals R.id.tv_name, and the
    // message ends with its resource name in package:id/tv_name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, raised at bind time instead of later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
