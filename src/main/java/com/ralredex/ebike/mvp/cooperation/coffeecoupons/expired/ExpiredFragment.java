/*
 * Shows one partner store's coupons, fetched with first argument 2, as a list that grows ten at a
 * time, with a clear button and an empty view. loadData2 and clearSuccess both reset to page 1 and
 * request the first page; the load-more listener asks for later pages while page times ten is
 * below the total. The view callbacks set the total, replace or append to the list, or roll the
 * page back on failure, and keep the clear button visible only while items are shown. The clear
 * button asks the presenter to clear all coupons with the same first argument and the store id; on
 * success the first page is fetched again, while clearFail leaves the screen unchanged. The
 * coupons list, page and total are shared by the listeners, the callbacks and the adapter, which
 * is built over the same list.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.expired;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.CoffeeCouponsAdapter;
import com.ralredex.ebike.bean.data.UserCouponBean;
import com.ralredex.ebike.fragment.CoffeeCouponsBaseFragment;
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.CoffeeCouponsActivity;
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity;

import java.util.ArrayList;
import java.util.List;


import logutil.ErrorLogger;
import utils.NetworkUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ExpiredFragment extends CoffeeCouponsBaseFragment<CoffeeCouponsActivity, ExpiredPresenterImpl> implements ExpiredView {
    /**
     * The adapter is built over this same list, and getNewsList and addMoreNewsList change it in
     * place before passing it to updateData.
     */
    public ArrayList<UserCouponBean> coupons = new ArrayList<>();
    public CoffeeCouponsAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ClassicsFooter footer;
    /**
     * Shown only while the list holds items; getNewsList and getNewsListFail toggle it together
     * with the list.
     */
    public TextView clearButton;
    public LinearLayout emptyView;
    /**
     * Number of the last page requested, starting at 1; load-more raises it before the request and
     * getNewsListFail lowers it again, but never below 1.
     */
    public int page = 1;
    /**
     * Item count set by setAllItemCount; while it is 0 the load-more check fails (1 * 10 <= 0 is
     * false), so the footer reports no more data.
     */
    public int total = 0;

    @Nullable
    @Override
    public ExpiredPresenterImpl createPresenter() {
        return new ExpiredPresenterImpl(this);
    }

    @Override
    public View createView() {
        View view = View.inflate(activity, R.layout.layout_expired_fragment, null);
        recyclerView = view.findViewById(R.id.recycle_view);
        clearButton = view.findViewById(R.id.tv_clear);
        emptyView = view.findViewById(R.id.ll_cost_flag);
        initRefreshLayout(view);
        // setupListeners sets listeners on both refreshLayout and clearButton, so both must be
        // found before it runs.
        setupListeners();
        return view;
    }

    @Override
    public void loadData2() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast(getString(R.string.common_text_neterrortryagain));
            return;
        }
        refreshLayout.setVisibility(View.GONE);
        // The list, clear button and empty view all stay hidden until getNewsList or getNewsListFail
        // sets them.
        clearButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // A fresh load always starts from page 1. Keep the first argument 2 here, in
        // clearSuccess and in load-more so all three fetch the same list.
        page = 1;
        // Clears the no-more-data state left by finishLoadMoreWithNoMoreData so load-more can fire
        // again for the new list.
        refreshLayout.setNoMoreData(false);
        presenter.getAvailableCoupons(2, page, partnerStoreId);
        ErrorLogger.log("request", "ExpiredFragment --------------------->loadData()");
    }

    /**
     * Only detaches the presenter's view when a presenter exists; it sends no request.
     */
    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off; new data comes only from load-more, loadData2 or clearSuccess.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        footer = view.findViewById(R.id.refresh_foot);
        footer.setTextSizeTitle(14f);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30f);
        footer.setDrawableMarginRight(10.0f);
    }

    @Override
    public void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter and its click listener are created once; later calls only give the
        // RecyclerView a new layout manager and attach the same adapter again.
        if (adapter == null) {
            adapter = new CoffeeCouponsAdapter(activity, coupons);
            adapter.setOnclickRedeemItemListener(new CoffeeCouponsAdapter.OnCouponClickListener() {
                @Override
                public void onRedeemClick(int position) {
                    // Both the redeem button and the item itself open the same detail screen.
                    openCouponDetail(ExpiredFragment.this, position);
                }

                @Override
                public void onCouponClick(int position) {
                    openCouponDetail(ExpiredFragment.this, position);
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void hideLoadMore() {
        // Stops the footer's loading state; the delayed runnable in setupListeners makes the same
        // call.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void clearFail() {
    }

    @Override
    public void clearSuccess() {
        // Same first-page request as loadData2, but with no network check and no hiding of views,
        // so the current list stays up until the response replaces it.
        page = 1;
        refreshLayout.setNoMoreData(false);
        presenter.getAvailableCoupons(2, page, partnerStoreId);
    }

    @Override
    public void setAllItemCount(int mTotal) {
        // Feeds the load-more check in setupListeners; see the worked example there.
        total = mTotal;
    }

    @Override
    public void getNewsList(List<UserCouponBean> couponBeans) {
        // Replaces all items, so a first-page result after loadData2 or clearSuccess discards
        // everything loaded before.
        coupons.clear();
        coupons.addAll(couponBeans);
        if (!coupons.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            // The clear button appears only when there is something in the list to clear.
            clearButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // If the adapter isn't built yet, the list still holds the items and initAdapter hands
            // it to the new adapter.
            if (adapter != null) {
                adapter.updateData(coupons);
            }
            // Scrolls back to the top so the new first page is in view.
            recyclerView.smoothScrollToPosition(0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreNewsList(List<UserCouponBean> couponBeans) {
        // Appends a page after the loaded ones; the list and clear button visibility are left as
        // getNewsList set them.
        coupons.addAll(couponBeans);
        if (adapter != null) {
            adapter.updateData(coupons);
        }
    }

    @Override
    public void getNewsListFail() {
        // Shows the empty view when nothing is loaded; otherwise items from earlier pages are shown again.
        if (coupons.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Undoes the increment made by load-more, so the next pull asks for the failed page again;
        // page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    private void setupListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline, page is left unchanged, so the next pull asks for the same page
                // again. No request is sent, so the footer is stopped at once.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    showToast(getString(R.string.common_text_neterrortryagain));
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Pages hold 10 coupons; load more only while the loaded pages don't cover the total
                if (getPage(ExpiredFragment.this) * 10 <= getTotal(ExpiredFragment.this)
                        && getPage(ExpiredFragment.this) * 10 != getTotal(ExpiredFragment.this)) {
                    // Example with total 25: page 1 gives 10 < 25, so page becomes 2; page 2 gives
                    // 20 < 25, so page 3; page 3 gives 30 > 25 and the else branch ends loading.
                    // With total 20 it stops at page 2 because 20 equals 20. The value nextPage
                    // returns is not used.
                    nextPage(ExpiredFragment.this);
                    presenter.getAvailableCoupons(2, getPage(ExpiredFragment.this), getPartnerStoreId(ExpiredFragment.this));
                    // Runs 30 seconds later whether or not the response has arrived. It makes the
                    // same call as hideLoadMore.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRefreshLayout(ExpiredFragment.this).finishLoadMore();
                        }
                    }, 30_000);
                } else {
                    // Marks the list as having no more data; loadData2 and clearSuccess clear this
                    // flag with setNoMoreData(false).
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the clear request with the same first argument 2 as the fetches; the list
                // is refreshed only when clearSuccess runs.
                presenter.clearAllCoupons(2, getStoreId(ExpiredFragment.this));
            }
        });
    }

    /**
     * Static accessors that the anonymous listeners, runnable and click handler use to read or
     * change this fragment's fields.
     */
    public static int getPage(ExpiredFragment fragment) {
        return fragment.page;
    }

    public static int nextPage(ExpiredFragment fragment) {
        // Returns the page before the increment.
        return fragment.page++;
    }

    public static int getTotal(ExpiredFragment fragment) {
        return fragment.total;
    }

    public static int getPartnerStoreId(ExpiredFragment fragment) {
        return fragment.partnerStoreId;
    }

    /**
     * Returns partnerStoreId, the same value as getPartnerStoreId.
     */
    public static int getStoreId(ExpiredFragment fragment) {
        return fragment.partnerStoreId;
    }

    public static void openCouponDetail(ExpiredFragment fragment, int position) {
        fragment.openCouponDetail(position);
    }

    public static SmartRefreshLayout getRefreshLayout(ExpiredFragment fragment) {
        return fragment.refreshLayout;
    }

    private void openCouponDetail(int position) {
        // Ignores positions at or beyond the current list size.
        if (position < coupons.size() && !coupons.isEmpty()) {
            UserCouponBean couponBean = coupons.get(position);
            Bundle bundle = new Bundle();
            // Passes the coupon id, its type and the store id under these keys to
            // CoffeeCouponDetailActivity through startActivityIfExists.
            bundle.putInt("coffee_coupon_id", couponBean.getId());
            bundle.putInt("coffee_coupon_type", couponBean.getConponType());
            bundle.putInt("partner_store_id", partnerStoreId);
            activity.startActivityIfExists(CoffeeCouponDetailActivity.class, bundle);
        }
    }
}
