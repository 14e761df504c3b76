/*
 * Binds a layout with a LinearLayout root to a ShapeableImageView, a nested LinearLayout and two
 * AppTextViews. Unlike the dialog bindings it offers only a three-argument inflate, so callers
 * always supply the parent and the attach flag. inflate hands the inflated tree to bind, which
 * looks up the four children in order and throws on the first one it cannot find.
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

public final class HomeForyouItemLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView ivIcon;

    /**
     * Found by id under the root, so it is a separate LinearLayout from rootView.
     */
    @NonNull
    public final LinearLayout llForyouRoot;

    @NonNull
    public final AppTextView tvDes;

    @NonNull
    public final AppTextView tvTitle;

    public HomeForyouItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView ivIcon,
            @NonNull LinearLayout llForyouRoot, @NonNull AppTextView tvDes,
            @NonNull AppTextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llForyouRoot = llForyouRoot;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeForyouItemLayoutBinding bind(@NonNull View view) {
        // id is updated before every lookup, so if tv_des is missing after iv_icon and
        // ll_foryou_root were found, the message names tv_des.
        int id = R.id.iv_icon;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (shapeableImageView != null) {
            id = R.id.ll_foryou_root;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.tv_des;
                AppTextView tvDes = (AppTextView) ViewBindings.findChildViewById(view, id);
                if (tvDes != null) {
                    id = R.id.tv_title;
                    AppTextView tvTitle = (AppTextView) ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // The root cast throws ClassCastException if the view passed to bind is
                        // not a LinearLayout.
                        return new HomeForyouItemLayoutBinding((LinearLayout) view,
                                shapeableImageView, linearLayout, tvDes, tvTitle);
                    }
                }
            }
        }
        // Thrown only after a null lookup; views after the missing one are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeForyouItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used here only to build layout params; the view joins the parent only
        // through the addView call when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.home_foryou_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
