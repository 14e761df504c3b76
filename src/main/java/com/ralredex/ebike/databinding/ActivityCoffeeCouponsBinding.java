/*
 * Binds the activity_coffee_coupons layout: a LinearLayout root with a FrameLayout, three
 * IndicatorLine views, a title LinearLayout and a RadioGroup of three RadioButtons. bind checks
 * eight children in order and throws with the first missing id's resource name. The root itself is
 * cast rather than looked up, and it is stored twice, in root and in rootView. When bind builds
 * the object, both fields point at the same LinearLayout; getRoot reads root.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.IndicatorLine;

public final class ActivityCoffeeCouponsBinding implements ViewBinding {
    /**
     * Returned by getRoot and set from the constructor's first parameter.
     */
    @NonNull
    public final LinearLayout root;
    /**
     * Set from the constructor's rootView2 parameter, not from its rootView parameter; bind passes
     * the same root object for both.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final FrameLayout flPagerClg;
    @NonNull
    public final IndicatorLine indicatorLine1Clg;
    @NonNull
    public final IndicatorLine indicatorLine2Clg;
    @NonNull
    public final IndicatorLine indicatorLine3Clg;
    @NonNull
    public final LinearLayout llTitleThirdCoupon;
    @NonNull
    public final RadioButton rbBadgeClg;
    @NonNull
    public final RadioButton rbChallengeClg;
    @NonNull
    public final RadioButton rbRewardClg;
    @NonNull
    public final RadioGroup rgClg;
    /**
     * Parameter order differs from field order: rootView2 sits sixth, between indicatorLine3Clg
     * and llTitleThirdCoupon, matching the point where bind derives it.
     */
    public ActivityCoffeeCouponsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flPagerClg,
            @NonNull IndicatorLine indicatorLine1Clg, @NonNull IndicatorLine indicatorLine2Clg,
            @NonNull IndicatorLine indicatorLine3Clg, @NonNull LinearLayout rootView2,
            @NonNull LinearLayout llTitleThirdCoupon, @NonNull RadioButton rbBadgeClg,
            @NonNull RadioButton rbChallengeClg, @NonNull RadioButton rbRewardClg, @NonNull RadioGroup rgClg) {
        this.root = rootView;
        this.flPagerClg = flPagerClg;
        this.indicatorLine1Clg = indicatorLine1Clg;
        this.indicatorLine2Clg = indicatorLine2Clg;
        this.indicatorLine3Clg = indicatorLine3Clg;
        this.rootView = rootView2;
        this.llTitleThirdCoupon = llTitleThirdCoupon;
        this.rbBadgeClg = rbBadgeClg;
        this.rbChallengeClg = rbChallengeClg;
        this.rbRewardClg = rbRewardClg;
        this.rgClg = rgClg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCoffeeCouponsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoffeeCouponsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attaching happens through addView, so
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_coffee_coupons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCoffeeCouponsBinding bind(@NonNull View rootView) {
        // Carries the id of the current lookup out of the labeled block so the exception can name
        // the first view not found. For example, it holds R.id.ll_title_third_coupon if the
        // indicator lines exist but that row does not.
        int id;
        missingId: {
            id = R.id.fl_pager_clg;
            FrameLayout flPagerClg = ViewBindings.findChildViewById(rootView, id);
            if (flPagerClg == null) {
                break missingId;
            }

            id = R.id.indicator_line_1_clg;
            IndicatorLine indicatorLine1Clg = ViewBindings.findChildViewById(rootView, id);
            if (indicatorLine1Clg == null) {
                break missingId;
            }

            id = R.id.indicator_line_2_clg;
            IndicatorLine indicatorLine2Clg = ViewBindings.findChildViewById(rootView, id);
            if (indicatorLine2Clg == null) {
                break missingId;
            }

            id = R.id.indicator_line_3_clg;
            IndicatorLine indicatorLine3Clg = ViewBindings.findChildViewById(rootView, id);
            if (indicatorLine3Clg == null) {
                break missingId;
            }

            // findChildViewById searches below the root and not the root itself, so the root is
            // cast here instead of looked up; a root that is not a LinearLayout throws
            // ClassCastException.
            LinearLayout rootView2 = (LinearLayout) rootView;

            id = R.id.ll_title_third_coupon;
            LinearLayout llTitleThirdCoupon = ViewBindings.findChildViewById(rootView, id);
            if (llTitleThirdCoupon == null) {
                break missingId;
            }

            id = R.id.rb_badge_clg;
            RadioButton rbBadgeClg = ViewBindings.findChildViewById(rootView, id);
            if (rbBadgeClg == null) {
                break missingId;
            }

            id = R.id.rb_challenge_clg;
            RadioButton rbChallengeClg = ViewBindings.findChildViewById(rootView, id);
            if (rbChallengeClg == null) {
                break missingId;
            }

            id = R.id.rb_reward_clg;
            RadioButton rbRewardClg = ViewBindings.findChildViewById(rootView, id);
            if (rbRewardClg == null) {
                break missingId;
            }

            id = R.id.rg_clg;
            RadioGroup rgClg = ViewBindings.findChildViewById(rootView, id);
            if (rgClg == null) {
                break missingId;
            }

            // The first LinearLayout argument and rootView2 are the same object, once cast inline
            // and once taken from the earlier cast.
            return new ActivityCoffeeCouponsBinding((LinearLayout) rootView, flPagerClg, indicatorLine1Clg,
                    indicatorLine2Clg, indicatorLine3Clg, rootView2, llTitleThirdCoupon, rbBadgeClg, rbChallengeClg, rbRewardClg,
                    rgClg);
        }
        // Reached only by a break; the numeric id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
