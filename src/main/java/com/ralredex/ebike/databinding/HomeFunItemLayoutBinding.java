/*
 * Binds a layout with a LinearLayout root to a FrameLayout, an ImageView, a ShapeableImageView and
 * an AppTextView. Callers use the three-argument inflate, which inflates the layout against an
 * optional parent, attaches it when asked, and passes it to bind. bind resolves the four children
 * in order and returns a new instance, or throws naming the first missing id.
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

public final class HomeFunItemLayoutBinding implements ViewBinding {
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
     * Parameters arrive as root, frame, small image, large image, then text, and bind passes them
     * in that same order, so changing this order means changing bind too.
     */
    public HomeFunItemLayoutBinding(@NonNull LinearLayout linearLayout,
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
    public static HomeFunItemLayoutBinding bind(@NonNull View view) {
        // id tracks the current lookup, so if fl_root_fun and iv_icon are found but iv_icon_big is
        // not, the exception names iv_icon_big.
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
                        // Casting the root throws ClassCastException when the bound view is not a
                        // LinearLayout.
                        return new HomeFunItemLayoutBinding((LinearLayout) view, frameLayout,
                                imageView, shapeableImageView, appTextView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; later ids in the chain are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeFunItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params while keeping
        // attachment under the attachToParent flag below.
        View inflate = layoutInflater.inflate(R.layout.home_fun_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
