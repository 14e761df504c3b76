/*
 * Gives typed access to the nine child views of the item_buy_history layout and to its
 * LinearLayout root; two of the children are LinearLayout rows. bind checks the children one after
 * another in a fixed order: the flag background, the two rows, then the six text views. It
 * constructs the binding only when every lookup succeeds, and the first failure aborts with an
 * exception naming that id. inflate inflates the layout unattached, adds the result to the parent
 * on request, then binds it.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class ItemBuyHistoryBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public final AppTextView days;

    @NonNull
    public final AppTextView flagBackground;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final TextView from;

    @NonNull
    public final AppTextView price;

    @NonNull
    public final AppTextView renewFlag;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final AppTextView startTime;

    @NonNull
    public final AppTextView validTimes;

    /**
     * Arguments arrive in lookup order, not field order. appTextView is the flag background,
     * linearLayout2 and linearLayout3 are the first and second rows, and the rest are days, from,
     * price, renewFlag, startTime and validTimes. Six arguments share the AppTextView type, so
     * swapping two of them still compiles.
     */
    public ItemBuyHistoryBinding(@NonNull LinearLayout linearLayout, @NonNull AppTextView appTextView, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull AppTextView appTextView2, @NonNull TextView textView, @NonNull AppTextView appTextView3, @NonNull AppTextView appTextView4, @NonNull AppTextView appTextView5, @NonNull AppTextView appTextView6) {
        this.rootView = linearLayout;
        this.flagBackground = appTextView;
        this.firstRow = linearLayout2;
        this.secondRow = linearLayout3;
        this.days = appTextView2;
        this.from = textView;
        this.price = appTextView3;
        this.renewFlag = appTextView4;
        this.startTime = appTextView5;
        this.validTimes = appTextView6;
    }

    @NonNull
    public static ItemBuyHistoryBinding bind(@NonNull View view) {
        // Each found view is cast to its field's type, so a child of another type throws
        // ClassCastException instead of the missing-view message. id is updated before every
        // lookup to keep that message accurate.
        int id = R.id.iv_flag_bg;
        AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
        if (appTextView != null) {
            id = R.id.ll_one;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.ll_two;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout2 != null) {
                    id = R.id.tv_days;
                    AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                    if (appTextView2 != null) {
                        id = R.id.tv_from;
                        // tv_from is cast to a plain TextView; it is the only text child here not
                        // typed as AppTextView.
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.tv_price;
                            AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(view, id);
                            if (appTextView3 != null) {
                                id = R.id.tv_renew_flag;
                                AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                if (appTextView4 != null) {
                                    id = R.id.tv_start_time;
                                    AppTextView appTextView5 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                    if (appTextView5 != null) {
                                        id = R.id.tv_valid_times;
                                        AppTextView appTextView6 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                        if (appTextView6 != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null. For example, if tv_renew_flag is missing,
                                            // the chain stops at that check with id equal to
                                            // R.id.tv_renew_flag and falls through to the throw.
                                            return new ItemBuyHistoryBinding((LinearLayout) view, appTextView, linearLayout, linearLayout2, appTextView2, textView, appTextView3, appTextView4, appTextView5, appTextView6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemBuyHistoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The false attach flag makes inflate return the item root, which bind then casts to
        // LinearLayout.
        View inflate = layoutInflater.inflate(R.layout.item_buy_history, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
