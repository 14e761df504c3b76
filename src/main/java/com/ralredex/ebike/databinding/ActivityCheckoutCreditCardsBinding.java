/*
 * Binds the activity_checkout_credit_cards layout: a LinearLayout root holding two LinearLayout
 * sections, a RecyclerView and a plain TextView, all of them required. inflate inflates the layout
 * and passes the root to bind. bind finds each child by id, throws on the first one missing, and
 * otherwise builds the binding that getRoot exposes.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class ActivityCheckoutCreditCardsBinding implements ViewBinding {
    /**
     * The layout root as given to bind; the other fields are views found beneath it.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout llNoContentCoList;
    @NonNull
    public final LinearLayout llTipCoList;
    @NonNull
    public final RecyclerView recyclerViewCoList;
    @NonNull
    public final TextView tvGotCoList;

    /**
     * Plain assignment; the NonNull annotations are not checked here, only bind confirms the views
     * exist.
     */
    public ActivityCheckoutCreditCardsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNoContentCoList,
                                               @NonNull LinearLayout llTipCoList, @NonNull RecyclerView recyclerViewCoList,
                                               @NonNull TextView tvGotCoList) {
        this.rootView = rootView;
        this.llNoContentCoList = llNoContentCoList;
        this.llTipCoList = llTipCoList;
        this.recyclerViewCoList = recyclerViewCoList;
        this.tvGotCoList = tvGotCoList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCheckoutCreditCardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Supplies parent so the root gets matching LayoutParams, but always inflates unattached; with
     * attachToParent true, parent must be non-null for the addView call.
     */
    @NonNull
    public static ActivityCheckoutCreditCardsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_checkout_credit_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckoutCreditCardsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block, bypassing the return and reaching the
        // exception with id set to the failing view.
        missingId: {
        // Order matters for error reporting: if ll_no_content_co_list and tv_got_co_list are both
        // absent, only the first is named.
        id = R.id.ll_no_content_co_list;
        LinearLayout llNoContentCoList = ViewBindings.findChildViewById(rootView, id);
        if (llNoContentCoList == null) {
            break missingId;
        }
        id = R.id.ll_tip_co_list;
        LinearLayout llTipCoList = ViewBindings.findChildViewById(rootView, id);
        if (llTipCoList == null) {
            break missingId;
        }
        id = R.id.recycler_view_co_list;
        RecyclerView recyclerViewCoList = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewCoList == null) {
            break missingId;
        }
        id = R.id.tv_got_co_list;
        TextView tvGotCoList = ViewBindings.findChildViewById(rootView, id);
        if (tvGotCoList == null) {
            break missingId;
        }

        // The root must be a LinearLayout for this cast to succeed.
        return new ActivityCheckoutCreditCardsBinding((LinearLayout) rootView, llNoContentCoList, llTipCoList,
                recyclerViewCoList, tvGotCoList);
        }
        // The resource name, such as package:id/recycler_view_co_list, makes the exception message
        // readable instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
