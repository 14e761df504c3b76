/*
 * Gives typed access to the views of the activity_cdb_shop_detail layout. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up thirty child views by id, one
 * after another, and passes them with the root to the constructor. The resulting object only holds
 * those references in public final fields. The first id that cannot be found stops the lookups and
 * throws, so a binding is never built with a null child. The root must be a LinearLayout, because
 * bind casts it once every lookup has succeeded.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Each field is assigned once in the constructor and never reassigned, so a binding keeps pointing
 * at the same view objects for its whole life.
 */
public final class ActivityCdbShopDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind fills it by casting the very view
   * it was given, so it is the same object the caller passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bannerDefault;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ImageView guideIcon;

  @NonNull
  public final ImageView mediaFcIcon;

  @NonNull
  public final ImageView mediaInsIcon;

  @NonNull
  public final ImageView mediaTiktokIcon;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final ConstraintLayout mapGuideLayout;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final LinearLayout modelLayout;

  @NonNull
  public final LinearLayout openTimeLayout;

  @NonNull
  public final LinearLayout rideLayout;

  @NonNull
  public final LinearLayout scanLayout;

  @NonNull
  public final LinearLayout zheDieLayout;

  /**
   * Bound from the id rv; the field name does not repeat the id, so search the layout for rv when
   * editing this view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView shopIcon;

  /**
   * Bound from the id sl_free.
   */
  @NonNull
  public final ShadowLayout freeLayout;

  /**
   * Bound from the id title.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final AppTextView addressText;

  @NonNull
  public final AppTextView contentText;

  @NonNull
  public final AppTextView distanceText;

  @NonNull
  public final AppTextView freeText;

  @NonNull
  public final AppTextView modelText;

  @NonNull
  public final AppTextView noteText;

  @NonNull
  public final AppTextView openTimeText;

  @NonNull
  public final AppTextView predictRideTimeText;

  @NonNull
  public final AppTextView rentText;

  @NonNull
  public final AppTextView returnText;

  @NonNull
  public final AppTextView shopNameText;

  /**
   * Stores the given views without checking them; the NonNull promise on the fields holds only
   * because bind never calls this with a missing view, so a direct caller must pass real views
   * itself.
   */
  public ActivityCdbShopDetailBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull View bannerDefault, @NonNull ImageView expandIcon, @NonNull ImageView guideIcon,
      @NonNull ImageView mediaFcIcon, @NonNull ImageView mediaInsIcon,
      @NonNull ImageView mediaTiktokIcon, @NonNull LinearLayout expandLayout,
      @NonNull ConstraintLayout mapGuideLayout, @NonNull LinearLayout mediaLayout,
      @NonNull LinearLayout modelLayout, @NonNull LinearLayout openTimeLayout,
      @NonNull LinearLayout rideLayout, @NonNull LinearLayout scanLayout,
      @NonNull LinearLayout zheDieLayout, @NonNull RecyclerView recyclerView,
      @NonNull ShapeableImageView shopIcon, @NonNull ShadowLayout freeLayout,
      @NonNull TitleView titleView, @NonNull AppTextView addressText,
      @NonNull AppTextView contentText, @NonNull AppTextView distanceText,
      @NonNull AppTextView freeText, @NonNull AppTextView modelText,
      @NonNull AppTextView noteText, @NonNull AppTextView openTimeText,
      @NonNull AppTextView predictRideTimeText, @NonNull AppTextView rentText,
      @NonNull AppTextView returnText, @NonNull AppTextView shopNameText) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerDefault = bannerDefault;
    this.expandIcon = expandIcon;
    this.guideIcon = guideIcon;
    this.mediaFcIcon = mediaFcIcon;
    this.mediaInsIcon = mediaInsIcon;
    this.mediaTiktokIcon = mediaTiktokIcon;
    this.expandLayout = expandLayout;
    this.mapGuideLayout = mapGuideLayout;
    this.mediaLayout = mediaLayout;
    this.modelLayout = modelLayout;
    this.openTimeLayout = openTimeLayout;
    this.rideLayout = rideLayout;
    this.scanLayout = scanLayout;
    this.zheDieLayout = zheDieLayout;
    this.recyclerView = recyclerView;
    this.shopIcon = shopIcon;
    this.freeLayout = freeLayout;
    this.titleView = titleView;
    this.addressText = addressText;
    this.contentText = contentText;
    this.distanceText = distanceText;
    this.freeText = freeText;
    this.modelText = modelText;
    this.noteText = noteText;
    this.openTimeText = openTimeText;
    this.predictRideTimeText = predictRideTimeText;
    this.rentText = rentText;
    this.returnText = returnText;
    this.shopNameText = shopNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; with a null parent, the inflater has no container
   * to build the root's LayoutParams from its layout_ attributes.
   */
  @NonNull
  public static ActivityCdbShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCdbShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build LayoutParams that fit parent
    // without attaching, and the returned root is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_cdb_shop_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCdbShopDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in the fixed order below. For example, if only tv_note is absent, the
      // twenty-four lookups before it succeed, the twenty-fifth returns null and the last five are
      // never tried; if several views are missing, only the first in this order is reported.
      id = R.id.banner;
      // findChildViewById searches the children of rootView, so each required view must sit below
      // the root, not be the root itself; a view of another class under this id fails with
      // ClassCastException at the assignment instead of reaching the missing-view path.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_default;
      View bannerDefault = ViewBindings.findChildViewById(rootView, id);
      if (bannerDefault == null) {
        break missingId;
      }

      id = R.id.iv_expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.iv_guide_icon;
      ImageView guideIcon = ViewBindings.findChildViewById(rootView, id);
      if (guideIcon == null) {
        break missingId;
      }

      id = R.id.iv_media_fc;
      ImageView mediaFcIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaFcIcon == null) {
        break missingId;
      }

      id = R.id.iv_media_ins;
      ImageView mediaInsIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaInsIcon == null) {
        break missingId;
      }

      id = R.id.iv_media_tiktok;
      ImageView mediaTiktokIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaTiktokIcon == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.ll_map_guide;
      // Bound as a ConstraintLayout, unlike the other ll_ ids here, so the view under ll_map_guide
      // must be a ConstraintLayout or the assignment throws.
      ConstraintLayout mapGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapGuideLayout == null) {
        break missingId;
      }

      id = R.id.ll_media;
      LinearLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.ll_model;
      LinearLayout modelLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelLayout == null) {
        break missingId;
      }

      id = R.id.ll_open_time;
      LinearLayout openTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (openTimeLayout == null) {
        break missingId;
      }

      id = R.id.ll_ride;
      LinearLayout rideLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideLayout == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.ll_zhe_die;
      LinearLayout zheDieLayout = ViewBindings.findChildViewById(rootView, id);
      if (zheDieLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shop_icon;
      ShapeableImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.sl_free;
      ShadowLayout freeLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.tv_free;
      AppTextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.tv_model;
      AppTextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.tv_note;
      AppTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tv_open_time;
      AppTextView openTimeText = ViewBindings.findChildViewById(rootView, id);
      if (openTimeText == null) {
        break missingId;
      }

      id = R.id.tv_predict_ride_time;
      AppTextView predictRideTimeText = ViewBindings.findChildViewById(rootView, id);
      if (predictRideTimeText == null) {
        break missingId;
      }

      id = R.id.tv_rent;
      AppTextView rentText = ViewBindings.findChildViewById(rootView, id);
      if (rentText == null) {
        break missingId;
      }

      id = R.id.tv_return;
      AppTextView returnText = ViewBindings.findChildViewById(rootView, id);
      if (returnText == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      AppTextView shopNameText = ViewBindings.findChildViewById(rootView, id);
      if (shopNameText == null) {
        break missingId;
      }

      // The cast comes only after every child was found, so a root that is not a LinearLayout
      // fails with ClassCastException rather than with the missing-view exception.
      return new ActivityCdbShopDetailBinding((LinearLayout) rootView, banner, bannerDefault,
          expandIcon, guideIcon, mediaFcIcon, mediaInsIcon, mediaTiktokIcon, expandLayout,
          mapGuideLayout, mediaLayout, modelLayout, openTimeLayout, rideLayout, scanLayout,
          zheDieLayout, recyclerView, shopIcon, freeLayout, titleView, addressText, contentText,
          distanceText, freeText, modelText, noteText, openTimeText, predictRideTimeText, rentText,
          returnText, shopNameText);
    }
    // Reached only through a break, so id still holds the id of the lookup that failed;
    // getResourceName turns it into the package:type/entry form, for example ending in id/tv_note.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null is dereferenced, so code
    // that wants to catch a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
