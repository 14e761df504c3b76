/*
 * Binds the activity_checkout_pay_card_list layout, a LinearLayout root with one AppButton and one
 * RecyclerView, both required. inflate hands the inflated root to bind, which finds the two
 * children by id and throws if either is absent before constructing the binding.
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

public final class ActivityCheckoutPayCardListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppButton btnPay;
    @NonNull
    public final RecyclerView recycleView;

    /**
     * Stores the three references without checking them; bind does the null checks.
     */
    public ActivityCheckoutPayCardListBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnPay,
                                               @NonNull RecyclerView recycleView) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.recycleView = recycleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCheckoutPayCardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckoutPayCardListBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only for LayoutParams; attaching, which needs a non-null parent, is done
        // by addView when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_checkout_pay_card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckoutPayCardListBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block without returning and leads to the exception, with id naming
        // the view that was not found.
        missingId: {
        // The btn_pay and recycle_view ids are also used by the charge balance layout; this is not
        // a conflict, because each lookup searches only beneath its own rootView.
        id = R.id.btn_pay;
        AppButton btnPay = ViewBindings.findChildViewById(rootView, id);
        if (btnPay == null) {
            break missingId;
        }
        id = R.id.recycle_view;
        RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
        if (recycleView == null) {
            break missingId;
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityCheckoutPayCardListBinding((LinearLayout) rootView, btnPay, recycleView);
        }
        // Names the missing id, for example package:id/recycle_view, in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
