/*
 * Binds the activity_edit_address form layout to typed fields: two address inputs, contact, phone,
 * postal code and unit inputs, a save button, a title, and several plain Android views. inflate
 * creates the tree from R.layout.activity_edit_address and delegates to bind, which resolves
 * twelve required children in a fixed order and builds the binding only when all are found. Any
 * absent child ends the lookup at once and raises a NullPointerException carrying that child's
 * resource name. The root view is cast to LinearLayout, so a layout with another root type fails
 * with ClassCastException.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AddressEditTextView;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.ContactEditTextView;
import com.ralredex.ebike.customview.PhoneEditTextView;
import com.ralredex.ebike.customview.PostalCodeEditTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.UnitNoEditTextView;

/**
 * Holds final references only, so one instance stays tied to the single view tree it was bound to;
 * a new tree needs a new instance.
 */
public final class ActivityEditAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AddressEditTextView addressEt1;

  @NonNull
  public final AddressEditTextView addressEt2;

  @NonNull
  public final AppButton btnSave;

  @NonNull
  public final ContactEditTextView contactEt;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final LinearLayout llFlagDomain;

  @NonNull
  public final PhoneEditTextView phoneEt;

  @NonNull
  public final PostalCodeEditTextView postalEt;

  @NonNull
  public final TitleView titleAddress;

  @NonNull
  public final TextView tvSelectDomain;

  @NonNull
  public final UnitNoEditTextView unitNoEt;

  public ActivityEditAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AddressEditTextView addressEt1, @NonNull AddressEditTextView addressEt2,
      @NonNull AppButton btnSave, @NonNull ContactEditTextView contactEt,
      @NonNull ImageView ivDefault, @NonNull LinearLayout llDefault,
      @NonNull LinearLayout llFlagDomain, @NonNull PhoneEditTextView phoneEt,
      @NonNull PostalCodeEditTextView postalEt, @NonNull TitleView titleAddress,
      @NonNull TextView tvSelectDomain, @NonNull UnitNoEditTextView unitNoEt) {
    this.rootView = rootView;
    this.addressEt1 = addressEt1;
    this.addressEt2 = addressEt2;
    this.btnSave = btnSave;
    this.contactEt = contactEt;
    this.ivDefault = ivDefault;
    this.llDefault = llDefault;
    this.llFlagDomain = llFlagDomain;
    this.phoneEt = phoneEt;
    this.postalEt = postalEt;
    this.titleAddress = titleAddress;
    this.tvSelectDomain = tvSelectDomain;
    this.unitNoEt = unitNoEt;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers reach the root's layout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached variant: with no parent, the root's own layout_ attributes get no params from a
   * container and the view is not added anywhere.
   */
  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAddressBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view ID, so a missing view can be reported by name.
    int id;
    // Lookups run in the order below, so with several views absent only the first is named: if
    // both btn_save and phone_et are absent, the message names btn_save.
    missingId: {
      id = R.id.address_et_1;
      AddressEditTextView addressEt1 = ViewBindings.findChildViewById(rootView, id);
      if (addressEt1 == null) {
        break missingId;
      }

      id = R.id.address_et_2;
      AddressEditTextView addressEt2 = ViewBindings.findChildViewById(rootView, id);
      if (addressEt2 == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.contact_et;
      ContactEditTextView contactEt = ViewBindings.findChildViewById(rootView, id);
      if (contactEt == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout llDefault = ViewBindings.findChildViewById(rootView, id);
      if (llDefault == null) {
        break missingId;
      }

      id = R.id.ll_flag_domain;
      LinearLayout llFlagDomain = ViewBindings.findChildViewById(rootView, id);
      if (llFlagDomain == null) {
        break missingId;
      }

      id = R.id.phone_et;
      PhoneEditTextView phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.postal_et;
      PostalCodeEditTextView postalEt = ViewBindings.findChildViewById(rootView, id);
      if (postalEt == null) {
        break missingId;
      }

      id = R.id.title_address;
      TitleView titleAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleAddress == null) {
        break missingId;
      }

      id = R.id.tv_select_domain;
      TextView tvSelectDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDomain == null) {
        break missingId;
      }

      id = R.id.unit_no_et;
      UnitNoEditTextView unitNoEt = ViewBindings.findChildViewById(rootView, id);
      if (unitNoEt == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null, so every field of the new binding
      // is set.
      return new ActivityEditAddressBinding((LinearLayout) rootView, addressEt1, addressEt2,
          btnSave, contactEt, ivDefault, llDefault, llFlagDomain, phoneEt, postalEt, titleAddress,
          tvSelectDomain, unitNoEt);
    }
    // id here is the last ID tried, which is the absent one; getResourceName turns the int into
    // its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
