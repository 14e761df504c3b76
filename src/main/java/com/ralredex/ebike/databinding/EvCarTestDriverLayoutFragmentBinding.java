/*
 * Binds the ev_car_test_driver_layout_fragment tree to typed fields. The FrameLayout root holds a
 * start control, an empty-state LinearLayout, a RecyclerView for the list, and a
 * SmartRefreshLayout with its classic header and footer. inflate produces the tree and bind
 * resolves all six children in a fixed order. bind fails with the name of the first absent child,
 * otherwise it fills the constructor. The fields never change after construction.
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

public final class EvCarTestDriverLayoutFragmentBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    @NonNull public final FrameLayout btStartBook;

    @NonNull public final LinearLayout llEmptyTestDriver;

    @NonNull public final ClassicsFooter refreshFoot;

    @NonNull public final ClassicsHeader refreshHead;

    @NonNull public final RecyclerView rvTestDriverList;

    @NonNull public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Plain assignment with no validation. Only bind ensures each argument was found in the tree.
     */
    public EvCarTestDriverLayoutFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout btStartBook, @NonNull LinearLayout llEmptyTestDriver,
            @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
            @NonNull RecyclerView rvTestDriverList, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootView = rootView;
        this.btStartBook = btStartBook;
        this.llEmptyTestDriver = llEmptyTestDriver;
        this.refreshFoot = refreshFoot;
        this.refreshHead = refreshHead;
        this.rvTestDriverList = rvTestDriverList;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvCarTestDriverLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false in this call, so parent contributes layout params but the root is
        // not yet a child of it.
        View root = inflater.inflate(R.layout.ev_car_test_driver_layout_fragment, parent, false);
        // addView runs on parent whenever the flag is true, so a null parent with attaching
        // requested throws before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvCarTestDriverLayoutFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is updated before each search, so it always names the lookup in progress. If only
        // rv_test_driver_list is absent, the first four succeed, id stays
        // R.id.rv_test_driver_list, and smart_refresh_layout is never searched.
        missingId: {
            id = R.id.bt_start_book;
            FrameLayout btStartBook = ViewBindings.findChildViewById(rootView, id);
            if (btStartBook == null) {
                break missingId;
            }

            id = R.id.ll_empty_test_driver;
            // findChildViewById looks under the root, not at the root. A match of the wrong class
            // triggers ClassCastException instead of the missing-view path.
            LinearLayout llEmptyTestDriver = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyTestDriver == null) {
                break missingId;
            }

            id = R.id.refresh_foot;
            ClassicsFooter refreshFoot = ViewBindings.findChildViewById(rootView, id);
            if (refreshFoot == null) {
                break missingId;
            }

            id = R.id.refresh_head;
            ClassicsHeader refreshHead = ViewBindings.findChildViewById(rootView, id);
            if (refreshHead == null) {
                break missingId;
            }

            id = R.id.rv_test_driver_list;
            RecyclerView rvTestDriverList = ViewBindings.findChildViewById(rootView, id);
            if (rvTestDriverList == null) {
                break missingId;
            }

            // Checked last, so its absence is reported only when all five earlier children were
            // found.
            id = R.id.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // The FrameLayout cast of the root comes after all lookups, so a root of the wrong
            // type is reported only after every child is found.
            return new EvCarTestDriverLayoutFragmentBinding((FrameLayout) rootView, btStartBook,
                    llEmptyTestDriver, refreshFoot, refreshHead, rvTestDriverList,
                    smartRefreshLayout);
        }
        // getResourceName maps the failing id to package:id/entry text for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
