/*
 * Shows a store's redeemed coffee coupons in a paged list that a presenter fills through
 * callbacks. createView inflates the layout and binds the views and listeners. loadData2 hides
 * every area, resets to page 1 and requests coupons. The presenter answers through
 * setAllItemCount, getNewsList, addMoreNewsList, getNewsListFail and hideLoadMore. The footer's
 * load-more asks for the next page while pages remain, and the shared coupons list backs both the
 * adapter and the lookup in openCouponDetail.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.redeemed;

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

/**
 * 已兑换fragment
 */
public class RedeemCouponFragment extends CoffeeCouponsBaseFragment<CoffeeCouponsActivity, RedeemPresenterImpl> implements RedeemView {

    public RecyclerView recyclerView;

    /**
     * The adapter is built with this same list object, and openCouponDetail reads from it. It is
     * refilled in place rather than replaced.
     */
    public ArrayList<UserCouponBean> coupons = new ArrayList<>();
    public TextView clearTextView;

    /**
     * Used only in the load-more check, to decide whether another page is left.
     */
    private static final int pageSize = 10;

    public CoffeeCouponsAdapter adapter;

    public SmartRefreshLayout refreshLayout;

    public ClassicsFooter refreshFooter;

    public LinearLayout costFlagLayout;

    /**
     * The 1-based number of the last page received. It is reset to 1 by loadData2 and clearSuccess
     * and incremented only in addMoreNewsList.
     */
    public int pageIndex = 1;

    /**
     * Stays 0 until setAllItemCount runs, so a load-more before then ends with no more data.
     */
    public int totalCount = 0;

    @Override
    public void hideLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void clearFail() {

    }

    @Override
    public void initAdapter() {
        setupRecyclerView();
    }

    public void detachPresenter() {
        if(presenter != null){
            presenter.detachView();
        }
    }

    @Override
    public void setAllItemCount(int total) {
        this.totalCount = total;
    }

    @Override
    public void getNewsList(List<UserCouponBean> coupons) {
        // Clearing and refilling replaces the previous page set instead of appending, which is
        // what a fresh page-1 load needs.
        this.coupons.clear();
        this.coupons.addAll(coupons);
        if(!this.coupons.isEmpty()){
            refreshLayout.setVisibility(View.VISIBLE);
            clearTextView.setVisibility(View.GONE);
            costFlagLayout.setVisibility(View.GONE);
            if(adapter != null){
                adapter.updateData(this.coupons);
            }
            // Returns to the top after a reload, since the list now starts again from page 1.
            recyclerView.smoothScrollToPosition(0);
        }else{
            // An empty result shows the cost flag layout and keeps the clear text hidden.
            refreshLayout.setVisibility(View.GONE);
            clearTextView.setVisibility(View.GONE);
            costFlagLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreNewsList(List<UserCouponBean> coupons) {
        // Only adds to the list and never changes which views are visible, so the list is expected
        // to be showing already from getNewsList.
        this.coupons.addAll(coupons);
        pageIndex++;
        if(adapter != null){
            adapter.updateData(this.coupons);
        }
    }

    @Override
    public void getNewsListFail() {
        // Shows the cost flag layout when nothing has been loaded; otherwise the coupons already
        // loaded are shown again.
        if(this.coupons.isEmpty()){
            refreshLayout.setVisibility(View.GONE);
            clearTextView.setVisibility(View.GONE);
            costFlagLayout.setVisibility(View.VISIBLE);
        }else{
            refreshLayout.setVisibility(View.VISIBLE);
            costFlagLayout.setVisibility(View.GONE);
        }
    }

    private void bindRefreshViews(View view){
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off, so new data comes only from loadData2, clearSuccess or the
        // footer's load-more. Auto load-more starts it when the list is scrolled to the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);

        refreshFooter = view.findViewById(R.id.refresh_foot);
        refreshFooter.setTextSizeTitle(14.0F);
        refreshFooter.setProgressResource(R.drawable.loading_2);
        refreshFooter.setDrawableProgressSize(30.0F);
        refreshFooter.setDrawableMarginRight(10.0F);
    }

    @Override
    @Nullable
    public RedeemPresenterImpl createPresenter() {
        return new RedeemPresenterImpl(this);
    }

    @Override
    public View createView() {
        View view = View.inflate(activity, R.layout.layout_redeem_fragment, null);
        recyclerView = view.findViewById(R.id.recycle_view);
        clearTextView = view.findViewById(R.id.tv_clear);
        costFlagLayout = view.findViewById(R.id.ll_cost_flag);
        bindRefreshViews(view);
        // Must follow the findViewById calls and bindRefreshViews, because the listeners are
        // attached to refreshLayout and clearTextView.
        bindListeners();
        return view;
    }

    @Override
    public void clearSuccess() {
        // Reloads from page 1 after clearing. setNoMoreData(false) re-arms a footer that an
        // earlier finishLoadMoreWithNoMoreData had closed.
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        presenter.getAvailableCoupons(1, pageIndex, partnerStoreId);
    }

    private void bindListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page check asks for more only while pageIndex times pageSize is below
                // totalCount. With totalCount 25, pageIndex 1 gives 10 and requests page 2, and
                // pageIndex 2 gives 20 and requests page 3. pageIndex 3 gives 30, which ends with
                // no more data. With totalCount 20, pageIndex 2 gives exactly 20, which also ends
                // the loading.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // 判断是否加载更多
                    if ((pageIndex * pageSize) <= totalCount  && (pageIndex * pageSize != totalCount)) {
                        // The presenter gets the next page number; pageIndex moves forward only
                        // when that page arrives in addMoreNewsList.
                        presenter.getAvailableCoupons(1, pageIndex + 1, partnerStoreId);
                        // If no hideLoadMore call closes the footer first, this closes it after 30
                        // seconds.
                        layout.getLayout().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishLoadMore();
                            }
                        }, 30000L);
                    } else {
                        // Blocks further load-more until setNoMoreData(false) is called in
                        // loadData2 or clearSuccess.
                        layout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    showToast(getString(R.string.common_text_neterrortryagain));
                    // Offline, the footer keeps its loading state until this delayed finish runs.
                    layout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore();
                        }
                    }, 30000L);
                }
            }
        });

        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the presenter calls clearSuccess, which reloads the list. clearFail
                // leaves the view unchanged.
                presenter.clearAllCoupons(1, partnerStoreId);
            }
        });
    }

    @Override
    public void loadData2() {
        // Without a network connection, the views keep their previous visibility and no request is
        // made.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast(getString(R.string.common_text_neterrortryagain));
            return;
        }
        // All three areas stay hidden until the presenter answers with getNewsList or
        // getNewsListFail.
        refreshLayout.setVisibility(View.GONE);
        clearTextView.setVisibility(View.GONE);
        costFlagLayout.setVisibility(View.GONE);
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        presenter.getAvailableCoupons(1, pageIndex, partnerStoreId);
        ErrorLogger.log("request", "RedeemCouponFragment --------------------->loadData()");
    }

    private void setupRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is created once and reused if initAdapter runs again. The layout manager and
        // adapter are set on the RecyclerView every time.
        if(adapter == null){
            adapter = new CoffeeCouponsAdapter(activity, coupons);
            adapter.setOnclickRedeemItemListener(new CoffeeCouponsAdapter.OnCouponClickListener() {
                @Override
                public void onRedeemClick(int positon) {
                    // The redeem button and the coupon item both open the same detail screen.
                    openCouponDetail(positon);
                }

                @Override
                public void onCouponClick(int positon) {
                    openCouponDetail(positon);
                }
            });
        }

        recyclerView.setAdapter(adapter);
    }

    private void openCouponDetail(int pos){
        // Ignores positions at or past the end of the list. For example, with 5 coupons, position
        // 5 does nothing.
        if(pos < coupons.size()){
            if (!coupons.isEmpty()) {
                UserCouponBean userCoupon = coupons.get(pos);

                Bundle bundle = new Bundle();
                // The detail screen gets the coupon's id and type together with the store id under
                // these keys.
                bundle.putInt("coffee_coupon_id", userCoupon.getId());
                bundle.putInt("coffee_coupon_type", userCoupon.getConponType());
                bundle.putInt("partner_store_id", partnerStoreId);
                activity.startActivityIfExists(CoffeeCouponDetailActivity.class, bundle);
            }
        }
    }
}
