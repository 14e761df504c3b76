/*
 * Binds the email discount tip dialog layout, holding its root LinearLayout and two ImageViews,
 * one from iv and one from iv_delete. Both inflate overloads end in bind, which finds the two
 * images in that order and throws naming the first one missing.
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

public final class PassEmailDiscountTipLayoutDialogBinding implements ViewBinding {

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The icon parameter precedes deleteIcon here, though the fields are declared the other way
     * round.
     */
    public PassEmailDiscountTipLayoutDialogBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.rootLayout = linearLayout;
        this.icon = imageView;
        this.deleteIcon = imageView2;
    }

    @NonNull
    public static PassEmailDiscountTipLayoutDialogBinding bind(@NonNull View view) {
        // If iv is absent, the exception names iv and iv_delete is never searched; if only
        // iv_delete is absent, it is named instead.
        int id = R.id.iv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iv_delete;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                // Casting view requires the top element of the layout to be a LinearLayout.
                return new PassEmailDiscountTipLayoutDialogBinding((LinearLayout) view, imageView, imageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PassEmailDiscountTipLayoutDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PassEmailDiscountTipLayoutDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent false and a null parent, as the single-argument overload passes, the
        // view is returned unattached and addView is skipped.
        View inflate = layoutInflater.inflate(R.layout.pass_email_discount_tip_layout_dialog, viewGroup, false);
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
