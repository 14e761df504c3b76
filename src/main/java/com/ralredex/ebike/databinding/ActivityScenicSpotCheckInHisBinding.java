/*
 * Inflates the scenic spot check-in history layout and keeps typed references to its root
 * LinearLayout and six children found by id. inflate always passes the fresh root to bind. bind
 * looks up the children in a fixed order and builds an instance through the constructor only if
 * all six are present. Otherwise it throws an exception naming the first missing id, and the final
 * fields never change after construction.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;

/**
 * The class ActivityScenicSpotCheckInHisBinding.
 */
public final class ActivityScenicSpotCheckInHisBinding implements ViewBinding {
    /**
     * The rootView.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The startTripButton.
     */
    @NonNull
    public final FrameLayout startTripButton;

    /**
     * The emptyLayout.
     */
    @NonNull
    public final LinearLayout emptyLayout;

    /**
     * The recycleView.
     */
    @NonNull
    public final RecyclerView recycleView;

    /**
     * The refreshFoot.
     */
    @NonNull
    public final ClassicsFooter refreshFoot;

    /**
     * The smartRefreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * The title.
     */
    @NonNull
    public final TitleView title;

    /**
     * Parameters are matched by position; rootView and emptyLayout share a type, so a swap would
     * not be caught at compile time.
     */
    public ActivityScenicSpotCheckInHisBinding(@NonNull LinearLayout rootView,
                                               @NonNull FrameLayout startTripButton,
                                               @NonNull LinearLayout emptyLayout,
                                               @NonNull RecyclerView recycleView,
                                               @NonNull ClassicsFooter refreshFoot,
                                               @NonNull SmartRefreshLayout smartRefreshLayout,
                                               @NonNull TitleView title) {
        this.rootView = rootView;
        this.startTripButton = startTripButton;
        this.emptyLayout = emptyLayout;
        this.recycleView = recycleView;
        this.refreshFoot = refreshFoot;
        this.smartRefreshLayout = smartRefreshLayout;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     * @param inflater 填充
     * @return ActivityScenicSpotCheckInHisBinding
     */
    @NonNull
    public static ActivityScenicSpotCheckInHisBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflated root receives no container-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * 数据数据绑定
     * @param inflater 填充
     * @param parent 父视图
     * @param attachToParent 是否有父界面
     * @return ActivityScenicSpotCheckInHisBinding
     */
    @NonNull
    public static ActivityScenicSpotCheckInHisBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // The parent only supplies LayoutParams; attachToRoot stays false so the call returns the
        // layout root, which bind needs, instead of the parent.
        View root = inflater.inflate(R.layout.activity_scenic_spot_check_in_his, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 数据绑定
     * @param rootView 当前视图数据绑定
     * @return ActivityScenicSpotCheckInHisBinding
     */
    @NonNull
    public static ActivityScenicSpotCheckInHisBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress so the failure message names the right view.
        int id;
        // A break from any lookup skips the constructor and falls through to the exception;
        // reaching the return means every view was found.
        missingId:
        {
            // Checked in order, first miss wins. If recycle_view is absent, bt_start_trip and
            // ll_empty succeed, id stays at R.id.recycle_view, and the later three are not
            // searched.
            id = R.id.bt_start_trip;
            FrameLayout startTripButton = ViewBindings.findChildViewById(rootView, id);
            if (startTripButton == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.refresh_foot;
            ClassicsFooter refreshFoot = ViewBindings.findChildViewById(rootView, id);
            if (refreshFoot == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TitleView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new ActivityScenicSpotCheckInHisBinding((LinearLayout) rootView, startTripButton,
                    emptyLayout, recycleView, refreshFoot, smartRefreshLayout, title);
        }
        // Resolves the id to its resource name for the message; Resources.NotFoundException is
        // thrown instead if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
