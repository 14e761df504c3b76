/*
 * Inflates the route reward detail layout and keeps typed references to its thirteen views: the
 * root LinearLayout and twelve children found by id. Both inflate overloads end in bind, which
 * looks up each child in turn. It either builds an instance through the constructor or throws,
 * naming the first id it could not find. Every field is final, so an instance stays tied to the
 * view tree it was bound to.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * The class ActivityRouteRewardDetailBinding.
 */
public final class ActivityRouteRewardDetailBinding implements ViewBinding {
    /**
     * The root.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The flPass.
     */
    @NonNull
    public final FrameLayout flPass;

    /**
     * The passTypeIcon.
     */
    @NonNull
    public final ImageView passTypeIcon;

    /**
     * The rewardIcon.
     */
    @NonNull
    public final ImageView rewardIcon;

    /**
     * The rewardBg.
     */
    @NonNull
    public final ShadowLayout rewardBg;

    /**
     * The startWalk.
     */
    @NonNull
    public final ShadowLayout startWalk;

    /**
     * The viewReward.
     */
    @NonNull
    public final ShadowLayout viewReward;

    /**
     * The passTime.
     */
    @NonNull
    public final AppTextView passTime;

    /**
     * The passUnitR.
     */
    @NonNull
    public final AppTextView passUnitR;

    /**
     * The redeemDeadTime.
     */
    @NonNull
    public final AppTextView redeemDeadTime;

    /**
     * The rewardDes.
     */
    @NonNull
    public final AppTextView rewardDes;

    /**
     * The rewardName.
     */
    @NonNull
    public final AppTextView rewardName;

    /**
     * The walkRewardTitle.
     */
    @NonNull
    public final TitleView walkRewardTitle;

    /**
     * Arguments are positional, and several share a type (three ShadowLayouts, five AppTextViews),
     * so the compiler will not catch two of them being swapped; bind passes them in the declared
     * field order.
     */
    public ActivityRouteRewardDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flPass,
                                            @NonNull ImageView passTypeIcon, @NonNull ImageView rewardIcon,
                                            @NonNull ShadowLayout rewardBg, @NonNull ShadowLayout startWalk,
                                            @NonNull ShadowLayout viewReward, @NonNull AppTextView passTime,
                                            @NonNull AppTextView passUnitR, @NonNull AppTextView redeemDeadTime,
                                            @NonNull AppTextView rewardDes, @NonNull AppTextView rewardName,
                                            @NonNull TitleView walkRewardTitle) {
        this.rootView = rootView;
        this.flPass = flPass;
        this.passTypeIcon = passTypeIcon;
        this.rewardIcon = rewardIcon;
        this.rewardBg = rewardBg;
        this.startWalk = startWalk;
        this.viewReward = viewReward;
        this.passTime = passTime;
        this.passUnitR = passUnitR;
        this.redeemDeadTime = redeemDeadTime;
        this.rewardDes = rewardDes;
        this.rewardName = rewardName;
        this.walkRewardTitle = walkRewardTitle;
    }

    /**
     * Meets the ViewBinding contract by returning the root that bind cast and stored; no lookup
     * happens here.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     *
     * @param inflater LayoutInflater
     * @return ActivityRouteRewardDetailBinding
     */
    @NonNull
    public static ActivityRouteRewardDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the XML are not turned into
        // LayoutParams, and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivityRouteRewardDetailBinding
     */
    @NonNull
    public static ActivityRouteRewardDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root. Attaching
        // stays false here and is done below, so bind receives the inflated root itself rather
        // than the parent that attachToRoot would return.
        View root = inflater.inflate(R.layout.activity_route_reward_detail, parent, false);
        // attachToParent true needs a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRouteRewardDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names exactly the view that was
        // missing.
        int id;
        // The labelled block lets any failed lookup jump past the return to the error code below;
        // only a full set of views reaches the constructor.
        missingId:
        {
            // Lookups run in fixed order and stop at the first miss. If tv_pass_time is absent,
            // the first six succeed, id is left at R.id.tv_pass_time, and the exception names that
            // resource even if later ids are missing too.
            id = R.id.fl_pass;
            FrameLayout flPass = ViewBindings.findChildViewById(rootView, id);
            if (flPass == null) {
                break missingId;
            }

            id = R.id.iv_pass_type_icon;
            ImageView passTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (passTypeIcon == null) {
                break missingId;
            }

            id = R.id.iv_reward_icon;
            ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) {
                break missingId;
            }

            id = R.id.sl_reward_bg;
            ShadowLayout rewardBg = ViewBindings.findChildViewById(rootView, id);
            if (rewardBg == null) {
                break missingId;
            }

            id = R.id.sl_start_walk;
            ShadowLayout startWalk = ViewBindings.findChildViewById(rootView, id);
            if (startWalk == null) {
                break missingId;
            }

            id = R.id.sl_view_reward;
            ShadowLayout viewReward = ViewBindings.findChildViewById(rootView, id);
            if (viewReward == null) {
                break missingId;
            }

            id = R.id.tv_pass_time;
            AppTextView passTime = ViewBindings.findChildViewById(rootView, id);
            if (passTime == null) {
                break missingId;
            }

            id = R.id.tv_pass_unit_r;
            AppTextView passUnitR = ViewBindings.findChildViewById(rootView, id);
            if (passUnitR == null) {
                break missingId;
            }

            id = R.id.tv_redeem_dead_time;
            AppTextView redeemDeadTime = ViewBindings.findChildViewById(rootView, id);
            if (redeemDeadTime == null) {
                break missingId;
            }

            id = R.id.tv_reward_des;
            AppTextView rewardDes = ViewBindings.findChildViewById(rootView, id);
            if (rewardDes == null) {
                break missingId;
            }

            id = R.id.tv_reward_name;
            AppTextView rewardName = ViewBindings.findChildViewById(rootView, id);
            if (rewardName == null) {
                break missingId;
            }

            id = R.id.walk_reward_title;
            TitleView walkRewardTitle = ViewBindings.findChildViewById(rootView, id);
            if (walkRewardTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityRouteRewardDetailBinding((LinearLayout) rootView, flPass, passTypeIcon,
                    rewardIcon, rewardBg, startWalk, viewReward, passTime, passUnitR, redeemDeadTime,
                    rewardDes, rewardName, walkRewardTitle);
        }
        // getResourceName turns the numeric id back into its package:type/entry name so the
        // message is readable; it throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails here, at bind time, rather than later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
