/*
 * Binds a layout with the same five fields and lookup chain as HomeFunItemLayoutBinding, but
 * inflates home_fun_item_new_layout. The three-argument inflate inflates against an optional
 * parent, attaches the view when asked, and calls bind. bind requires fl_root_fun, iv_icon,
 * iv_icon_big and tv_des to be present under the root, and throws naming the first one it cannot
 * find.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class HomeFunItemNewLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout flRootFun;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ShapeableImageView ivIconBig;

    @NonNull
    public final AppTextView tvDes;

    /**
     * bind passes the root, frame, small image, large image and text view in this parameter order,
     * so the two must change together.
     */
    public HomeFunItemNewLayoutBinding(@NonNull LinearLayout linearLayout,
            @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
            @NonNull ShapeableImageView shapeableImageView,
            @NonNull AppTextView appTextView) {
        this.rootView = linearLayout;
        this.flRootFun = frameLayout;
        this.ivIcon = imageView;
        this.ivIconBig = shapeableImageView;
        this.tvDes = appTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeFunItemNewLayoutBinding bind(@NonNull View view) {
        // id is reassigned before each lookup; if only tv_des is missing, the message carries the
        // resource name of tv_des.
        int id = R.id.fl_root_fun;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.iv_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.iv_icon_big;
                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
                if (shapeableImageView != null) {
                    id = R.id.tv_des;
                    AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                    if (appTextView != null) {
                        // The root cast throws ClassCastException if the bound view is not a
                        // LinearLayout.
                        return new HomeFunItemNewLayoutBinding((LinearLayout) view, frameLayout,
                                imageView, shapeableImageView, appTextView);
                    }
                }
            }
        }
        // The nested checks end at the first null result, so only one missing id is ever reported.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeFunItemNewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params at this step; addView below attaches the view
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.home_fun_item_new_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
