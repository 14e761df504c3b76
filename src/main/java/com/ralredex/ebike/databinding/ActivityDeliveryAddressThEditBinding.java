/*
 * Gives typed, ready-made access to the views of the delivery address edit layout. Both inflate
 * overloads build the view tree from that layout and hand it to bind. bind finds each required
 * child by its id, one after another, and passes them with the root to the constructor, which
 * stores each in a final field for the life of the binding. The root must be a LinearLayout, and
 * all sixteen child ids must be present. Otherwise bind throws, so a partly filled binding is
 * never returned.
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
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityDeliveryAddressThEditBinding implements ViewBinding {
    /**
     * The view given to bind, cast rather than searched for; getRoot returns this field.
     */
    @NonNull
    public final LinearLayout rootView;
    /**
     * Looked up under the id address_et_1, so the field name and the layout id differ; a rename in
     * the layout must follow the id, not this name.
     */
    @NonNull
    public final AddressEditTextView address1Et;
    @NonNull
    public final AppButton btnPayment;
    @NonNull
    public final ContactEditTextView contactEt;
    @NonNull
    public final LinearLayout llAddressTwo;
    @NonNull
    public final LinearLayout llFlagDomain;
    @NonNull
    public final AddressNNEditTextView nnEt;
    @NonNull
    public final PhoneEditTextView phoneEt;
    @NonNull
    public final PostalCodeEditTextView postalEt;
    /**
     * The three radio buttons and rgAddressNn are each found by their own id; nothing here checks
     * that the buttons sit inside that group, so that link lives only in the layout.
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
    public final AppTextView tvAddress2;
    @NonNull
    public final AppTextView tvSelectDomain;

    /**
     * Only stores its arguments, and the position of each argument decides which field it fills.
     * The three RadioButton, the two AppTextView and the three LinearLayout parameters share
     * types, so reordering them here or in the call in bind would still compile but bind views to
     * the wrong fields.
     */
    public ActivityDeliveryAddressThEditBinding(@NonNull LinearLayout linearLayout, @NonNull AddressEditTextView addressEditTextView, @NonNull AppButton appButton, @NonNull ContactEditTextView contactEditTextView, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull AddressNNEditTextView addressNNEditTextView, @NonNull PhoneEditTextView phoneEditTextView, @NonNull PostalCodeEditTextView postalCodeEditTextView, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3, @NonNull RadioGroup radioGroup, @NonNull ShadowLayout shadowLayout, @NonNull TitleView titleView, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2) {
        this.rootView = linearLayout;
        this.address1Et = addressEditTextView;
        this.btnPayment = appButton;
        this.contactEt = contactEditTextView;
        this.llAddressTwo = linearLayout2;
        this.llFlagDomain = linearLayout3;
        this.nnEt = addressNNEditTextView;
        this.phoneEt = phoneEditTextView;
        this.postalEt = postalCodeEditTextView;
        this.rbNnHome = radioButton;
        this.rbNnOffice = radioButton2;
        this.rbNnOther = radioButton3;
        this.rgAddressNn = radioGroup;
        this.slPayment = shadowLayout;
        this.titleAddress = titleView;
        this.tvAddress2 = appTextView;
        this.tvSelectDomain = appTextView2;
    }

    /**
     * Requires an inflated view whose root is a LinearLayout. Each child is found with
     * ViewBindings.findChildViewById, which searches the children of the given view rather than
     * the view itself. A null result skips every later lookup and falls through to the throw at
     * the end.
     */
    @NonNull
    public static ActivityDeliveryAddressThEditBinding bind(@NonNull View view) {
        // id is reassigned just before each lookup, so when one fails it still holds that view's
        // id and the exception can name it. For example, if postal_et is absent, the first seven
        // lookups succeed and the message names postal_et.
        int id = R.id.address_et_1;
        AddressEditTextView addressEditTextView = (AddressEditTextView) ViewBindings.findChildViewById(view, id);
        if (addressEditTextView != null) {
            id = R.id.btn_payment;
            AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, id);
            if (appButton != null) {
                id = R.id.contact_et;
                ContactEditTextView contactEditTextView = (ContactEditTextView) ViewBindings.findChildViewById(view, id);
                if (contactEditTextView != null) {
                    id = R.id.ll_address_two;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = R.id.ll_flag_domain;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (linearLayout2 != null) {
                            id = R.id.nn_et;
                            AddressNNEditTextView addressNNEditTextView = (AddressNNEditTextView) ViewBindings.findChildViewById(view, id);
                            if (addressNNEditTextView != null) {
                                id = R.id.phone_et;
                                PhoneEditTextView phoneEditTextView = (PhoneEditTextView) ViewBindings.findChildViewById(view, id);
                                if (phoneEditTextView != null) {
                                    id = R.id.postal_et;
                                    PostalCodeEditTextView postalCodeEditTextView = (PostalCodeEditTextView) ViewBindings.findChildViewById(view, id);
                                    if (postalCodeEditTextView != null) {
                                        id = R.id.rb_nn_home;
                                        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, id);
                                        if (radioButton != null) {
                                            id = R.id.rb_nn_office;
                                            RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, id);
                                            if (radioButton2 != null) {
                                                id = R.id.rb_nn_other;
                                                RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(view, id);
                                                if (radioButton3 != null) {
                                                    id = R.id.rg_address_nn;
                                                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                                                    if (radioGroup != null) {
                                                        id = R.id.sl_payment;
                                                        ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(view, id);
                                                        if (shadowLayout != null) {
                                                            id = R.id.title_address;
                                                            TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, id);
                                                            if (titleView != null) {
                                                                id = R.id.tv_address_2;
                                                                AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                if (appTextView != null) {
                                                                    id = R.id.tv_select_domain;
                                                                    AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (appTextView2 != null) {
                                                                        // The root is cast only after all sixteen lookups
                                                                        // succeed, so a root that is not a LinearLayout
                                                                        // fails here with ClassCastException instead of the
                                                                        // missing-view exception.
                                                                        return new ActivityDeliveryAddressThEditBinding((LinearLayout) view, addressEditTextView, appButton, contactEditTextView, linearLayout, linearLayout2, addressNNEditTextView, phoneEditTextView, postalCodeEditTextView, radioButton, radioButton2, radioButton3, radioGroup, shadowLayout, titleView, appTextView, appTextView2);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName expands the numeric id into
        // its full resource name, so the message names the missing view rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
     * and the root is not attached anywhere; the caller must place getRoot itself.
     */
    @NonNull
    public static ActivityDeliveryAddressThEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null viewGroup is allowed only when attachToParent is false, since the attach step uses it
     * without a check.
     */
    @NonNull
    public static ActivityDeliveryAddressThEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false here. The parent is passed only so the inflater can build
        // LayoutParams of the parent's kind, and the attach is done by hand in the next step.
        View inflate = layoutInflater.inflate(R.layout.activity_delivery_address_th_edit, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view is already a child
            // of viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
