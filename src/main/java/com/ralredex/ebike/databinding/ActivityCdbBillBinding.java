/*
 * Holds direct references to the views of R.layout.activity_cdb_bill so callers can fill them
 * without repeated lookups. Callers either use one of the inflate methods, which build the view
 * tree and pass its root to bind, or call bind themselves on a tree that is already inflated. bind
 * finds each required child by id in a fixed order and stops at the first one it cannot find. Only
 * when every view is present does it construct the binding. The root is exposed twice, as rootView
 * and containerLayout, and getRoot also returns it.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

/**
 * Instances do not change after construction: every field is final and set once by the
 * constructor. Every field can be marked non-null because bind never builds a binding while any
 * lookup has returned null.
 */
public final class ActivityCdbBillBinding implements ViewBinding {

    /**
     * bind fills this with the same LinearLayout object as containerLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppTextView chargeText;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final LinearLayout copyLayout;

    @NonNull
    public final AppTextView deviceNameText;

    @NonNull
    public final AppTextView endTripText;

    @NonNull
    public final AppTextView feeRuleText;

    @NonNull
    public final AppTextView finalAmountText;

    @NonNull
    public final LinearLayout freeTipLayout;

    @NonNull
    public final AppTextView freeTipText;

    /**
     * This is the only text field typed as a plain TextView, so bind casts the tv_order lookup to
     * TextView rather than AppTextView.
     */
    @NonNull
    public final TextView orderText;

    @NonNull
    public final AppTextView originAmountText;

    @NonNull
    public final LinearLayout passLayout;

    @NonNull
    public final AppTextView passNameText;

    @NonNull
    public final AppTextView startTripText;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final AppTextView tripStartTimeSonText;

    @NonNull
    public final AppTextView tripStartTimeText;

    /**
     * Parameters follow bind's lookup order, not the field order. A direct caller must match this
     * order by position: two LinearLayout or two AppTextView arguments in swapped places still
     * compile but bind the wrong views.
     */
    public ActivityCdbBillBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout copyLayout,
                                  @NonNull LinearLayout freeTipLayout, @NonNull LinearLayout passLayout,
                                  @NonNull LinearLayout containerLayout, @NonNull TitleView titleView,
                                  @NonNull AppTextView chargeText, @NonNull AppTextView deviceNameText,
                                  @NonNull AppTextView endTripText, @NonNull AppTextView feeRuleText,
                                  @NonNull AppTextView finalAmountText, @NonNull AppTextView freeTipText,
                                  @NonNull TextView orderText, @NonNull AppTextView originAmountText,
                                  @NonNull AppTextView passNameText, @NonNull AppTextView startTripText,
                                  @NonNull AppTextView tripStartTimeText, @NonNull AppTextView tripStartTimeSonText) {
        this.rootView = rootView;
        this.chargeText = chargeText;
        this.containerLayout = containerLayout;
        this.copyLayout = copyLayout;
        this.deviceNameText = deviceNameText;
        this.endTripText = endTripText;
        this.feeRuleText = feeRuleText;
        this.finalAmountText = finalAmountText;
        this.freeTipLayout = freeTipLayout;
        this.freeTipText = freeTipText;
        this.orderText = orderText;
        this.originAmountText = originAmountText;
        this.passLayout = passLayout;
        this.passNameText = passNameText;
        this.startTripText = startTripText;
        this.titleView = titleView;
        this.tripStartTimeSonText = tripStartTimeSonText;
        this.tripStartTimeText = tripStartTimeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCdbBillBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere, so the caller must add it to a hierarchy.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityCdbBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but forcing attachToRoot to false lets LayoutInflater build layout params
        // for that parent without adding the view. Because the view is attached separately,
        // inflate returns the layout's own root and not the parent, and that root is what bind
        // needs.
        View root = inflater.inflate(R.layout.activity_cdb_bill, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCdbBillBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup being attempted, so a failure names exactly the
        // missing view. For example, if tv_order is absent, all earlier lookups have succeeded, id
        // equals R.id.tv_order, and the message ends with that resource name.
        int id = R.id.ll_copy;
        LinearLayout copyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (copyLayout != null) {
            id = R.id.ll_free_tip;
            LinearLayout freeTipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (freeTipLayout != null) {
                id = R.id.ll_pass;
                LinearLayout passLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (passLayout != null) {
                    // The root is not looked up by id; it is cast straight to LinearLayout. This
                    // cast runs only after the first three lookups succeed, and a root of another
                    // type raises ClassCastException instead of the missing-view exception.
                    LinearLayout containerLayout = (LinearLayout) rootView;
                    id = R.id.title;
                    TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        id = R.id.tv_charge;
                        AppTextView chargeText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                        if (chargeText != null) {
                            id = R.id.tv_device_name;
                            AppTextView deviceNameText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                            if (deviceNameText != null) {
                                id = R.id.tv_end_trip;
                                AppTextView endTripText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                if (endTripText != null) {
                                    id = R.id.tv_fee_rule;
                                    AppTextView feeRuleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (feeRuleText != null) {
                                        id = R.id.tv_final_amount;
                                        AppTextView finalAmountText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (finalAmountText != null) {
                                            id = R.id.tv_free_tip;
                                            AppTextView freeTipText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (freeTipText != null) {
                                                id = R.id.tv_order;
                                                TextView orderText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (orderText != null) {
                                                    id = R.id.tv_origin_amount;
                                                    AppTextView originAmountText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (originAmountText != null) {
                                                        id = R.id.tv_pass_name;
                                                        AppTextView passNameText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (passNameText != null) {
                                                            id = R.id.tv_start_trip;
                                                            AppTextView startTripText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (startTripText != null) {
                                                                id = R.id.tv_trip_start_time;
                                                                AppTextView tripStartTimeText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tripStartTimeText != null) {
                                                                    id = R.id.tv_trip_start_time_son;
                                                                    AppTextView tripStartTimeSonText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tripStartTimeSonText != null) {
                                                                        // containerLayout is passed twice, for both the
                                                                        // rootView and the containerLayout parameters, so
                                                                        // both fields refer to the same view.
                                                                        return new ActivityCdbBillBinding(containerLayout, copyLayout, freeTipLayout, passLayout, containerLayout, titleView, chargeText, deviceNameText, endTripText, feeRuleText, finalAmountText, freeTipText, orderText, originAmountText, passNameText, startTripText, tripStartTimeText, tripStartTimeSonText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the numeric id into a
        // readable package:id/entry name, for example one ending in id/tv_trip_start_time_son when
        // only the last lookup failed. Throwing here means bind never returns a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
