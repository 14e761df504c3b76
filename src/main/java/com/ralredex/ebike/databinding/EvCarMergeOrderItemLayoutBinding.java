/*
 * Gives typed access to the views of the ev_car_merge_order_item_layout resource so callers do not
 * repeat id lookups. inflate builds the view tree and hands its root to bind. bind finds each
 * required child in a fixed order and throws, naming the first absent id, if one is missing;
 * otherwise it passes every view to the constructor. The fields are final and set once. The outer
 * LinearLayout is reachable through getRoot and is also stored a second time as containerView.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class EvCarMergeOrderItemLayoutBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final ShapeableImageView ivIcon;

    @NonNull public final View lineEnd;

    @NonNull public final LinearLayout llBookStatus;

    /**
     * Same object as rootView, because bind casts the root rather than looking up a child, so a
     * change made through either field affects one view.
     */
    @NonNull public final LinearLayout containerView;

    @NonNull public final AppTextView tvAddress;

    @NonNull public final AppTextView tvFlag;

    @NonNull public final AppTextView tvName;

    @NonNull public final AppTextView tvTime;

    @NonNull public final View viewPoint;

    /**
     * Stores the views as given, with no null or type checks. Only bind confirms that each view
     * exists, so building a binding directly skips that validation.
     */
    public EvCarMergeOrderItemLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull ShapeableImageView ivIcon, @NonNull View lineEnd,
        @NonNull LinearLayout llBookStatus, @NonNull LinearLayout containerView,
        @NonNull AppTextView tvAddress, @NonNull AppTextView tvFlag, @NonNull AppTextView tvName,
        @NonNull AppTextView tvTime, @NonNull View viewPoint) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.lineEnd = lineEnd;
        this.llBookStatus = llBookStatus;
        this.containerView = containerView;
        this.tvAddress = tvAddress;
        this.tvFlag = tvFlag;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.viewPoint = viewPoint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvCarMergeOrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach forced to false lets the inflater give the root layout params
        // that suit parent, while adding it to parent is left to the next step.
        View root = inflater.inflate(R.layout.ev_car_merge_order_item_layout, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        // bind runs after the add, so a missing child throws with the root already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvCarMergeOrderItemLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each lookup assigns id before searching, so a break leaves id holding the view that
        // failed. With iv_icon present and line_end absent, id ends as R.id.line_end and the views
        // after it are never searched.
        missingId: {
            id = R.id.iv_icon;
            // findChildViewById searches the root's descendants, not the root itself. Its generic
            // result is cast to the declared type, so a view with this id but another class throws
            // ClassCastException instead of breaking out.
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.line_end;
            View lineEnd = ViewBindings.findChildViewById(rootView, id);
            if (lineEnd == null) {
                break missingId;
            }

            id = R.id.ll_book_status;
            LinearLayout llBookStatus = ViewBindings.findChildViewById(rootView, id);
            if (llBookStatus == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a LinearLayout throws
            // ClassCastException here, before the text views are checked.
            LinearLayout containerView = (LinearLayout) rootView;

            id = R.id.tv_address;
            AppTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_flag;
            AppTextView tvFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvFlag == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.view_point;
            View viewPoint = ViewBindings.findChildViewById(rootView, id);
            if (viewPoint == null) {
                break missingId;
            }

            return new EvCarMergeOrderItemLayoutBinding((LinearLayout) rootView, ivIcon, lineEnd,
                llBookStatus, containerView, tvAddress, tvFlag, tvName, tvTime, viewPoint);
        }
        // getResourceName gives the id in package:type/entry form, so the message ends in
        // something like <package>:id/line_end.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
