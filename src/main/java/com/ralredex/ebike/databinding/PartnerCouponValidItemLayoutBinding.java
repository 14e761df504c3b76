/*
 * Binds the partner coupon item layout, giving callers typed references to its image, text and
 * container views. inflate builds the view tree from the layout resource and passes the new root
 * to bind. bind looks up each required child by id and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root LinearLayout is not looked
 * up but cast from the passed view, and it fills both rootLayout and contentLayout, so those
 * fields hold one object.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class PartnerCouponValidItemLayoutBinding implements ViewBinding {

    @NonNull
    public final AppTextView brandShopFlag;

    @NonNull
    public final LinearLayout brandShopTag;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final ShapeableImageView logo;

    @NonNull
    public final AppTextView name;

    @NonNull
    public final AppTextView openHour;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppTextView shopFlag;

    @NonNull
    public final ImageView superFlag;

    /**
     * Arguments arrive as the root, the two shapeable images, the plain image, the brand-shop tag,
     * the content layout, then four text views. This order differs from the field declarations,
     * and bind must match it exactly.
     */
    public PartnerCouponValidItemLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull ShapeableImageView shapeableImageView2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2, @NonNull AppTextView appTextView3, @NonNull AppTextView appTextView4) {
        this.rootLayout = linearLayout;
        this.icon = shapeableImageView;
        this.logo = shapeableImageView2;
        this.superFlag = imageView;
        this.brandShopTag = linearLayout2;
        this.contentLayout = linearLayout3;
        this.brandShopFlag = appTextView;
        this.name = appTextView2;
        this.openHour = appTextView3;
        this.shopFlag = appTextView4;
    }

    @NonNull
    public static PartnerCouponValidItemLayoutBinding bind(@NonNull View view) {
        // id always holds the id being searched, so the final throw names the lookup that failed;
        // if iv_icon is found but iv_logo is not, the message reports iv_logo and no later id is
        // tried.
        int id = R.id.iv_icon;
        // findChildViewById searches below view and returns null, not an exception, when nothing
        // matches.
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (shapeableImageView != null) {
            id = R.id.iv_logo;
            ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (shapeableImageView2 != null) {
                id = R.id.iv_pass_super_flag;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.ll_brand_shop_tag;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        // The cast needs the layout's top element to be a LinearLayout; id is left
                        // as it was because no lookup happens here.
                        LinearLayout linearLayout2 = (LinearLayout) view;
                        id = R.id.tv_brand_shop_flag;
                        AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                        if (appTextView != null) {
                            id = R.id.tv_name;
                            AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                            if (appTextView2 != null) {
                                id = R.id.tv_open_hour;
                                AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                if (appTextView3 != null) {
                                    id = R.id.tv_shop_flag;
                                    AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                    if (appTextView4 != null) {
                                        return new PartnerCouponValidItemLayoutBinding(linearLayout2, shapeableImageView, shapeableImageView2, imageView, linearLayout, linearLayout2, appTextView, appTextView2, appTextView3, appTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PartnerCouponValidItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the return value as the inflated view rather than the parent, which
        // bind needs; the parent still supplies layout parameters, and addView attaches the view
        // afterwards.
        View inflate = layoutInflater.inflate(R.layout.partner_coupon_valid_item_layout, viewGroup, false);
        // A true attachToParent requires a non-null viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
