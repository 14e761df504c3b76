/*
 * Binds the views of the activity_ride_pass_for_friend layout to typed, final fields. inflate
 * creates the layout's view and delegates to bind. bind finds each required child by id in a fixed
 * order and throws a NullPointerException naming the first absent one; otherwise it hands every
 * view to the constructor. The root view must be a LinearLayout; it fills both rootLayout, which
 * getRoot returns, and rootContainer.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppEditText;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.PassBottomAutoRenewView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityRidePassForFriendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivContacts;

  @NonNull
  public final LinearLayout llCountryCode;

  /**
   * Not found by id: bind casts the root view itself, so this is the same object as rootLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout llTitlePassFriend;

  @NonNull
  public final PassBottomAutoRenewView passAutoRenew;

  @NonNull
  public final RecyclerView passList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShadowLayout slPhone;

  @NonNull
  public final TitleView titlePass;

  @NonNull
  public final AppTextView tvCountryCode;

  /**
   * The only editable field in this binding, typed AppEditText, so bind needs the view with this
   * id to be of that type.
   */
  @NonNull
  public final AppEditText tvPhone;

  @NonNull
  public final AppTextView tvPhoneTip;

  /**
   * Typed only as View, so nothing beyond the base View API is available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Copies the arguments without checking them; bind resolves and null-checks every view before
   * calling this.
   */
  public ActivityRidePassForFriendBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView ivContacts, @NonNull LinearLayout llCountryCode,
      @NonNull LinearLayout rootContainer, @NonNull LinearLayout llTitlePassFriend,
      @NonNull PassBottomAutoRenewView passAutoRenew, @NonNull RecyclerView passList,
      @NonNull NestedScrollView scrollView, @NonNull ShadowLayout slPhone,
      @NonNull TitleView titlePass, @NonNull AppTextView tvCountryCode,
      @NonNull AppEditText tvPhone, @NonNull AppTextView tvPhoneTip, @NonNull View viewLine) {
    this.rootLayout = rootLayout;
    this.ivContacts = ivContacts;
    this.llCountryCode = llCountryCode;
    this.rootContainer = rootContainer;
    this.llTitlePassFriend = llTitlePassFriend;
    this.passAutoRenew = passAutoRenew;
    this.passList = passList;
    this.scrollView = scrollView;
    this.slPhone = slPhone;
    this.titlePass = titlePass;
    this.tvCountryCode = tvCountryCode;
    this.tvPhone = tvPhone;
    this.tvPhoneTip = tvPhoneTip;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRidePassForFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRidePassForFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's root, not the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_ride_pass_for_friend, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent in that case fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with iv_contacts present but ll_country_code absent, the block is left right after
   * the second lookup and id holds R.id.ll_country_code. The message names that id, and the later
   * cast and lookups never run.
   */
  @NonNull
  public static ActivityRidePassForFriendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_contacts;
      ImageView ivContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivContacts == null) {
        break missingId;
      }

      id = R.id.ll_country_code;
      LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (llCountryCode == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the iv_contacts
      // and ll_country_code lookups have passed.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.ll_title_pass_friend;
      LinearLayout llTitlePassFriend = ViewBindings.findChildViewById(rootView, id);
      if (llTitlePassFriend == null) {
        break missingId;
      }

      id = R.id.pass_auto_renew;
      PassBottomAutoRenewView passAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (passAutoRenew == null) {
        break missingId;
      }

      id = R.id.pass_list;
      RecyclerView passList = ViewBindings.findChildViewById(rootView, id);
      if (passList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sl_phone;
      ShadowLayout slPhone = ViewBindings.findChildViewById(rootView, id);
      if (slPhone == null) {
        break missingId;
      }

      id = R.id.title_pass;
      TitleView titlePass = ViewBindings.findChildViewById(rootView, id);
      if (titlePass == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      AppTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppEditText tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip;
      AppTextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is cast a second time for
      // rootLayout.
      return new ActivityRidePassForFriendBinding((LinearLayout) rootView, ivContacts,
          llCountryCode, rootContainer, llTitlePassFriend, passAutoRenew, passList, scrollView,
          slPhone, titlePass, tvCountryCode, tvPhone, tvPhoneTip, viewLine);
    }
    // Only reached by a break, so id names the first missing child; getResourceName makes it
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
