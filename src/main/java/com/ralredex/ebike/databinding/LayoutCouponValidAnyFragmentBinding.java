/*
 * Binds the layout_coupon_valid_any_fragment layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which finds five required views by ID in a fixed order. If any is
 * absent, bind throws and names the first ID it could not find. The root view must be a
 * FrameLayout, which getRoot returns. The refresh header, footer and container are classes from
 * the SmartRefreshLayout library.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;

public final class LayoutCouponValidAnyFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final ClassicsFooter refreshFoot;
    @NonNull
    public final ClassicsHeader refreshHead;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    public LayoutCouponValidAnyFragmentBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout llEmpty, @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootLayout = rootLayout;
        this.llEmpty = llEmpty;
        this.recycleView = recycleView;
        this.refreshFoot = refreshFoot;
        this.refreshHead = refreshHead;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates without attaching, so parent only supplies the root's LayoutParams. The root is
     * added to parent by hand when attachToParent is true, which then needs a non-null parent. Any
     * missing required view surfaces here through bind as a NullPointerException.
     */
    @NonNull
    public static LayoutCouponValidAnyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root instead of parent, and bind
        // needs that root.
        View root = inflater.inflate(R.layout.layout_coupon_valid_any_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding only if every one of the five lookups succeeds; rootView must be a
     * FrameLayout, or the cast throws ClassCastException.
     */
    @NonNull
    public static LayoutCouponValidAnyFragmentBinding bind(@NonNull View rootView) {
        // id tracks the latest lookup so the error can name it. For example, if recycle_view is
        // missing, only ll_empty is found, id stays R.id.recycle_view, and the message names that
        // resource.
        int id = R.id.ll_empty;
        LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (llEmpty != null) {
            id = R.id.recycle_view;
            RecyclerView recycleView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycleView != null) {
                id = R.id.refresh_foot;
                ClassicsFooter refreshFoot = (ClassicsFooter) ViewBindings.findChildViewById(rootView, id);
                if (refreshFoot != null) {
                    id = R.id.refresh_head;
                    ClassicsHeader refreshHead = (ClassicsHeader) ViewBindings.findChildViewById(rootView, id);
                    if (refreshHead != null) {
                        id = R.id.smart_refresh_layout;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                        if (smartRefreshLayout != null) {
                            return new LayoutCouponValidAnyFragmentBinding((FrameLayout) rootView, llEmpty, recycleView, refreshFoot, refreshHead, smartRefreshLayout);
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the message carries the full package:type/entry
        // resource name of id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
