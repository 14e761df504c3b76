/*
 * Gives typed access to ev_car_recommend_list_item_layout: an icon and label, name and unit-price
 * text views inside a LinearLayout root. inflate creates the tree and passes the root to bind,
 * which looks the children up in order. bind either returns a complete binding or throws for the
 * first missing id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class EvCarRecommendListItemLayoutBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final ShapeableImageView ivIcon;

    /**
     * Refers to the root itself, set by casting in bind, so it and rootView are the same object.
     */
    @NonNull public final LinearLayout containerView;

    @NonNull public final AppTextView tvLabel;

    @NonNull public final AppTextView tvName;

    @NonNull public final AppTextView tvUnitPrice;

    public EvCarRecommendListItemLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout containerView,
        @NonNull AppTextView tvLabel, @NonNull AppTextView tvName,
        @NonNull AppTextView tvUnitPrice) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.containerView = containerView;
        this.tvLabel = tvLabel;
        this.tvName = tvName;
        this.tvUnitPrice = tvUnitPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvCarRecommendListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to size the root's layout params. Adding the root to parent is done
        // separately below.
        View root = inflater.inflate(R.layout.ev_car_recommend_list_item_layout, parent, false);
        // A true flag with a null parent fails at addView, so parent is required whenever
        // attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvCarRecommendListItemLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The root cast sits between the iv_icon and tv_label lookups. A wrong-typed root with no
        // icon reports the missing icon, but a wrong-typed root that has the icon throws
        // ClassCastException before the text views are searched.
        missingId: {
            id = R.id.iv_icon;
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            LinearLayout containerView = (LinearLayout) rootView;

            id = R.id.tv_label;
            // Found among the root's descendants. A view with this id that is not an AppTextView
            // raises ClassCastException rather than taking the break.
            AppTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_unit_price;
            AppTextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvUnitPrice == null) {
                break missingId;
            }

            return new EvCarRecommendListItemLayoutBinding((LinearLayout) rootView, ivIcon,
                containerView, tvLabel, tvName, tvUnitPrice);
        }
        // For example, with tv_unit_price absent, id still holds R.id.tv_unit_price and the
        // message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
