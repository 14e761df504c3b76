/*
 * Holds typed references to the four child views of the activity_pass_code layout and its
 * LinearLayout root. Callers get an instance from an inflate overload or from bind, which checks
 * each child by id and throws a NullPointerException naming the first one that is absent.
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
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.SingleLineEditText;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityPassCodeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppButton btnConfirmCps;

    /**
     * Bound from the id coupons_title_cps, so the id to search the layout for is not title_view.
     */
    @NonNull
    public final TitleView titleView;

    @NonNull
    public final SingleLineEditText etPromoCodeCps;

    @NonNull
    public final ImageView ivScanCps;

    public ActivityPassCodeBinding(@NonNull LinearLayout rootView,
            @NonNull AppButton btnConfirmCps, @NonNull TitleView titleView,
            @NonNull SingleLineEditText etPromoCodeCps, @NonNull ImageView ivScanCps) {
        this.rootView = rootView;
        this.btnConfirmCps = btnConfirmCps;
        this.titleView = titleView;
        this.etPromoCodeCps = etPromoCodeCps;
        this.ivScanCps = ivScanCps;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPassCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPassCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that inflate returns this layout's root and not the
        // parent; any attach happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_pass_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPassCodeBinding bind(@NonNull View rootView) {
        // Each missing child breaks out with its id for the error below.
        int id;
        // id is set before each lookup, so after a break it names the child that failed. For
        // example, if only iv_scan_cps is missing, the message names iv_scan_cps.
        missingId: {
            id = R.id.btn_confirm_cps;
            AppButton btnConfirmCps = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmCps == null) {
                break missingId;
            }

            id = R.id.coupons_title_cps;
            // This child is looked up under coupons_title_cps and stored as titleView.
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.et_promo_code_cps;
            SingleLineEditText etPromoCodeCps = ViewBindings.findChildViewById(rootView, id);
            if (etPromoCodeCps == null) {
                break missingId;
            }

            id = R.id.iv_scan_cps;
            ImageView ivScanCps = ViewBindings.findChildViewById(rootView, id);
            if (ivScanCps == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ActivityPassCodeBinding((LinearLayout) rootView, btnConfirmCps, titleView,
                    etPromoCodeCps, ivScanCps);
        }
        // Converts the failed id into its full package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
