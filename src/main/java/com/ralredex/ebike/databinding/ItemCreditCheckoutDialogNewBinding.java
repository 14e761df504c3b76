/*
 * Binds the item_credit_checkout_dialog_new layout, a LinearLayout root holding two images, three
 * text views and a plain head view. bind finds each child by id in the order logo, selected mark,
 * bank name, last four, discount, head. It returns a binding only if none is missing; otherwise it
 * throws with the id it stopped at. inflate creates the tree unattached, adds it to the parent
 * when asked, then delegates to bind.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class ItemCreditCheckoutDialogNewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView creditLogo;

    @NonNull
    public final ImageView selected;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppTextView bankName;

    @NonNull
    public final AppTextView lastFour;

    @NonNull
    public final AppTextView discountPay;

    @NonNull
    public final View head;

    /**
     * The root is passed twice, as linearLayout and linearLayout2, so rootView and container hold
     * the same object when the binding is built through bind.
     */
    public ItemCreditCheckoutDialogNewBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2, @NonNull AppTextView appTextView3, @NonNull View view) {
        this.rootView = linearLayout;
        this.creditLogo = imageView;
        this.selected = imageView2;
        this.container = linearLayout2;
        this.bankName = appTextView;
        this.lastFour = appTextView2;
        this.discountPay = appTextView3;
        this.head = view;
    }

    @NonNull
    public static ItemCreditCheckoutDialogNewBinding bind(@NonNull View view) {
        int id = R.id.iv_credit_logo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iv_selected;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                // The root cast comes after the two image lookups, so a missing image is reported
                // before the root's type is checked.
                LinearLayout linearLayout = (LinearLayout) view;
                id = R.id.tv_bank_name;
                AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                if (appTextView != null) {
                    id = R.id.tv_credit_last_four;
                    AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                    if (appTextView2 != null) {
                        id = R.id.tv_discount_pay;
                        AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(view, id);
                        if (appTextView3 != null) {
                            id = R.id.view_head;
                            // view_head is kept as a plain View with no cast, so a child of any
                            // view type satisfies this lookup.
                            View headView = ViewBindings.findChildViewById(view, id);
                            if (headView != null) {
                                return new ItemCreditCheckoutDialogNewBinding(linearLayout, imageView, imageView2, linearLayout, appTextView, appTextView2, appTextView3, headView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemCreditCheckoutDialogNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup must be non-null when attachToParent is true, or addView throws.
        View inflate = layoutInflater.inflate(R.layout.item_credit_checkout_dialog_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
