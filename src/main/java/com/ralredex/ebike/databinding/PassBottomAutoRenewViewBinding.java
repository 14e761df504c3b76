/*
 * Binds the bottom auto-renew pass panel, exposing typed references to its switch, help area,
 * coupon list, several containers, price and description texts and the pay button. inflate builds
 * the tree from its layout resource and hands the root to bind. bind performs seventeen id lookups
 * in a fixed order and constructs the binding only when each succeeds; the first missing view
 * aborts the chain with a NullPointerException carrying that view's resource name. The root
 * LinearLayout is cast from the passed view rather than searched for, and it is stored in both
 * rootLayout and contentLayout. getRoot returns that root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;

public final class PassBottomAutoRenewViewBinding implements ViewBinding {

    /**
     * Bound from ll_auto_renew, a child lookup, so it is a different view from the root even
     * though both are LinearLayouts.
     */
    @NonNull
    public final LinearLayout autoRenewLayout;

    @NonNull
    public final FrameLayout helpLayout;

    @NonNull
    public final AppTextView des2Text;

    @NonNull
    public final AppTextView desText;

    /**
     * Holds the same object as rootLayout; bind passes the root view for both constructor slots.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout couponDiscountLayout;

    /**
     * A RecyclerView found by the rv_coupon id; it shows nothing until a caller gives it an
     * adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView couponList;

    @NonNull
    public final LinearLayout couponRewardLayout;

    @NonNull
    public final AppTextView couponText;

    @NonNull
    public final AppTextView daysText;

    @NonNull
    public final AppTextView discountTipText;

    @NonNull
    public final AppTextView originPriceText;

    /**
     * Bound from the tv_pay id although its type is AppButton, so code that searches by id must
     * use tv_pay.
     */
    @NonNull
    public final AppButton payButton;

    @NonNull
    public final AppTextView priceText;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout switchLayout;

    @NonNull
    public final ImageView switchIcon;

    @NonNull
    public final LinearLayout yuuPtsLayout;

    @NonNull
    public final AppTextView yuuPtsMoneyText;

    /**
     * Parameters run root, the two FrameLayouts, the ImageView, five LinearLayouts, the
     * RecyclerView, six text views, the button and two more text views. This grouping by type
     * differs from the field order, so a new view must be inserted at the matching position in
     * both the signature and the bind call.
     */
    public PassBottomAutoRenewViewBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull RecyclerView recyclerView, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2, @NonNull AppTextView appTextView3, @NonNull AppTextView appTextView4, @NonNull AppTextView appTextView5, @NonNull AppTextView appTextView6, @NonNull AppButton appButton, @NonNull AppTextView appTextView7, @NonNull AppTextView appTextView8) {
        this.rootLayout = linearLayout;
        this.helpLayout = frameLayout;
        this.switchLayout = frameLayout2;
        this.switchIcon = imageView;
        this.autoRenewLayout = linearLayout2;
        this.couponDiscountLayout = linearLayout3;
        this.couponRewardLayout = linearLayout4;
        this.contentLayout = linearLayout5;
        this.yuuPtsLayout = linearLayout6;
        this.couponList = recyclerView;
        this.couponText = appTextView;
        this.daysText = appTextView2;
        this.desText = appTextView3;
        this.des2Text = appTextView4;
        this.discountTipText = appTextView5;
        this.originPriceText = appTextView6;
        this.payButton = appButton;
        this.priceText = appTextView7;
        this.yuuPtsMoneyText = appTextView8;
    }

    @NonNull
    public static PassBottomAutoRenewViewBinding bind(@NonNull View view) {
        // Each step sets id before searching, so when any lookup returns null the throw at the end
        // reports that id. For example, with fl_help and fl_switch present but iv_switch absent,
        // the message names iv_switch and the fourteen later lookups never run.
        int id = R.id.fl_help;
        // findChildViewById searches only beneath view and yields null when nothing matches; a
        // match of a different type throws ClassCastException at this cast.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.fl_switch;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout2 != null) {
                id = R.id.iv_switch;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.ll_auto_renew;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = R.id.ll_coupon_discount;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (linearLayout2 != null) {
                            id = R.id.ll_coupon_reward;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout3 != null) {
                                // The root is taken by casting, not by id, which needs the
                                // layout's top element to be a LinearLayout; it sits between the
                                // ll_coupon_reward and ll_yuu_pts lookups without touching id.
                                LinearLayout linearLayout4 = (LinearLayout) view;
                                id = R.id.ll_yuu_pts;
                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout5 != null) {
                                    id = R.id.rv_coupon;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = R.id.tv_coupon;
                                        AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                                        if (appTextView != null) {
                                            id = R.id.tv_days;
                                            AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                            if (appTextView2 != null) {
                                                id = R.id.tv_des;
                                                AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                if (appTextView3 != null) {
                                                    // tv_des and tv_des_2 are distinct ids, bound to
                                                    // desText and des2Text respectively.
                                                    id = R.id.tv_des_2;
                                                    AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                    if (appTextView4 != null) {
                                                        id = R.id.tv_discount_tip;
                                                        AppTextView appTextView5 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                        if (appTextView5 != null) {
                                                            id = R.id.tv_origin_price;
                                                            AppTextView appTextView6 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                            if (appTextView6 != null) {
                                                                id = R.id.tv_pay;
                                                                AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, id);
                                                                if (appButton != null) {
                                                                    id = R.id.tv_price;
                                                                    AppTextView appTextView7 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (appTextView7 != null) {
                                                                        id = R.id.tv_yuu_pts_money;
                                                                        AppTextView appTextView8 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (appTextView8 != null) {
                                                                            // linearLayout4 appears twice, as the root and as
                                                                            // the fifth LinearLayout, which is how contentLayout
                                                                            // ends up equal to rootLayout; the remaining locals
                                                                            // follow the constructor's type-grouped order.
                                                                            return new PassBottomAutoRenewViewBinding(linearLayout4, frameLayout, frameLayout2, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, recyclerView, appTextView, appTextView2, appTextView3, appTextView4, appTextView5, appTextView6, appButton, appTextView7, appTextView8);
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
        }
        // Reached only after some lookup returned null; getResourceName converts the numeric id to
        // its resource name so the message identifies the view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PassBottomAutoRenewViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is told not to attach so it returns the inflated root, which bind needs,
        // rather than the parent; viewGroup, if given, still supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.pass_bottom_auto_renew__view, viewGroup, false);
        // Attaching requires a non-null viewGroup, since addView is called on it directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same instance as contentLayout.
        return this.rootLayout;
    }
}
