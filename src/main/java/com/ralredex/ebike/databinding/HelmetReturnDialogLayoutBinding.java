/*
 * Binds a dialog layout with a LinearLayout root to an ImageView, a nested LinearLayout and three
 * AppTextViews. inflate calls inflateWithParent with no parent; that method inflates the layout,
 * optionally adds it to the parent, and passes it to bind. bind searches the five ids in a fixed
 * order and builds an instance only when all are present, otherwise it throws.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class HelmetReturnDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final LinearLayout llHelmetLockTip;

    @NonNull
    public final AppTextView tvEndTrip;

    @NonNull
    public final AppTextView tvHow;

    @NonNull
    public final AppTextView tvReport;

    public HelmetReturnDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCancel, @NonNull LinearLayout llHelmetLockTip,
            @NonNull AppTextView tvEndTrip, @NonNull AppTextView tvHow,
            @NonNull AppTextView tvReport) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.llHelmetLockTip = llHelmetLockTip;
        this.tvEndTrip = tvEndTrip;
        this.tvHow = tvHow;
        this.tvReport = tvReport;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HelmetReturnDialogLayoutBinding bind(@NonNull View view) {
        // Each lookup reassigns id first, so the error names the first missing view; for example,
        // if iv_cancel and ll_helmet_lock_tip are found but tv_end_trip is not, the message names
        // tv_end_trip and tv_how and tv_report are never searched.
        int id = R.id.iv_cancel;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ll_helmet_lock_tip;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.tv_end_trip;
                AppTextView tvEndTrip = (AppTextView) ViewBindings.findChildViewById(view, id);
                if (tvEndTrip != null) {
                    id = R.id.tv_how;
                    AppTextView tvHow = (AppTextView) ViewBindings.findChildViewById(view, id);
                    if (tvHow != null) {
                        id = R.id.tv_report;
                        AppTextView tvReport = (AppTextView) ViewBindings.findChildViewById(view, id);
                        if (tvReport != null) {
                            // The argument order here must match the constructor parameters: root,
                            // cancel image, tip layout, then the end-trip, how and report text
                            // views.
                            return new HelmetReturnDialogLayoutBinding((LinearLayout) view,
                                    imageView, linearLayout, tvEndTrip, tvHow, tvReport);
                        }
                    }
                }
            }
        }
        // The resource name comes from the view's Resources, so the message shows the id's name
        // rather than its integer value.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HelmetReturnDialogLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent the inflated root gets no parent-derived layout params and stays
        // detached.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static HelmetReturnDialogLayoutBinding inflateWithParent(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // Passing false lets the inflater use the parent only for layout params; attaching is left
        // to the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.helmet_return_dialog_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
