/*
 * Holds typed references to the three children of the invite_friend_item_layout resource, an
 * avatar image and two text views, along with its LinearLayout root. inflate builds the view tree
 * and passes its root to bind. bind resolves each child by id and either returns a populated
 * instance or throws when a child is absent.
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

public final class InviteFriendItemLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final AppTextView phone;

    @NonNull
    public final AppTextView time;

    public InviteFriendItemLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2) {
        this.rootView = linearLayout;
        this.avatar = shapeableImageView;
        this.phone = appTextView;
        this.time = appTextView2;
    }

    @NonNull
    public static InviteFriendItemLayoutBinding bind(@NonNull View view) {
        // Lookups run in the order avatar, phone, time. id holds the current target, so the
        // exception names the first view not found.
        int id = R.id.iv_avatar;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (shapeableImageView != null) {
            id = R.id.tv_phone;
            AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
            if (appTextView != null) {
                id = R.id.tv_time;
                AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                if (appTextView2 != null) {
                    // The root is cast only once all three children exist; a root that is not a
                    // LinearLayout throws ClassCastException.
                    return new InviteFriendItemLayoutBinding((LinearLayout) view, shapeableImageView, appTextView, appTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static InviteFriendItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params and the view is attached by hand afterwards.
        // This requires viewGroup to be non-null whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.invite_friend_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
