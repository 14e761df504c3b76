/*
 * Binds the pass key add tip dialog, whose views are all LinearLayouts: the root, a cancel area
 * and a confirm area. bind looks up ll_cancel then ll_confirm, throws naming the first one
 * missing, and casts the passed view as the root. That root fills both rootLayout and
 * contentLayout, so the two fields refer to one view.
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

public final class PassKeyAddTipLayoutDialogBinding implements ViewBinding {

    @NonNull
    public final LinearLayout cancelLayout;

    @NonNull
    public final LinearLayout confirmLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * All four parameters are LinearLayouts, so a wrong order still compiles; bind supplies root,
     * cancel, confirm, then root again.
     */
    public PassKeyAddTipLayoutDialogBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4) {
        this.rootLayout = linearLayout;
        this.cancelLayout = linearLayout2;
        this.confirmLayout = linearLayout3;
        this.contentLayout = linearLayout4;
    }

    @NonNull
    public static PassKeyAddTipLayoutDialogBinding bind(@NonNull View view) {
        int id = R.id.ll_cancel;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.ll_confirm;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout2 != null) {
                // No lookup occurs for the root, so only two ids can appear in the exception.
                LinearLayout linearLayout3 = (LinearLayout) view;
                return new PassKeyAddTipLayoutDialogBinding(linearLayout3, linearLayout, linearLayout2, linearLayout3);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PassKeyAddTipLayoutDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PassKeyAddTipLayoutDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Not attaching here keeps the return value as the inflated root instead of the parent,
        // and a true attachToParent then needs a non-null viewGroup for addView.
        View inflate = layoutInflater.inflate(R.layout.pass_key_add_tip_layout_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
