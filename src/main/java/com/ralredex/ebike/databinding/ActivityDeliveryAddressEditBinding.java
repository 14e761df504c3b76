/*
 * Turns R.layout.activity_delivery_address_edit into seventeen typed fields: the root LinearLayout
 * plus sixteen descendants. The descendants include custom address, contact, phone, postal-code,
 * unit and NN input views, a RadioGroup with three RadioButtons, a ShadowLayout, an AppButton, a
 * TitleView and two AppTextViews. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the sixteen IDs one after another and, at the first one not found, exits the
 * labeled block. It then throws a NullPointerException carrying that ID's resource name. An
 * instance obtained through bind therefore never holds a null view.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AddressEditTextView;
import com.ralredex.ebike.customview.AddressNNEditTextView;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.ContactEditTextView;
import com.ralredex.ebike.customview.PhoneEditTextView;
import com.ralredex.ebike.customview.PostalCodeEditTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.UnitNoEditTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityDeliveryAddressEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AddressEditTextView addressEt1;

  @NonNull
  public final AppButton btnPayment;

  @NonNull
  public final ContactEditTextView contactEt;

  @NonNull
  public final LinearLayout llFlagDomain;

  @NonNull
  public final AddressNNEditTextView nnEt;

  @NonNull
  public final PhoneEditTextView phoneEt;

  @NonNull
  public final PostalCodeEditTextView postalEt;

  /**
   * The three RadioButtons are held separately from rgAddressNn. Each is found by its own ID
   * anywhere under the root, so binding does not depend on them being direct children of the
   * group.
   */
  @NonNull
  public final RadioButton rbNnHome;

  @NonNull
  public final RadioButton rbNnOffice;

  @NonNull
  public final RadioButton rbNnOther;

  @NonNull
  public final RadioGroup rgAddressNn;

  @NonNull
  public final ShadowLayout slPayment;

  @NonNull
  public final TitleView titleAddress;

  @NonNull
  public final AppTextView tvAddressCity;

  @NonNull
  public final AppTextView tvSelectDomain;

  @NonNull
  public final UnitNoEditTextView unitNoEt;

  public ActivityDeliveryAddressEditBinding(@NonNull LinearLayout rootView,
      @NonNull AddressEditTextView addressEt1, @NonNull AppButton btnPayment,
      @NonNull ContactEditTextView contactEt, @NonNull LinearLayout llFlagDomain,
      @NonNull AddressNNEditTextView nnEt, @NonNull PhoneEditTextView phoneEt,
      @NonNull PostalCodeEditTextView postalEt, @NonNull RadioButton rbNnHome,
      @NonNull RadioButton rbNnOffice, @NonNull RadioButton rbNnOther,
      @NonNull RadioGroup rgAddressNn, @NonNull ShadowLayout slPayment,
      @NonNull TitleView titleAddress, @NonNull AppTextView tvAddressCity,
      @NonNull AppTextView tvSelectDomain, @NonNull UnitNoEditTextView unitNoEt) {
    this.rootView = rootView;
    this.addressEt1 = addressEt1;
    this.btnPayment = btnPayment;
    this.contactEt = contactEt;
    this.llFlagDomain = llFlagDomain;
    this.nnEt = nnEt;
    this.phoneEt = phoneEt;
    this.postalEt = postalEt;
    this.rbNnHome = rbNnHome;
    this.rbNnOffice = rbNnOffice;
    this.rbNnOther = rbNnOther;
    this.rgAddressNn = rgAddressNn;
    this.slPayment = slPayment;
    this.titleAddress = titleAddress;
    this.tvAddressCity = tvAddressCity;
    this.tvSelectDomain = tvSelectDomain;
    this.unitNoEt = unitNoEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null it still supplies layout params for the root, even though
    // attachToRoot is false. addView then attaches the root only on request and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_delivery_address_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryAddressEditBinding bind(@NonNull View rootView) {
    // With sixteen sequential checks, the reported view is the first missing one in this sequence.
    // For example, if phone_et and unit_no_et are both absent, the break happens at phone_et's
    // check, so unit_no_et is never looked up and phone_et is named.
    int id;
    missingId: {
      id = R.id.address_et_1;
      AddressEditTextView addressEt1 = ViewBindings.findChildViewById(rootView, id);
      if (addressEt1 == null) {
        break missingId;
      }

      id = R.id.btn_payment;
      AppButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.contact_et;
      ContactEditTextView contactEt = ViewBindings.findChildViewById(rootView, id);
      if (contactEt == null) {
        break missingId;
      }

      id = R.id.ll_flag_domain;
      LinearLayout llFlagDomain = ViewBindings.findChildViewById(rootView, id);
      if (llFlagDomain == null) {
        break missingId;
      }

      id = R.id.nn_et;
      AddressNNEditTextView nnEt = ViewBindings.findChildViewById(rootView, id);
      if (nnEt == null) {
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

      id = R.id.rb_nn_home;
      RadioButton rbNnHome = ViewBindings.findChildViewById(rootView, id);
      if (rbNnHome == null) {
        break missingId;
      }

      id = R.id.rb_nn_office;
      RadioButton rbNnOffice = ViewBindings.findChildViewById(rootView, id);
      if (rbNnOffice == null) {
        break missingId;
      }

      id = R.id.rb_nn_other;
      RadioButton rbNnOther = ViewBindings.findChildViewById(rootView, id);
      if (rbNnOther == null) {
        break missingId;
      }

      id = R.id.rg_address_nn;
      // The group is looked up after its buttons. A layout that lacks the group but has all three
      // buttons still fails here, after three successful lookups.
      RadioGroup rgAddressNn = ViewBindings.findChildViewById(rootView, id);
      if (rgAddressNn == null) {
        break missingId;
      }

      id = R.id.sl_payment;
      ShadowLayout slPayment = ViewBindings.findChildViewById(rootView, id);
      if (slPayment == null) {
        break missingId;
      }

      id = R.id.title_address;
      TitleView titleAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_city;
      AppTextView tvAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressCity == null) {
        break missingId;
      }

      id = R.id.tv_select_domain;
      AppTextView tvSelectDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDomain == null) {
        break missingId;
      }

      id = R.id.unit_no_et;
      UnitNoEditTextView unitNoEt = ViewBindings.findChildViewById(rootView, id);
      if (unitNoEt == null) {
        break missingId;
      }

      // Several parameters share a type: three RadioButtons, two AppTextViews and the
      // LinearLayouts. A swapped argument would still compile but bind the wrong view, so this
      // order must follow the constructor's parameter list exactly.
      return new ActivityDeliveryAddressEditBinding((LinearLayout) rootView, addressEt1, btnPayment,
          contactEt, llFlagDomain, nnEt, phoneEt, postalEt, rbNnHome, rbNnOffice, rbNnOther,
          rgAddressNn, slPayment, titleAddress, tvAddressCity, tvSelectDomain, unitNoEt);
    }
    // Only reachable after a break, so id is the ID of the lookup that returned null. The message
    // then shows its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
