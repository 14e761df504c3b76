/*
 * Gives typed access to ev_car_photo_list_item_layout, whose only required child is the icon
 * image. inflate builds the tree and delegates to bind, which either returns a binding or throws
 * naming the missing id.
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

public final class EvCarPhotoListItemLayoutBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final ImageView ivIcon;

    /**
     * Holds the same LinearLayout as rootView, taken by casting the root in bind rather than by an
     * id lookup.
     */
    @NonNull public final LinearLayout containerView;

    public EvCarPhotoListItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull LinearLayout containerView) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.containerView = containerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvCarPhotoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The view is added in a separate step when
        // attachToParent is true, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.ev_car_photo_list_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvCarPhotoListItemLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // With a single lookup, iv_icon is the only id this method can ever report. A root that is
        // not a LinearLayout fails at the cast instead, with ClassCastException.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            LinearLayout containerView = (LinearLayout) rootView;

            return new EvCarPhotoListItemLayoutBinding((LinearLayout) rootView, ivIcon, containerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
