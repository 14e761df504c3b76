/*
 * Binds R.layout.activity_balance_charge_new to typed references for its pay button, amount field,
 * three LinearLayout blocks, list, title bar and four AppTextView labels. inflate and
 * inflateAttach inflate the layout and pass its root to bind. bind resolves the eleven children
 * one after another and builds the binding only when all of them are present. Callers then read
 * the views through the public final fields, which stay fixed after construction.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.RegionNumberEditText;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityBalanceChargeNewBinding implements ViewBinding {

    @NonNull
    public final AppButton btnPay;

    /**
     * Amount field, the RegionNumberEditText found under R.id.et_money.
     */
    @NonNull
    public final RegionNumberEditText etMoney;

    /**
     * Holds the LinearLayout found under R.id.ll_gift_friend.
     */
    @NonNull
    public final LinearLayout giftFriend;

    @NonNull
    public final LinearLayout llInputAmount;

    /**
     * Holds the LinearLayout found under R.id.ll_yuu_exchange_amount.
     */
    @NonNull
    public final LinearLayout llYuuExchangeAmount;

    /**
     * The view passed to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TitleView title;

    @NonNull
    public final AppTextView tvChargeRange;

    @NonNull
    public final AppTextView tvMoneySymbol;

    @NonNull
    public final AppTextView tvUserAmount;

    @NonNull
    public final AppTextView tvYuuExchangeRate;

    /**
     * Parameters after the root follow bind's lookup order. linearLayout2, 3 and 4 map to
     * ll_gift_friend, ll_input_amount and ll_yuu_exchange_amount. The four AppTextViews map to
     * tv_charge_range, tv_money_symbol, tv_user_amount and tv_yuu_exchange_rate. Swapping two
     * arguments of the same type still compiles but binds the wrong view.
     */
    public ActivityBalanceChargeNewBinding(@NonNull LinearLayout linearLayout, @NonNull AppButton appButton, @NonNull RegionNumberEditText regionNumberEditText, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull RecyclerView recyclerView, @NonNull TitleView titleView, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2, @NonNull AppTextView appTextView3, @NonNull AppTextView appTextView4) {
        this.rootView = linearLayout;
        this.btnPay = appButton;
        this.etMoney = regionNumberEditText;
        this.giftFriend = linearLayout2;
        this.llInputAmount = linearLayout3;
        this.llYuuExchangeAmount = linearLayout4;
        this.recycleView = recyclerView;
        this.title = titleView;
        this.tvChargeRange = appTextView;
        this.tvMoneySymbol = appTextView2;
        this.tvUserAmount = appTextView3;
        this.tvYuuExchangeRate = appTextView4;
    }

    @NonNull
    public static ActivityBalanceChargeNewBinding bind(@NonNull View view) {
        // i holds the id of the lookup in progress. The nested ifs stop at the first missing
        // child, so only that id is reported even when several are absent: with btn_pay and title
        // both missing, the message names btn_pay.
        int i = R.id.btn_pay;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, i);
        if (appButton != null) {
            i = R.id.et_money;
            // The casts are unchecked. A child with the right id but another view class therefore
            // throws ClassCastException rather than the missing-view exception.
            RegionNumberEditText regionNumberEditText = (RegionNumberEditText) ViewBindings.findChildViewById(view, i);
            if (regionNumberEditText != null) {
                i = R.id.ll_gift_friend;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.ll_input_amount;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = R.id.ll_yuu_exchange_amount;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout3 != null) {
                            i = R.id.recycle_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                            if (recyclerView != null) {
                                i = R.id.title;
                                TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, i);
                                if (titleView != null) {
                                    i = R.id.tv_charge_range;
                                    AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, i);
                                    if (appTextView != null) {
                                        i = R.id.tv_money_symbol;
                                        AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, i);
                                        if (appTextView2 != null) {
                                            i = R.id.tv_user_amount;
                                            AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(view, i);
                                            if (appTextView3 != null) {
                                                i = R.id.tv_yuu_exchange_rate;
                                                AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(view, i);
                                                if (appTextView4 != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null views. The root is cast here as well.
                                                    return new ActivityBalanceChargeNewBinding((LinearLayout) view, appButton, regionNumberEditText, linearLayout, linearLayout2, linearLayout3, recyclerView, titleView, appTextView, appTextView2, appTextView3, appTextView4);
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
        // getResourceName turns the stored numeric id into its resource name for the message. The
        // exception is unchecked, so a layout missing a required id fails when the binding is
        // created.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityBalanceChargeNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityBalanceChargeNewBinding inflateAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so that inflation can build layout params; attachToRoot stays
        // false so that adding the view is left to the branch below.
        View inflate = layoutInflater.inflate(R.layout.activity_balance_charge_new, viewGroup, false);
        if (attachToParent) {
            // This needs a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        // bind runs on the freshly inflated root whether or not it was attached, so attaching does
        // not change which children are found.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
