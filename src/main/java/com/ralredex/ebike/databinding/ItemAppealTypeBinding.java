/*
 * Wraps the item_appeal_type layout, a LinearLayout root holding a check-flag image and a
 * description text. bind resolves both children by id and returns an instance, or throws naming
 * the missing id. inflate creates the tree first and then delegates to bind.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class ItemAppealTypeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public final ImageView checkFlag;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView description;

    /**
     * bind supplies the root for both linearLayout and linearLayout2, so rootView and container
     * are the same view.
     */
    public ItemAppealTypeBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.checkFlag = imageView;
        this.container = linearLayout2;
        this.description = textView;
    }

    @NonNull
    public static ItemAppealTypeBinding bind(@NonNull View view) {
        // If iv_cb_flag is absent, the method throws before the root is cast, and id still names
        // iv_cb_flag in the message.
        int id = R.id.iv_cb_flag;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            id = R.id.tv_des;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new ItemAppealTypeBinding(linearLayout, imageView, linearLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemAppealTypeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the item root itself. viewGroup must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_appeal_type, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
