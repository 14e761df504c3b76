/*
 * Wraps the shop detail layout and keeps typed references to its views, so callers never search
 * the view tree themselves. inflate builds the tree from R.layout.layout_cdb_shop_detail and
 * passes its root to bind. bind looks up each required child by ID in a fixed order and builds the
 * binding only when every lookup succeeds; otherwise it throws, naming the first ID it could not
 * find. All fields are final and set once by the constructor, so one binding always refers to the
 * views of a single inflated tree, with the top LinearLayout serving as both getRoot() and
 * llContainer.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MarqueeTextView;

public final class LayoutCdbShopDetailBinding implements ViewBinding {
    @NonNull
    public final ImageButton btnLocation;
    @NonNull
    public final ImageView ivOpenHour;
    /**
     * Not a separate view: bind passes the root view here as well as to rootLayout, so changes
     * made through either field affect the same LinearLayout.
     */
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout llCredit;
    @NonNull
    public final LinearLayout llFaq;
    @NonNull
    public final LinearLayout llJoin;
    @NonNull
    public final LinearLayout llOpenHour;
    @NonNull
    public final LinearLayout llScan;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llShopDetail;
    @NonNull
    public final LinearLayout llStoreMapModel;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ShapeableImageView shopIcon;
    @NonNull
    public final AppTextView tvCanBorrowCount;
    @NonNull
    public final AppTextView tvCanReturnCount;
    @NonNull
    public final AppTextView tvDistance;
    @NonNull
    public final MarqueeTextView tvName;
    @NonNull
    public final AppTextView tvNearFlag;
    @NonNull
    public final AppTextView tvWorkTime;

    /**
     * Stores the views exactly as given, with no checks. The parameter order differs from the
     * field order (llContainer comes after llOpenHour, and rootLayout comes first), so positional
     * calls must follow this signature, as bind does.
     */
    public LayoutCdbShopDetailBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton btnLocation, @NonNull ImageView ivOpenHour, @NonNull LinearLayout llCredit, @NonNull LinearLayout llFaq, @NonNull LinearLayout llJoin, @NonNull LinearLayout llOpenHour, @NonNull LinearLayout llContainer, @NonNull LinearLayout llScan, @NonNull LinearLayout llSearch, @NonNull LinearLayout llShopDetail, @NonNull LinearLayout llStoreMapModel, @NonNull ShapeableImageView shopIcon, @NonNull AppTextView tvCanBorrowCount, @NonNull AppTextView tvCanReturnCount, @NonNull AppTextView tvDistance, @NonNull MarqueeTextView tvName, @NonNull AppTextView tvNearFlag, @NonNull AppTextView tvWorkTime) {
        this.rootLayout = rootLayout;
        this.btnLocation = btnLocation;
        this.ivOpenHour = ivOpenHour;
        this.llCredit = llCredit;
        this.llFaq = llFaq;
        this.llJoin = llJoin;
        this.llOpenHour = llOpenHour;
        this.llContainer = llContainer;
        this.llScan = llScan;
        this.llSearch = llSearch;
        this.llShopDetail = llShopDetail;
        this.llStoreMapModel = llStoreMapModel;
        this.shopIcon = shopIcon;
        this.tvCanBorrowCount = tvCanBorrowCount;
        this.tvCanReturnCount = tvCanReturnCount;
        this.tvDistance = tvDistance;
        this.tvName = tvName;
        this.tvNearFlag = tvNearFlag;
        this.tvWorkTime = tvWorkTime;
    }

    /**
     * Returns the same LinearLayout instance that llContainer holds.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates without attaching, so parent is used only to build LayoutParams for the root. The
     * root is then added to parent by hand when attachToParent is true, which needs a non-null
     * parent. The result always goes through bind, so a layout lacking any required ID fails here
     * with a NullPointerException.
     */
    @NonNull
    public static LayoutCdbShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, LayoutInflater returns the inflated root rather than parent, which is the
        // view bind has to receive.
        View root = inflater.inflate(R.layout.layout_cdb_shop_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all 17 child lookups inside rootView succeed. rootView itself
     * must be a LinearLayout; if it is not, the cast throws ClassCastException, but only after the
     * first six lookups have passed.
     */
    @NonNull
    public static LayoutCdbShopDetailBinding bind(@NonNull View rootView) {
        // id always holds the ID looked up most recently, so when a lookup returns null and
        // control falls out of the nesting, id names the missing view. For example, if only
        // tv_name is absent, the first 14 lookups succeed, id is left as R.id.tv_name, and the
        // exception names that resource.
        int id = R.id.btn_location;
        // Each cast assumes the view with this ID has the declared type; a view of another type
        // throws ClassCastException instead of the missing-view error, while a null result passes
        // the cast and is caught by the check below.
        ImageButton btnLocation = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (btnLocation != null) {
            id = R.id.iv_open_hour;
            ImageView ivOpenHour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOpenHour != null) {
                id = R.id.ll_credit;
                LinearLayout llCredit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llCredit != null) {
                    id = R.id.ll_faq;
                    LinearLayout llFaq = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llFaq != null) {
                        id = R.id.ll_join;
                        LinearLayout llJoin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llJoin != null) {
                            id = R.id.ll_open_hour;
                            LinearLayout llOpenHour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llOpenHour != null) {
                                // The root view also serves as llContainer.
                                LinearLayout linearLayout = (LinearLayout) rootView;
                                id = R.id.ll_scan;
                                LinearLayout llScan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llScan != null) {
                                    id = R.id.ll_search;
                                    LinearLayout llSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (llSearch != null) {
                                        id = R.id.ll_shop_detail;
                                        LinearLayout llShopDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llShopDetail != null) {
                                            id = R.id.ll_store_map_model;
                                            LinearLayout llStoreMapModel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llStoreMapModel != null) {
                                                id = R.id.shop_icon;
                                                ShapeableImageView shopIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (shopIcon != null) {
                                                    id = R.id.tv_can_borrow_count;
                                                    AppTextView tvCanBorrowCount = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvCanBorrowCount != null) {
                                                        id = R.id.tv_can_return_count;
                                                        AppTextView tvCanReturnCount = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvCanReturnCount != null) {
                                                            id = R.id.tv_distance;
                                                            AppTextView tvDistance = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvDistance != null) {
                                                                id = R.id.tv_name;
                                                                MarqueeTextView tvName = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvName != null) {
                                                                    id = R.id.tv_near_flag;
                                                                    AppTextView tvNearFlag = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvNearFlag != null) {
                                                                        id = R.id.tv_work_time;
                                                                        AppTextView tvWorkTime = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvWorkTime != null) {
                                                                            // linearLayout fills both the rootLayout and
                                                                            // llContainer parameters; every other argument is
                                                                            // the lookup result of the same name.
                                                                            return new LayoutCdbShopDetailBinding(linearLayout, btnLocation, ivOpenHour, llCredit, llFaq, llJoin, llOpenHour, linearLayout, llScan, llSearch, llShopDetail, llStoreMapModel, shopIcon, tvCanBorrowCount, tvCanReturnCount, tvDistance, tvName, tvNearFlag, tvWorkTime);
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
        // Reached only after some lookup returned null. getResourceName gives the full
        // package:type/entry name for id, so the message identifies the view exactly.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers never receive a partial binding: they get either a complete one or this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
