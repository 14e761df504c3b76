/*
 * Binds the layout_coupon_valid_partner_fragment layout to typed fields. inflate creates the view
 * tree and hands its root to bind, which looks up five required views by ID in a fixed order. If
 * any one is absent, bind throws an exception naming the first ID it could not find. The root must
 * be a FrameLayout, and getRoot returns it. The refresh header, footer and container come from the
 * SmartRefreshLayout library.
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

public final class LayoutCouponValidPartnerFragmentBinding implements ViewBinding {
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

    public LayoutCouponValidPartnerFragmentBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout llEmpty, @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout) {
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
     * Inflates unattached, so parent is used only to build the root's LayoutParams. The root is
     * then added to parent by hand when attachToParent is true, which needs a non-null parent. A
     * layout missing any required ID fails through bind with a NullPointerException.
     */
    @NonNull
    public static LayoutCouponValidPartnerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns the new root rather than parent, and that root is what
        // bind must receive.
        View root = inflater.inflate(R.layout.layout_coupon_valid_partner_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all five lookups find their views; rootView must be a
     * FrameLayout, or the cast throws ClassCastException.
     */
    @NonNull
    public static LayoutCouponValidPartnerFragmentBinding bind(@NonNull View rootView) {
        // id always holds the ID just looked up, so after a null result it names the missing view.
        // For example, if refresh_foot is absent, two lookups succeed and the error names
        // R.id.refresh_foot.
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
                            return new LayoutCouponValidPartnerFragmentBinding((FrameLayout) rootView, llEmpty, recycleView, refreshFoot, refreshHead, smartRefreshLayout);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName yields the full
        // package:type/entry name of id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
