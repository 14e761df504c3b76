/*
 * Binds the views of the home_top_fix_enter_item_layout resource to typed final fields, so callers
 * can reach them without repeated lookups. Callers get an instance from inflate, which inflates
 * the layout and passes its root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up six required children by id in a fixed order and builds the object only
 * when all of them are found. Otherwise it throws, naming the first id it could not find.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class HomeTopFixEnterItemLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout flHome;

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View leftSpace;

    @NonNull
    public final View rightSpace;

    @NonNull
    public final AppTextView content;

    @NonNull
    public final AppTextView name;

    /**
     * Parameters do not follow the field declaration order. bind passes the root LinearLayout as
     * both linearLayout and linearLayout2, so rootView and container refer to the same object.
     */
    public HomeTopFixEnterItemLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull View view, @NonNull View view2, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2) {
        this.rootView = linearLayout;
        this.flHome = frameLayout;
        this.container = linearLayout2;
        this.icon = imageView;
        this.leftSpace = view;
        this.rightSpace = view2;
        this.content = appTextView;
        this.name = appTextView2;
    }

    @NonNull
    public static HomeTopFixEnterItemLayoutBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup returns null the throw below names
        // that id. For example, a layout lacking iv_icon_home leaves id set to R.id.iv_icon_home.
        int id = R.id.fl_home;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            // The root is cast only after fl_home is found. A root that is not a LinearLayout
            // fails here with ClassCastException instead of the missing-view message.
            LinearLayout linearLayout = (LinearLayout) view;
            id = R.id.iv_icon_home;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.left_space;
                View leftSpaceView = ViewBindings.findChildViewById(view, id);
                if (leftSpaceView != null) {
                    id = R.id.right_space;
                    View rightSpaceView = ViewBindings.findChildViewById(view, id);
                    if (rightSpaceView != null) {
                        id = R.id.tv_content_home;
                        AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                        if (appTextView != null) {
                            id = R.id.tv_name_home;
                            AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                            if (appTextView2 != null) {
                                return new HomeTopFixEnterItemLayoutBinding(linearLayout, frameLayout, linearLayout, imageView, leftSpaceView, rightSpaceView, appTextView, appTextView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeTopFixEnterItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root, which is what bind
        // needs; the parent still supplies layout params. When attachToParent is true, viewGroup
        // must be non-null or addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.home_top_fix_enter_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
