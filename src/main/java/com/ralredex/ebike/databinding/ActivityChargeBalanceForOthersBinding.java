/*
 * Binds the activity_charge_balance_for_others layout to typed final fields: a LinearLayout root
 * and fourteen required child views. Both inflate methods inflate the layout and then call bind,
 * and bind can also be given a root that is already inflated. bind looks up each child by id and
 * throws if any is absent, so the constructor only runs once every view has been found. After that
 * the object just holds the references, and getRoot returns the view to put on screen.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppEditText;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.RegionNumberEditText;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityChargeBalanceForOthersBinding implements ViewBinding {
    /**
     * This is the same view that was passed to bind, cast to LinearLayout; every other field holds
     * a view found beneath it.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppButton btnPay;
    @NonNull
    public final RegionNumberEditText etMoney;
    @NonNull
    public final ImageView ivContacts;
    @NonNull
    public final LinearLayout llCountryCode;
    @NonNull
    public final LinearLayout llInputAmount;
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final ShadowLayout slPhone;
    @NonNull
    public final TitleView title;
    @NonNull
    public final AppTextView tvChargeRange;
    @NonNull
    public final AppTextView tvCountryCode;
    @NonNull
    public final AppTextView tvMoneySymbol;
    @NonNull
    public final AppEditText tvPhone;
    @NonNull
    public final AppTextView tvPhoneTip;
    @NonNull
    public final View viewLine;

    public ActivityChargeBalanceForOthersBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnPay,
                                                  @NonNull RegionNumberEditText etMoney, @NonNull ImageView ivContacts,
                                                  @NonNull LinearLayout llCountryCode, @NonNull LinearLayout llInputAmount,
                                                  @NonNull RecyclerView recycleView, @NonNull ShadowLayout slPhone,
                                                  @NonNull TitleView title, @NonNull AppTextView tvChargeRange,
                                                  @NonNull AppTextView tvCountryCode, @NonNull AppTextView tvMoneySymbol,
                                                  @NonNull AppEditText tvPhone, @NonNull AppTextView tvPhoneTip,
                                                  @NonNull View viewLine) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.etMoney = etMoney;
        this.ivContacts = ivContacts;
        this.llCountryCode = llCountryCode;
        this.llInputAmount = llInputAmount;
        this.recycleView = recycleView;
        this.slPhone = slPhone;
        this.title = title;
        this.tvChargeRange = tvChargeRange;
        this.tvCountryCode = tvCountryCode;
        this.tvMoneySymbol = tvMoneySymbol;
        this.tvPhone = tvPhone;
        this.tvPhoneTip = tvPhoneTip;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's parent-dependent layout_ attributes cannot be turned
     * into LayoutParams.
     */
    @NonNull
    public static ActivityChargeBalanceForOthersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChargeBalanceForOthersBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so the inflater can build matching LayoutParams for the root.
        // Attaching is left to the addView below, because inflating with attach set to true would
        // return the parent rather than the inflated root that bind needs.
        View root = inflater.inflate(R.layout.activity_charge_balance_for_others, parent, false);
        // When attachToParent is true, parent must be non-null, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChargeBalanceForOthersBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; it is read after the labelled block to name the
        // view that was not found.
        int id;
        // A break leaves this labelled block and skips the return, so the statements after the
        // block run only when a view is missing.
        missingId: {
        // Lookups run in this fixed order and stop at the first absent view. If both btn_pay and
        // tv_phone were missing, only btn_pay would be reported.
        id = R.id.btn_pay;
        AppButton btnPay = ViewBindings.findChildViewById(rootView, id);
        if (btnPay == null) {
            break missingId;
        }
        id = R.id.et_money;
        RegionNumberEditText etMoney = ViewBindings.findChildViewById(rootView, id);
        if (etMoney == null) {
            break missingId;
        }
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
        id = R.id.ll_input_amount;
        LinearLayout llInputAmount = ViewBindings.findChildViewById(rootView, id);
        if (llInputAmount == null) {
            break missingId;
        }
        id = R.id.recycle_view;
        RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
        if (recycleView == null) {
            break missingId;
        }
        id = R.id.sl_phone;
        ShadowLayout slPhone = ViewBindings.findChildViewById(rootView, id);
        if (slPhone == null) {
            break missingId;
        }
        id = R.id.title;
        TitleView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }
        id = R.id.tv_charge_range;
        AppTextView tvChargeRange = ViewBindings.findChildViewById(rootView, id);
        if (tvChargeRange == null) {
            break missingId;
        }
        id = R.id.tv_country_code;
        AppTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
        if (tvCountryCode == null) {
            break missingId;
        }
        id = R.id.tv_money_symbol;
        AppTextView tvMoneySymbol = ViewBindings.findChildViewById(rootView, id);
        if (tvMoneySymbol == null) {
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

        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here, after all lookups have succeeded.
        return new ActivityChargeBalanceForOthersBinding((LinearLayout) rootView, btnPay, etMoney, ivContacts,
                llCountryCode, llInputAmount, recycleView, slPhone, title, tvChargeRange, tvCountryCode,
                tvMoneySymbol, tvPhone, tvPhoneTip, viewLine);
        }
        // Turns the failing int id into its resource name, so a missing view_line gives a message
        // ending in the package-qualified form package:id/view_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
