/*
 * Binds the views of the my-coupons activity layout to typed fields so callers avoid repeated
 * lookups. A binding is made either by inflate, which inflates the layout and then calls bind, or
 * by bind on a view already inflated. bind fetches each required child by ID and passes them all
 * to the constructor. getRoot returns the top-level view, which bind casts to LinearLayout.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.SingleLineEditText;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityMyCouponsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppButton btnConfirm;

    @NonNull
    public final TitleView couponsTitle;

    @NonNull
    public final SingleLineEditText etPromoCode;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final ListView listView;

    @NonNull
    public final LinearLayout llNoCoupons;

    @NonNull
    public final LinearLayout llRule;

    @NonNull
    public final ClassicsFooter refreshFooter;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Stores the views as given and checks none of them, so bind is the path that guarantees each
     * argument is non-null.
     */
    public ActivityMyCouponsBinding(@NonNull LinearLayout linearLayout, @NonNull AppButton appButton, @NonNull TitleView titleView, @NonNull SingleLineEditText singleLineEditText, @NonNull ImageView imageView, @NonNull ListView listView, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull ClassicsFooter classicsFooter, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootView = linearLayout;
        this.btnConfirm = appButton;
        this.couponsTitle = titleView;
        this.etPromoCode = singleLineEditText;
        this.ivScan = imageView;
        this.listView = listView;
        this.llNoCoupons = linearLayout2;
        this.llRule = linearLayout3;
        this.refreshFooter = classicsFooter;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @NonNull
    public static ActivityMyCouponsBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so when a lookup returns null it still holds the ID
        // that failed and the exception below can name it.
        int i = R.id.btn_confirm_cps;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, i);
        if (appButton != null) {
            i = R.id.coupons_title_cps;
            TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, i);
            if (titleView != null) {
                i = R.id.et_promo_code_cps;
                SingleLineEditText singleLineEditText = (SingleLineEditText) ViewBindings.findChildViewById(view, i);
                if (singleLineEditText != null) {
                    i = R.id.iv_scan_cps;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        i = R.id.list_view_cps;
                        ListView listView = (ListView) ViewBindings.findChildViewById(view, i);
                        if (listView != null) {
                            i = R.id.ll_no_cps;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout != null) {
                                i = R.id.ll_rule;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout2 != null) {
                                    i = R.id.refresh_foot_cps;
                                    ClassicsFooter classicsFooter = (ClassicsFooter) ViewBindings.findChildViewById(view, i);
                                    if (classicsFooter != null) {
                                        i = R.id.smart_refresh_layout_cps;
                                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, i);
                                        if (smartRefreshLayout != null) {
                                            // Reached only when all nine child lookups succeed; a
                                            // cast here or above throws ClassCastException if the
                                            // layout gives one of these IDs to a view of another
                                            // type.
                                            return new ActivityMyCouponsBinding((LinearLayout) view, appButton, titleView, singleLineEditText, imageView, listView, linearLayout, linearLayout2, classicsFooter, smartRefreshLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every lookup before list_view_cps succeeds and that one returns null, i
        // equals R.id.list_view_cps and the message ends with that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityMyCouponsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters from the XML are not resolved
        // against any container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMyCouponsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the root's layout parameters are generated from it;
        // attachToRoot is always false here and attaching is done separately below, so the view
        // returned is the inflated root itself rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.activity_my_coupons, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
