/*
 * Gives typed access to the title bar and confirm text of
 * R.layout.activity_cdb_refund_deposit_result, and exposes the LinearLayout root through getRoot.
 * bind checks title first, then tv_confirm, and builds the binding only when both exist.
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
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityCdbRefundDepositResultBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppTextView confirmText;

    @NonNull
    public final TitleView titleView;

    /**
     * The constructor takes titleView before confirmText, the reverse of the field order, matching
     * bind's lookup order.
     */
    public ActivityCdbRefundDepositResultBinding(@NonNull LinearLayout rootView, @NonNull TitleView titleView,
                                                 @NonNull AppTextView confirmText) {
        this.rootView = rootView;
        this.confirmText = confirmText;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCdbRefundDepositResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityCdbRefundDepositResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added afterwards, so bind receives the layout's own
        // root. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_cdb_refund_deposit_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCdbRefundDepositResultBinding bind(@NonNull View rootView) {
        int id = R.id.title;
        TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = R.id.tv_confirm;
            AppTextView confirmText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmText != null) {
                // The root cast happens only after both lookups succeed, so a root that is not a
                // LinearLayout raises ClassCastException rather than the missing-view error.
                return new ActivityCdbRefundDepositResultBinding((LinearLayout) rootView, titleView, confirmText);
            }
        }
        // If title is missing the message names title, because id moves to tv_confirm only after
        // that lookup succeeds.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
