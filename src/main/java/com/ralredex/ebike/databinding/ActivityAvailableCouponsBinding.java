/*
 * Binds R.layout.activity_available_coupons, whose root is a LinearLayout, to typed references for
 * its list, title bar and the ll_no_cps_avl block. inflate delegates to inflateAttach, which
 * inflates the layout and passes its root to bind. bind looks up each required child and calls the
 * constructor only after all three are found, so an instance never holds a null view.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityAvailableCouponsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TitleView title;

    /**
     * Holds the LinearLayout that bind finds under R.id.ll_no_cps_avl.
     */
    @NonNull
    public final LinearLayout tvNoCpsAvl;

    /**
     * Arguments come in bind's lookup order rather than field order: the root first, then the
     * ll_no_cps_avl block, the RecyclerView and the title.
     */
    public ActivityAvailableCouponsBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView, @NonNull TitleView titleView) {
        this.rootView = linearLayout;
        this.tvNoCpsAvl = linearLayout2;
        this.recycleView = recyclerView;
        this.title = titleView;
    }

    @NonNull
    public static ActivityAvailableCouponsBinding bind(@NonNull View view) {
        // Each lookup first stores its id in i, so a null result falls through to the exception
        // below with that id. For example, a layout without recycle_view produces a message ending
        // in the resource name of R.id.recycle_view.
        int i = R.id.ll_no_cps_avl;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.recycle_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = R.id.title;
                TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, i);
                if (titleView != null) {
                    // The root itself is cast, so a view that is not a LinearLayout throws
                    // ClassCastException instead of the missing-view exception.
                    return new ActivityAvailableCouponsBinding((LinearLayout) view, linearLayout, recyclerView, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityAvailableCouponsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAvailableCouponsBinding inflateAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false lets viewGroup supply layout params without adding the
        // view. Attaching is then done explicitly, which requires a non-null viewGroup whenever
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_available_coupons, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
