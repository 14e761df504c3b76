/*
 * Binds the layout_line_bank_pay_dialog layout: a LinearLayout root with a pay button, a
 * FrameLayout and a RecyclerView found by ID. Either inflate overload builds the tree and passes
 * its root to bind. bind checks the three views in order and throws, naming the first one missing,
 * before any binding exists.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;

public final class LayoutLineBankPayDialogBinding implements ViewBinding {
    @NonNull
    public final AppButton btnPay;
    @NonNull
    public final FrameLayout flFinish;
    @NonNull
    public final RecyclerView recyclePayways;
    @NonNull
    public final LinearLayout rootLayout;

    public LayoutLineBankPayDialogBinding(@NonNull LinearLayout rootLayout, @NonNull AppButton btnPay, @NonNull FrameLayout flFinish, @NonNull RecyclerView recyclePayways) {
        this.rootLayout = rootLayout;
        this.btnPay = btnPay;
        this.flFinish = flFinish;
        this.recyclePayways = recyclePayways;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Shortcut for inflate(inflater, null, false). With no parent, the inflater has nothing to
     * build LayoutParams from, so the root's layout_ attributes are not applied until some
     * container later gives it params.
     */
    @NonNull
    public static LayoutLineBankPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent by hand only when attachToParent is true,
     * which then needs a non-null parent.
     */
    @NonNull
    public static LayoutLineBankPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root rather than parent, which bind
        // requires.
        View root = inflater.inflate(R.layout.layout_line_bank_pay_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Succeeds only if btn_pay, fl_finish and recycle_payways are all found and rootView is a
     * LinearLayout. id is left on the last ID tried, so if only recycle_payways is missing, the
     * error names R.id.recycle_payways.
     */
    @NonNull
    public static LayoutLineBankPayDialogBinding bind(@NonNull View rootView) {
        int id = R.id.btn_pay;
        AppButton btnPay = (AppButton) ViewBindings.findChildViewById(rootView, id);
        if (btnPay != null) {
            id = R.id.fl_finish;
            FrameLayout flFinish = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flFinish != null) {
                id = R.id.recycle_payways;
                RecyclerView recyclePayways = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclePayways != null) {
                    return new LayoutLineBankPayDialogBinding((LinearLayout) rootView, btnPay, flFinish, recyclePayways);
                }
            }
        }
        // Reached only after a null lookup; the full package:type/entry name of id goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
