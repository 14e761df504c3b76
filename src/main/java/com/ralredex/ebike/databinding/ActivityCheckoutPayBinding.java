/*
 * Binds the activity_checkout_pay layout: a LinearLayout root, a commit AppButton, a TitleView and
 * four input views of custom types for card CVC, expiry date, name and number. Callers inflate the
 * layout or pass an existing root to bind. bind resolves all six children by id, in a fixed order,
 * and throws on the first absent one before any binding is created. The resulting object keeps the
 * views in final fields.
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
import com.ralredex.ebike.customview.CustomDeleteEditText;
import com.ralredex.ebike.customview.CustomEditTextBg;
import com.ralredex.ebike.customview.ExpTimeEditText;
import com.ralredex.ebike.customview.NumEditText2;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityCheckoutPayBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; each field below refers to a view found
     * beneath it.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppButton btnCommitCoCard;
    @NonNull
    public final CustomEditTextBg cardCvcCoCard;
    @NonNull
    public final ExpTimeEditText cardExpDateCoCard;
    @NonNull
    public final CustomDeleteEditText cardNameCoCard;
    @NonNull
    public final NumEditText2 cardNumCoCard;
    @NonNull
    public final TitleView titleCreditCoCard;

    /**
     * Assigns the six views and the root without validation; bind is the path that checks for
     * missing views first.
     */
    public ActivityCheckoutPayBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnCommitCoCard,
                                       @NonNull CustomEditTextBg cardCvcCoCard, @NonNull ExpTimeEditText cardExpDateCoCard,
                                       @NonNull CustomDeleteEditText cardNameCoCard, @NonNull NumEditText2 cardNumCoCard,
                                       @NonNull TitleView titleCreditCoCard) {
        this.rootView = rootView;
        this.btnCommitCoCard = btnCommitCoCard;
        this.cardCvcCoCard = cardCvcCoCard;
        this.cardExpDateCoCard = cardExpDateCoCard;
        this.cardNameCoCard = cardNameCoCard;
        this.cardNumCoCard = cardNumCoCard;
        this.titleCreditCoCard = titleCreditCoCard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the root's parent-dependent layout_ attributes are not turned into
     * LayoutParams.
     */
    @NonNull
    public static ActivityCheckoutPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckoutPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating unattached while still passing parent means LayoutParams come from parent, and
        // the returned view is the layout root that bind needs.
        View root = inflater.inflate(R.layout.activity_checkout_pay, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckoutPayBinding bind(@NonNull View rootView) {
        int id;
        // A break exits this labelled block past the return, leading to the exception; finishing
        // all lookups returns before reaching that code.
        missingId: {
        // The lookups and the id reported on failure follow this order; with both
        // btn_commit_co_card and card_num_co_card missing, the message names btn_commit_co_card.
        id = R.id.btn_commit_co_card;
        AppButton btnCommitCoCard = ViewBindings.findChildViewById(rootView, id);
        if (btnCommitCoCard == null) {
            break missingId;
        }
        id = R.id.card_cvc_co_card;
        CustomEditTextBg cardCvcCoCard = ViewBindings.findChildViewById(rootView, id);
        if (cardCvcCoCard == null) {
            break missingId;
        }
        id = R.id.card_exp_date_co_card;
        ExpTimeEditText cardExpDateCoCard = ViewBindings.findChildViewById(rootView, id);
        if (cardExpDateCoCard == null) {
            break missingId;
        }
        id = R.id.card_name_co_card;
        CustomDeleteEditText cardNameCoCard = ViewBindings.findChildViewById(rootView, id);
        if (cardNameCoCard == null) {
            break missingId;
        }
        id = R.id.card_num_co_card;
        NumEditText2 cardNumCoCard = ViewBindings.findChildViewById(rootView, id);
        if (cardNumCoCard == null) {
            break missingId;
        }
        id = R.id.title_credit_co_card;
        TitleView titleCreditCoCard = ViewBindings.findChildViewById(rootView, id);
        if (titleCreditCoCard == null) {
            break missingId;
        }

        // ClassCastException results if the layout root is not a LinearLayout.
        return new ActivityCheckoutPayBinding((LinearLayout) rootView, btnCommitCoCard, cardCvcCoCard, cardExpDateCoCard,
                cardNameCoCard, cardNumCoCard, titleCreditCoCard);
        }
        // Builds the message from the name of the id that failed, in the form
        // package:id/card_cvc_co_card.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
