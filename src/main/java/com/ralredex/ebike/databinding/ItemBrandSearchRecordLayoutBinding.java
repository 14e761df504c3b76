/*
 * Binds the item_brand_search_record_layout resource, whose only required child is the tv_no text
 * view, exposed as rank. bind looks that child up under the given root and throws with its
 * resource name if it is missing. inflate inflates the layout unattached, adds it to the parent on
 * request, then binds it.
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
import com.ralredex.ebike.customview.AppTextView;

public final class ItemBrandSearchRecordLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public final AppTextView rank;

    public ItemBrandSearchRecordLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull AppTextView appTextView) {
        this.rootView = linearLayout;
        this.rank = appTextView;
    }

    @NonNull
    public static ItemBrandSearchRecordLayoutBinding bind(@NonNull View view) {
        int id = R.id.tv_no;
        AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
        if (appTextView != null) {
            // The root itself is cast to LinearLayout. A root of another type throws
            // ClassCastException instead of the missing-view error.
            return new ItemBrandSearchRecordLayoutBinding((LinearLayout) view, appTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemBrandSearchRecordLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // If attachToParent is true and viewGroup is null, the addView call below throws.
        View inflate = layoutInflater.inflate(R.layout.item_brand_search_record_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
