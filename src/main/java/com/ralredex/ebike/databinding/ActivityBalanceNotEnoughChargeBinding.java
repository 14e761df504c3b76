/*
 * Binds R.layout.activity_balance_not_enough_charge to typed references for its pay button, amount
 * field, input block, title bar and four AppTextView labels. inflate delegates to inflateAttach,
 * which inflates the layout and passes its root to bind. bind resolves eight children in order and
 * calls the constructor only when none is missing; otherwise it throws and names the first absent
 * id.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.RegionNumberEditText2;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityBalanceNotEnoughChargeBinding implements ViewBinding {

    @NonNull
    public final AppButton btnPay;

    /**
     * Typed as RegionNumberEditText2, unlike the RegionNumberEditText bound to the same et_money
     * id in ActivityBalanceChargeNewBinding. This layout must declare that class, or the cast in
     * bind fails.
     */
    @NonNull
    public final RegionNumberEditText2 etMoney;

    @NonNull
    public final LinearLayout llInputAmount;

    /**
     * The root passed to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TitleView title;

    @NonNull
    public final AppTextView tvChargeRange;

    /**
     * AppTextView under R.id.tv_min_charge_tip. Apart from the root, it is the only view here with
     * no counterpart in ActivityBalanceChargeNewBinding.
     */
    @NonNull
    public final AppTextView tvMinChargeTip;

    @NonNull
    public final AppTextView tvMoneySymbol;

    @NonNull
    public final AppTextView tvUserAmount;

    /**
     * Arguments after the root follow bind's lookup order. appTextView through appTextView4 are
     * tv_charge_range, tv_min_charge_tip, tv_money_symbol and tv_user_amount, so reordering them
     * silently swaps labels.
     */
    public ActivityBalanceNotEnoughChargeBinding(@NonNull LinearLayout linearLayout, @NonNull AppButton appButton, @NonNull RegionNumberEditText2 regionNumberEditText2, @NonNull LinearLayout linearLayout2, @NonNull TitleView titleView, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2, @NonNull AppTextView appTextView3, @NonNull AppTextView appTextView4) {
        this.rootView = linearLayout;
        this.btnPay = appButton;
        this.etMoney = regionNumberEditText2;
        this.llInputAmount = linearLayout2;
        this.title = titleView;
        this.tvChargeRange = appTextView;
        this.tvMinChargeTip = appTextView2;
        this.tvMoneySymbol = appTextView3;
        this.tvUserAmount = appTextView4;
    }

    @NonNull
    public static ActivityBalanceNotEnoughChargeBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so on failure it still holds the id that was not
        // found. For example, a missing tv_min_charge_tip stops the chain after tv_charge_range
        // and names tv_min_charge_tip.
        int i = R.id.btn_pay;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, i);
        if (appButton != null) {
            i = R.id.et_money;
            RegionNumberEditText2 regionNumberEditText2 = (RegionNumberEditText2) ViewBindings.findChildViewById(view, i);
            if (regionNumberEditText2 != null) {
                i = R.id.ll_input_amount;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.title;
                    TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, i);
                    if (titleView != null) {
                        i = R.id.tv_charge_range;
                        AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, i);
                        if (appTextView != null) {
                            i = R.id.tv_min_charge_tip;
                            AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, i);
                            if (appTextView2 != null) {
                                i = R.id.tv_money_symbol;
                                AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(view, i);
                                if (appTextView3 != null) {
                                    i = R.id.tv_user_amount;
                                    AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(view, i);
                                    if (appTextView4 != null) {
                                        // Reached only after all eight lookups returned non-null
                                        // views.
                                        return new ActivityBalanceNotEnoughChargeBinding((LinearLayout) view, appButton, regionNumberEditText2, linearLayout, titleView, appTextView, appTextView2, appTextView3, appTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown for whichever lookup failed first; later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityBalanceNotEnoughChargeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityBalanceNotEnoughChargeBinding inflateAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so that viewGroup only contributes layout params.
        View inflate = layoutInflater.inflate(R.layout.activity_balance_not_enough_charge, viewGroup, false);
        if (attachToParent) {
            // Attaching here dereferences viewGroup, so a true flag needs a non-null parent.
            viewGroup.addView(inflate);
        }
        // bind checks the new root's children the same way whether or not it was just attached.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
