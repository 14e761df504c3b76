/*
 * Binds the activity_auto_renew_details layout: inflate builds the tree from the resource and bind
 * finds seven child views under its LinearLayout root, storing them and the root in final fields.
 * If any child is missing, bind throws instead of returning, so callers only ever receive a fully
 * filled binding.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

/**
 * Each field is set once by the constructor and refers to a view inside the tree passed to bind.
 */
public final class ActivityAutoRenewDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCardIcon;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final AppTextView tvCreditCard;

  @NonNull
  public final AppTextView tvDays;

  @NonNull
  public final AppTextView tvDevice;

  @NonNull
  public final AppTextView tvPrice;

  @NonNull
  public final AppTextView tvRenewTime;

  /**
   * Stores arguments without checks; the five AppTextView parameters are adjacent, so passing two
   * in swapped order compiles and binds the wrong text views.
   */
  public ActivityAutoRenewDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCardIcon, @NonNull LinearLayout llCancel,
      @NonNull AppTextView tvCreditCard, @NonNull AppTextView tvDays,
      @NonNull AppTextView tvDevice, @NonNull AppTextView tvPrice,
      @NonNull AppTextView tvRenewTime) {
    this.rootView = rootView;
    this.ivCardIcon = ivCardIcon;
    this.llCancel = llCancel;
    this.tvCreditCard = tvCreditCard;
    this.tvDays = tvDays;
    this.tvDevice = tvDevice;
    this.tvPrice = tvPrice;
    this.tvRenewTime = tvRenewTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoRenewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes get no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoRenewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; with attachToParent true it must be non-null, or
    // the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_auto_renew_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoRenewDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Lookups run in alphabetical order of ID, and break missingId exits with id holding the first
    // ID not found.
    missingId: {
      id = R.id.iv_card_icon;
      ImageView ivCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCardIcon == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.tv_credit_card;
      AppTextView tvCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditCard == null) {
        break missingId;
      }

      id = R.id.tv_days;
      AppTextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_device;
      AppTextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_renew_time;
      AppTextView tvRenewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityAutoRenewDetailsBinding((LinearLayout) rootView, ivCardIcon, llCancel,
          tvCreditCard, tvDays, tvDevice, tvPrice, tvRenewTime);
    }
    // The name has the form package:type/entry, for example com.ralredex.ebike:id/iv_card_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if iv_card_icon and ll_cancel are found but tv_credit_card is not, the message ends
    // with com.ralredex.ebike:id/tv_credit_card.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
