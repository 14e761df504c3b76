/*
 * Inflates the routes explore layout and keeps typed references to its root LinearLayout and five
 * children found by id. inflate always ends in bind, which looks the children up in a fixed order.
 * It builds an instance only when all five exist, and otherwise throws naming the first missing
 * id.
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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;

/**
 * The class ActivityRoutesExploreBinding.
 */
public final class ActivityRoutesExploreBinding implements ViewBinding {
    /**
     * The root.
     */
    @NonNull
    public final LinearLayout rootView;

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
     * Two parameters are LinearLayouts, rootView and emptyLayout, so swapping them would compile
     * silently; bind passes the cast root first.
     */
    public ActivityRoutesExploreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLayout,
                                        @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot,
                                        @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TitleView title) {
        this.rootView = rootView;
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
     * @param inflater 界面填充
     * @return ActivityRoutesExploreBinding
     */
    @NonNull
    public static ActivityRoutesExploreBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root gets no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     * @param inflater 界面填充
     * @param parent 界面父
     * @param attachToParent 是否背添加到父，
     * @return ActivityRoutesExploreBinding
     */
    @NonNull
    public static ActivityRoutesExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is passed only so LayoutParams can be created; attaching is false so that the
        // returned view is the layout root bind expects, not the parent.
        View root = inflater.inflate(R.layout.activity_routes_explore, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 数据绑定view
     * @param rootView 界面视图
     * @return ActivityRoutesExploreBinding
     */
    @NonNull
    public static ActivityRoutesExploreBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so the error after a break can name it.
        int id;
        missingId:
        {
            // First miss wins. If smart_refresh_layout is absent, the three earlier lookups
            // succeed, id stays at R.id.smart_refresh_layout, and title is never searched.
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

            // Throws ClassCastException if the root view is not a LinearLayout.
            return new ActivityRoutesExploreBinding((LinearLayout) rootView, emptyLayout, recycleView,
                    refreshFoot, smartRefreshLayout, title);
        }
        // Converts the stored id into its resource name for the message; an id unknown to these
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
