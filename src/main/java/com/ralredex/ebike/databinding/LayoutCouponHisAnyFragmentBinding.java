/*
 * Binds the layout_coupon_his_any_fragment layout to typed fields. inflate creates the view tree
 * and passes its root to bind, which finds five required views by ID in a fixed order. If any one
 * of them is absent, bind throws and names the first ID it could not find. The root view must be a
 * FrameLayout, and getRoot returns it. The refresh header, footer and container are classes from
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

public final class LayoutCouponHisAnyFragmentBinding implements ViewBinding {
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

    public LayoutCouponHisAnyFragmentBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout llEmpty, @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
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
     * Inflates without attaching, so parent only supplies LayoutParams for the root. The root is
     * added to parent by hand when attachToParent is true, which then needs a non-null parent.
     * Missing views surface here through bind as a NullPointerException.
     */
    @NonNull
    public static LayoutCouponHisAnyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the new root, not parent, which is the view bind
        // expects.
        View root = inflater.inflate(R.layout.layout_coupon_his_any_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding only if all five lookups return non-null views; rootView must be a
     * FrameLayout, or the final cast throws ClassCastException.
     */
    @NonNull
    public static LayoutCouponHisAnyFragmentBinding bind(@NonNull View rootView) {
        // id tracks the latest lookup so the error can name it. For example, if refresh_head is
        // missing, three lookups succeed, id stays R.id.refresh_head, and the message names that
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
                            return new LayoutCouponHisAnyFragmentBinding((FrameLayout) rootView, llEmpty, recycleView, refreshFoot, refreshHead, smartRefreshLayout);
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
