/*
 * Binds the views of the activity_ev_car_detail layout to typed, final fields, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each required child by id in a fixed order. On the first
 * absent view it throws, naming that id's resource, rather than returning a partial binding. The
 * root must be a LinearLayout, and it is stored twice: rootView and llContent point at the same
 * object.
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
import com.ralredex.ebike.customview.CustomNestedScrollView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityEvCarDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCarContact;

  /**
   * Not looked up by id; bind assigns the root view cast to LinearLayout, so this is the same
   * object as rootView and as getRoot().
   */
  @NonNull
  public final LinearLayout llContent;

  /**
   * Found by the id iv_main_icon. Several other fields are also found by ids that differ from
   * their names: scrollView by net_view_car, tvCarModel by tv_car_name, tvCarParameter by tv_des,
   * tvContactUs by tv_learn_more, tvMonthFree by tv_moth_pay, tvPhotoNumIcon by tv_prompt_label
   * and viewLine by view_line_reward.
   */
  @NonNull
  public final ImageView mainPicture;

  @NonNull
  public final ShapeableImageView rewardIcon;

  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final ShadowLayout slBook;

  @NonNull
  public final ShadowLayout slPhotoNum;

  @NonNull
  public final ShadowLayout slTestDriver;

  @NonNull
  public final TitleView titleCarDetail;

  @NonNull
  public final AppTextView tvCarBrand;

  @NonNull
  public final AppTextView tvCarModel;

  @NonNull
  public final AppTextView tvCarParameter;

  @NonNull
  public final AppTextView tvContactUs;

  @NonNull
  public final AppTextView tvMonthFree;

  @NonNull
  public final AppTextView tvPhotoNum;

  @NonNull
  public final AppTextView tvPhotoNumIcon;

  @NonNull
  public final AppTextView tvUnitPrice;

  @NonNull
  public final View viewLine;

  /**
   * Stores each argument as given and does no lookup or null check of its own; only bind
   * guarantees that every view is present and comes from one inflated tree.
   */
  public ActivityEvCarDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCarContact, @NonNull LinearLayout llContent,
      @NonNull ImageView mainPicture, @NonNull ShapeableImageView rewardIcon,
      @NonNull CustomNestedScrollView scrollView, @NonNull ShadowLayout slBook,
      @NonNull ShadowLayout slPhotoNum, @NonNull ShadowLayout slTestDriver,
      @NonNull TitleView titleCarDetail, @NonNull AppTextView tvCarBrand,
      @NonNull AppTextView tvCarModel, @NonNull AppTextView tvCarParameter,
      @NonNull AppTextView tvContactUs, @NonNull AppTextView tvMonthFree,
      @NonNull AppTextView tvPhotoNum, @NonNull AppTextView tvPhotoNumIcon,
      @NonNull AppTextView tvUnitPrice, @NonNull View viewLine) {
    this.rootView = rootView;
    this.flCarContact = flCarContact;
    this.llContent = llContent;
    this.mainPicture = mainPicture;
    this.rewardIcon = rewardIcon;
    this.scrollView = scrollView;
    this.slBook = slBook;
    this.slPhotoNum = slPhotoNum;
    this.slTestDriver = slTestDriver;
    this.titleCarDetail = titleCarDetail;
    this.tvCarBrand = tvCarBrand;
    this.tvCarModel = tvCarModel;
    this.tvCarParameter = tvCarParameter;
    this.tvContactUs = tvContactUs;
    this.tvMonthFree = tvMonthFree;
    this.tvPhotoNum = tvPhotoNum;
    this.tvPhotoNumIcon = tvPhotoNumIcon;
    this.tvUnitPrice = tvUnitPrice;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below still lets the inflater use parent to build the
    // root's layout params, while attaching is decided by attachToParent.
    View root = inflater.inflate(R.layout.activity_ev_car_detail, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvCarDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block reports the first absent view. For example, if sl_book is
    // absent, the lookups from fl_car_contact through net_view_car succeed, id is left as
    // R.id.sl_book, and the message names that resource.
    missingId: {
      id = R.id.fl_car_contact;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      FrameLayout flCarContact = ViewBindings.findChildViewById(rootView, id);
      if (flCarContact == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a LinearLayout throws a
      // ClassCastException here instead of the missing-view exception.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.iv_main_icon;
      ImageView mainPicture = ViewBindings.findChildViewById(rootView, id);
      if (mainPicture == null) {
        break missingId;
      }

      id = R.id.iv_reward_icon;
      ShapeableImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.net_view_car;
      CustomNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sl_book;
      ShadowLayout slBook = ViewBindings.findChildViewById(rootView, id);
      if (slBook == null) {
        break missingId;
      }

      id = R.id.sl_photo_num;
      ShadowLayout slPhotoNum = ViewBindings.findChildViewById(rootView, id);
      if (slPhotoNum == null) {
        break missingId;
      }

      id = R.id.sl_test_driver;
      ShadowLayout slTestDriver = ViewBindings.findChildViewById(rootView, id);
      if (slTestDriver == null) {
        break missingId;
      }

      id = R.id.title_car_detail;
      TitleView titleCarDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleCarDetail == null) {
        break missingId;
      }

      id = R.id.tv_car_brand;
      AppTextView tvCarBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvCarBrand == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      AppTextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppTextView tvCarParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvCarParameter == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      AppTextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_moth_pay;
      AppTextView tvMonthFree = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthFree == null) {
        break missingId;
      }

      id = R.id.tv_photo_num;
      AppTextView tvPhotoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoNum == null) {
        break missingId;
      }

      id = R.id.tv_prompt_label;
      AppTextView tvPhotoNumIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoNumIcon == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      AppTextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      id = R.id.view_line_reward;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new ActivityEvCarDetailBinding((LinearLayout) rootView, flCarContact, llContent,
          mainPicture, rewardIcon, scrollView, slBook, slPhotoNum, slTestDriver, titleCarDetail,
          tvCarBrand, tvCarModel, tvCarParameter, tvContactUs, tvMonthFree, tvPhotoNum,
          tvPhotoNumIcon, tvUnitPrice, viewLine);
    }
    // Runs only after a break; getResourceName gives the full package:type/entry name, so the
    // message identifies the absent id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
