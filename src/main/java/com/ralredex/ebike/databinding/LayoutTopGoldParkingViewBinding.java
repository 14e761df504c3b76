/*
 * Builds a holder for the layout_top_gold_parking_view tree: inflate expands the layout and passes
 * it to bind, which finds the TitleView child, throws if it is absent, and stores typed references
 * to it and the LinearLayout root.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;

public final class LayoutTopGoldParkingViewBinding implements ViewBinding {

    /**
     * This is the same object as linearlayoutForm, because bind passes the cast root for both
     * constructor parameters.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearlayoutForm;

    @NonNull
    public final TitleView title;

    public LayoutTopGoldParkingViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearlayoutForm, @NonNull TitleView title) {
        this.rootView = rootView;
        this.linearlayoutForm = linearlayoutForm;
        this.title = title;
    }

    @NonNull
    public static LayoutTopGoldParkingViewBinding bind(@NonNull View view) {
        LinearLayout layout = (LinearLayout) view;
        int id = R.id.title;
        TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            return new LayoutTopGoldParkingViewBinding(layout, layout, titleView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutTopGoldParkingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new root, which bind needs.
        // Attaching happens in the addView call below, which throws NullPointerException if
        // attachToParent is true and parent is null.
        View inflate = inflater.inflate(R.layout.layout_top_gold_parking_view, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
