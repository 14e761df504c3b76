/*
 * Binds the layout R.layout.activity_coffee_shop to typed fields for its root LinearLayout and the
 * views it needs: an image view, a shapeable logo, two LinearLayouts, five TextViews and one plain
 * View. inflate builds the tree and passes the root to bind, which looks up each id in order and
 * returns a binding only when all of them are found. Otherwise bind throws a NullPointerException
 * naming the first id it could not find.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;

public final class ActivityCoffeeShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so whatever view carries this id is accepted; the other fields require
   * their declared types.
   */
  @NonNull
  public final View birthdayViewPersonalCenter;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final ImageView ivSexArrowPersonalCenter;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llOpenTime;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvStoreId;

  /**
   * Assigns the references as passed, with no null check of its own; bind is the path that
   * guarantees each one was found.
   */
  public ActivityCoffeeShopBinding(@NonNull LinearLayout rootView,
      @NonNull View birthdayViewPersonalCenter, @NonNull ShapeableImageView ivLogo,
      @NonNull ImageView ivSexArrowPersonalCenter, @NonNull LinearLayout llContact,
      @NonNull LinearLayout llOpenTime, @NonNull TextView tvAddress, @NonNull TextView tvContact,
      @NonNull TextView tvName, @NonNull TextView tvOpenTime, @NonNull TextView tvStoreId) {
    this.rootView = rootView;
    this.birthdayViewPersonalCenter = birthdayViewPersonalCenter;
    this.ivLogo = ivLogo;
    this.ivSexArrowPersonalCenter = ivSexArrowPersonalCenter;
    this.llContact = llContact;
    this.llOpenTime = llOpenTime;
    this.tvAddress = tvAddress;
    this.tvContact = tvContact;
    this.tvName = tvName;
    this.tvOpenTime = tvOpenTime;
    this.tvStoreId = tvStoreId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoffeeShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout parameters declared on the root in XML are not applied, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoffeeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the check below; the parent here only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_coffee_shop, parent, false);
    // Requires a non-null parent whenever the flag is true, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoffeeShopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.birthday_view_personal_center;
      // A missing id sends control to the throw after the block. A view found with an incompatible
      // type throws ClassCastException at its assignment instead.
      View birthdayViewPersonalCenter = ViewBindings.findChildViewById(rootView, id);
      if (birthdayViewPersonalCenter == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_sex_arrow_personal_center;
      ImageView ivSexArrowPersonalCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivSexArrowPersonalCenter == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.ll_open_time;
      LinearLayout llOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (llOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // The order of lookups decides the report: with both tv_name and tv_store_id absent, the
      // exception names tv_name because it is checked first.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_open_time;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_store_id;
      TextView tvStoreId = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreId == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded; the root is cast last, so a non-LinearLayout root
      // fails here with ClassCastException.
      return new ActivityCoffeeShopBinding((LinearLayout) rootView, birthdayViewPersonalCenter,
          ivLogo, ivSexArrowPersonalCenter, llContact, llOpenTime, tvAddress, tvContact, tvName,
          tvOpenTime, tvStoreId);
    }
    // Converts the first unfound id into its resource name, which becomes the suffix of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
