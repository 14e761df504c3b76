/*
 * Wraps the activity_brand_shop_list layout, giving typed final fields for its header area,
 * contact icons, logos, labels, refresh layout and list. The inflate overloads inflate the tree
 * and pass it to bind. bind resolves every required view by id, one after another, stopping at the
 * first miss. The miss is reported through a NullPointerException naming that id. Only when all
 * lookups succeed does bind call the constructor. The constructor stores the views and getRoot
 * returns the outermost FrameLayout, which is also held in the root field.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CustomNestedScrollView;
import com.ralredex.ebike.customview.MarqueeTextView;

public final class ActivityBrandShopListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final ImageView ivArrowTitle;
    @NonNull
    public final ImageView ivContactFc;
    @NonNull
    public final ImageView ivContactIns;
    @NonNull
    public final ImageView ivContactTt;
    @NonNull
    public final ImageView ivContactWeb;
    /**
     * Declared as the Material ShapeableImageView, so the layout must use that class for iv_logo,
     * or bind fails its cast.
     */
    @NonNull
    public final ShapeableImageView ivLogo;
    @NonNull
    public final ShapeableImageView ivLogoTitle;
    @NonNull
    public final ImageView ivPassSuperFlag;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final ImageView ivShopBg;
    @NonNull
    public final LinearLayout llBrandShopTag;
    @NonNull
    public final LinearLayout llPp;
    /**
     * Same object as rootView. bind sets it from the root view itself, not by a child lookup.
     */
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llStoreContact;
    @NonNull
    public final LinearLayout llTitleBrandShopList;
    @NonNull
    public final LinearLayout llTitleDes;
    @NonNull
    public final LinearLayout llValidPoints;
    /**
     * Typed as the app's CustomNestedScrollView, so the view with id net_view must be that class.
     */
    @NonNull
    public final CustomNestedScrollView netView;
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final ClassicsFooter refreshFoot;
    @NonNull
    public final ClassicsHeader refreshHead;
    /**
     * The SmartRefreshLayout container whose header and footer are also exposed through
     * refreshHead and refreshFoot.
     */
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final LinearLayout titleShop;
    /**
     * Typed as plain View, so any view class with id top_view_space passes the lookup without a
     * narrower cast.
     */
    @NonNull
    public final View topViewSpace;
    @NonNull
    public final AppTextView tvBrandShopFlag;
    @NonNull
    public final AppTextView tvShopCount;
    @NonNull
    public final AppTextView tvShopFlag;
    /**
     * Typed as MarqueeTextView while the other labels use AppTextView, so this id must map to that
     * class.
     */
    @NonNull
    public final MarqueeTextView tvStoreName;
    @NonNull
    public final AppTextView tvStoreNameTitle;
    @NonNull
    public final AppTextView tvStoreRemark;
    @NonNull
    public final AppTextView tvValidPoints;

    public ActivityBrandShopListBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout flBack,
            @NonNull ImageView ivArrowTitle,
            @NonNull ImageView ivContactFc,
            @NonNull ImageView ivContactIns,
            @NonNull ImageView ivContactTt,
            @NonNull ImageView ivContactWeb,
            @NonNull ShapeableImageView ivLogo,
            @NonNull ShapeableImageView ivLogoTitle,
            @NonNull ImageView ivPassSuperFlag,
            @NonNull ImageView ivPhone,
            @NonNull ImageView ivShopBg,
            @NonNull LinearLayout llBrandShopTag,
            @NonNull LinearLayout llPp,
            @NonNull FrameLayout root,
            @NonNull LinearLayout llSearch,
            @NonNull LinearLayout llStoreContact,
            @NonNull LinearLayout llTitleBrandShopList,
            @NonNull LinearLayout llTitleDes,
            @NonNull LinearLayout llValidPoints,
            @NonNull CustomNestedScrollView netView,
            @NonNull RecyclerView recycleView,
            @NonNull ClassicsFooter refreshFoot,
            @NonNull ClassicsHeader refreshHead,
            @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull LinearLayout titleShop,
            @NonNull View topViewSpace,
            @NonNull AppTextView tvBrandShopFlag,
            @NonNull AppTextView tvShopCount,
            @NonNull AppTextView tvShopFlag,
            @NonNull MarqueeTextView tvStoreName,
            @NonNull AppTextView tvStoreNameTitle,
            @NonNull AppTextView tvStoreRemark,
            @NonNull AppTextView tvValidPoints) {
        // Stores each reference as given. The presence and type checks all live in bind, not here.
        this.rootView = rootView;
        this.flBack = flBack;
        this.ivArrowTitle = ivArrowTitle;
        this.ivContactFc = ivContactFc;
        this.ivContactIns = ivContactIns;
        this.ivContactTt = ivContactTt;
        this.ivContactWeb = ivContactWeb;
        this.ivLogo = ivLogo;
        this.ivLogoTitle = ivLogoTitle;
        this.ivPassSuperFlag = ivPassSuperFlag;
        this.ivPhone = ivPhone;
        this.ivShopBg = ivShopBg;
        this.llBrandShopTag = llBrandShopTag;
        this.llPp = llPp;
        this.root = root;
        this.llSearch = llSearch;
        this.llStoreContact = llStoreContact;
        this.llTitleBrandShopList = llTitleBrandShopList;
        this.llTitleDes = llTitleDes;
        this.llValidPoints = llValidPoints;
        this.netView = netView;
        this.recycleView = recycleView;
        this.refreshFoot = refreshFoot;
        this.refreshHead = refreshHead;
        this.smartRefreshLayout = smartRefreshLayout;
        this.titleShop = titleShop;
        this.topViewSpace = topViewSpace;
        this.tvBrandShopFlag = tvBrandShopFlag;
        this.tvShopCount = tvShopCount;
        this.tvShopFlag = tvShopFlag;
        this.tvStoreName = tvStoreName;
        this.tvStoreNameTitle = tvStoreNameTitle;
        this.tvStoreRemark = tvStoreRemark;
        this.tvValidPoints = tvValidPoints;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same object held in root, typed as FrameLayout.
        return rootView;
    }

    @NonNull
    public static ActivityBrandShopListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no container layout parameters and attaches it nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrandShopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself. When attaching is
        // requested it is done explicitly below.
        View root = inflater.inflate(R.layout.activity_brand_shop_list, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrandShopListBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            // First lookup. If rootView is not a ViewGroup, findChildViewById returns null, so
            // bind ends here and reports fl_back as the missing view.
            id = R.id.fl_back;
            FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
            if (flBack == null) {
                break missingId;
            }

            id = R.id.iv_arrow_title;
            ImageView ivArrowTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowTitle == null) {
                break missingId;
            }

            id = R.id.iv_contact_fc;
            ImageView ivContactFc = ViewBindings.findChildViewById(rootView, id);
            if (ivContactFc == null) {
                break missingId;
            }

            id = R.id.iv_contact_ins;
            ImageView ivContactIns = ViewBindings.findChildViewById(rootView, id);
            if (ivContactIns == null) {
                break missingId;
            }

            id = R.id.iv_contact_tt;
            ImageView ivContactTt = ViewBindings.findChildViewById(rootView, id);
            if (ivContactTt == null) {
                break missingId;
            }

            id = R.id.iv_contact_web;
            ImageView ivContactWeb = ViewBindings.findChildViewById(rootView, id);
            if (ivContactWeb == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            // The generic result is cast to ShapeableImageView. A view with this id but a
            // different class throws ClassCastException instead of being reported missing.
            ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_logo_title;
            ShapeableImageView ivLogoTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoTitle == null) {
                break missingId;
            }

            id = R.id.iv_pass_super_flag;
            ImageView ivPassSuperFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivPassSuperFlag == null) {
                break missingId;
            }

            id = R.id.iv_phone;
            ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivPhone == null) {
                break missingId;
            }

            id = R.id.iv_shop_bg;
            ImageView ivShopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivShopBg == null) {
                break missingId;
            }

            id = R.id.ll_brand_shop_tag;
            LinearLayout llBrandShopTag = ViewBindings.findChildViewById(rootView, id);
            if (llBrandShopTag == null) {
                break missingId;
            }

            id = R.id.ll_pp;
            LinearLayout llPp = ViewBindings.findChildViewById(rootView, id);
            if (llPp == null) {
                break missingId;
            }

            // Safe to reach only as a ViewGroup, given the lookups above. A root that is not a
            // FrameLayout throws ClassCastException at this cast.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.ll_store_contact;
            LinearLayout llStoreContact = ViewBindings.findChildViewById(rootView, id);
            if (llStoreContact == null) {
                break missingId;
            }

            id = R.id.ll_title_brand_shop_list;
            LinearLayout llTitleBrandShopList = ViewBindings.findChildViewById(rootView, id);
            if (llTitleBrandShopList == null) {
                break missingId;
            }

            id = R.id.ll_title_des;
            LinearLayout llTitleDes = ViewBindings.findChildViewById(rootView, id);
            if (llTitleDes == null) {
                break missingId;
            }

            id = R.id.ll_valid_points;
            LinearLayout llValidPoints = ViewBindings.findChildViewById(rootView, id);
            if (llValidPoints == null) {
                break missingId;
            }

            id = R.id.net_view;
            // Lookups keep running in field order, so a layout missing several views reports only
            // the earliest one in this sequence.
            CustomNestedScrollView netView = ViewBindings.findChildViewById(rootView, id);
            if (netView == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.refresh_foot;
            // The footer and header are required views of the layout like any other. If either is
            // absent, bind throws rather than returning a binding without them.
            ClassicsFooter refreshFoot = ViewBindings.findChildViewById(rootView, id);
            if (refreshFoot == null) {
                break missingId;
            }

            id = R.id.refresh_head;
            ClassicsHeader refreshHead = ViewBindings.findChildViewById(rootView, id);
            if (refreshHead == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout;
            // Resolved after its header and footer, so a missing refresh_foot or refresh_head is
            // reported before a missing smart_refresh_layout.
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.title_shop;
            LinearLayout titleShop = ViewBindings.findChildViewById(rootView, id);
            if (titleShop == null) {
                break missingId;
            }

            id = R.id.top_view_space;
            // No narrowing cast applies beyond View, so only absence, not the view's class, can
            // fail this lookup.
            View topViewSpace = ViewBindings.findChildViewById(rootView, id);
            if (topViewSpace == null) {
                break missingId;
            }

            id = R.id.tv_brand_shop_flag;
            AppTextView tvBrandShopFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvBrandShopFlag == null) {
                break missingId;
            }

            id = R.id.tv_shop_count;
            AppTextView tvShopCount = ViewBindings.findChildViewById(rootView, id);
            if (tvShopCount == null) {
                break missingId;
            }

            id = R.id.tv_shop_flag;
            AppTextView tvShopFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvShopFlag == null) {
                break missingId;
            }

            id = R.id.tv_store_name;
            // Needs the layout's tv_store_name to be a MarqueeTextView. A plain text view with
            // this id throws ClassCastException here.
            MarqueeTextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreName == null) {
                break missingId;
            }

            id = R.id.tv_store_name_title;
            AppTextView tvStoreNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreNameTitle == null) {
                break missingId;
            }

            id = R.id.tv_store_remark;
            AppTextView tvStoreRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreRemark == null) {
                break missingId;
            }

            id = R.id.tv_valid_points;
            // Last lookup. Passing it means every required view exists with a compatible class.
            AppTextView tvValidPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvValidPoints == null) {
                break missingId;
            }

            // Arguments are positional and many share a type, such as the LinearLayout and
            // AppTextView groups. Swapping two of the same type still compiles but binds the wrong
            // views, so this order must match the constructor's parameters.
            return new ActivityBrandShopListBinding((FrameLayout) rootView, flBack, ivArrowTitle,
                    ivContactFc, ivContactIns, ivContactTt, ivContactWeb, ivLogo, ivLogoTitle,
                    ivPassSuperFlag, ivPhone, ivShopBg, llBrandShopTag, llPp, root, llSearch,
                    llStoreContact, llTitleBrandShopList, llTitleDes, llValidPoints, netView,
                    recycleView, refreshFoot, refreshHead, smartRefreshLayout, titleShop,
                    topViewSpace, tvBrandShopFlag, tvShopCount, tvShopFlag, tvStoreName,
                    tvStoreNameTitle, tvStoreRemark, tvValidPoints);
        }
        // Example: if fl_back and iv_phone are both absent, the block breaks at fl_back first, so
        // id holds R.id.fl_back and the message names only that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
