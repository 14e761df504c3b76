/*
 * Shows a paged list of partner shops inside the reward screen, filled by PartnerPresenterImpl
 * through the PartnerView callbacks. createContentView builds the views and the load-more
 * listener, initData2 builds the adapter over the shared iceShops list, and lazyLoad asks for page
 * 1 once the presenter is attached. The presenter side reports the total through setAllItemCount,
 * the first page through getNewsList and later pages through addMoreNewsList, and the load-more
 * listener compares page with totalCount to decide whether to ask for more. Taps on a row open the
 * store details, the shop website or the brand's shop list, looked up by position in iceShops.
 */
package com.ralredex.ebike.mvp.challenge.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.IceListAdapter;
import com.ralredex.ebike.bean.data.IceShopBean;
import com.ralredex.ebike.fragment.challenge.ChallengeBaseFragment;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity;
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity;


import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.AppLogger;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import analytics.EventTracker;

import utils.NetworkUtils;

import app.bean.ItemState;

/**
 * Partner tab. It loads shops ten per page through the presenter. getNewsList replaces the list
 * and swaps in the empty view when the list is empty, and addMoreNewsList adds later pages.
 */
public class PartnerFragment extends ChallengeBaseFragment<ChallengeRewardActivity, PartnerPresenterImpl> implements PartnerView {

    // 控件
    public SmartRefreshLayout refreshLayout;
    public ClassicsFooter footer;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;

    // 数据
    public IceListAdapter adapter;
    /**
     * The same instance is passed to the adapter and read by the click handlers by position, so it
     * is cleared and refilled in place and never reassigned.
     */
    public ArrayList<IceShopBean>iceShops = new ArrayList<>();
    
    /**
     * 1-based page index. lazyLoad resets it to 1, and addMoreNewsList advances it when the next
     * page arrives.
     */
    public int page = 1;
    /**
     * Set through setAllItemCount and 0 until then, so load-more never asks for another page before
     * a total has arrived.
     */
    public int totalCount = 0;

    @Nullable
    @Override
    public PartnerPresenterImpl createPresenter() {
        return new PartnerPresenterImpl(this);
    }

    @Override
    public void handleEvent(ItemState challengeEvent) {
        AppLogger.getInstance().log("challenge","PartnerFragment -----------> 收到消息");
    }

    @Override
    public void initData2() {
        AppLogger.getInstance().log("challenge","initData() -----------> PartnerFragment");
        // 设置RecyclerView
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.getInstance().log("challenge","onDestroy() -----------> PartnerFragment");
    }

    @Override
    public View createContentView() {
        AppLogger.getInstance().log("challenge", "initView() -----------> PartnerFragment");
        View v = View.inflate(activity,R.layout.layout_partner_fragment,null);
        // 初始化view
        refreshLayout = v.findViewById(R.id.smart_refresh_layout);
        footer = v.findViewById(R.id.refresh_foot);
        recyclerView = v.findViewById(R.id.recycle_view);
        emptyView = v.findViewById(R.id.ll_empty);
        // initRefreshLayout must run after refreshLayout and footer are looked up above, since it
        // configures both.
        initRefreshLayout();
        return v;
    }

    @Override
    public void lazyLoad() {
        // Nothing is requested unless the presenter exists and reports it is attached; in that
        // case page and the footer state stay as they were.
        if(presenter!=null&&((PartnerPresenterImpl)presenter).isAttach()) {
            AppLogger.getInstance().log("challenge","loadData() -----------> PartnerFragment");
            // Restarting at page 1 also clears any earlier no-more-data state, so the footer can
            // trigger load-more again.
            page = 1;
            refreshLayout.setNoMoreData(false);
            presenter.getIceShops(page);
        }
    }

    //region init
    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // 初始化数据
        iceShops.clear();
        // 初始化adapter
        adapter = new IceListAdapter(activity, iceShops);
        // Each callback gets the adapter position, which the open methods below check against
        // iceShops before reading a row.
        adapter.setOnclickRedeemItemListener(new IceListAdapter.OnShopClickListener() {
            @Override
            public void onStoreClick(int position) {
                openStoreDetails(position);
            }

            @Override
            public void onWebsiteClick(int position) {
                // 打开网页
                openWebsite(position);
            }

            @Override
            public void onBrandClick(int position) {
                openBrandList(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is off, so the only way to get more rows is load-more at the bottom of
        // the list, which is set to trigger automatically.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        footer.setTextSizeTitle(14);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30);
        footer.setDrawableMarginRight(10);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(!NetworkUtils.isNetworkAvailable(activity)) {
                    showToast(getString(R.string.common_text_neterrortryagain));
                    // no request is sent, so stop the loading footer now
                    refreshLayout.finishLoadMore();
                    return;
                }
                // 一页10条，还有未加载的数据时加载下一页
                if(page*10<=totalCount&&page*10!=totalCount) {
                    // page advances only when the next page arrives, so a failed request is
                    // retried for the same page.
                    presenter.getIceShops(page + 1);
                    // The footer is closed after 30 seconds in case nothing calls hideLoadMore
                    // first. With 10 rows per page the branch above runs only while page*10 is
                    // below totalCount: with totalCount 25, page 1 asks for page 2 and page 2 asks
                    // for page 3, but at page 3 (30) the else branch runs.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PartnerFragment.this.refreshLayout.finishLoadMore();
                        }
                    },30000);
                }else{
                    // Also reached while totalCount is still 0; the footer then stays in
                    // no-more-data until lazyLoad resets it.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
    //endregion

    @Override
    public void hideLoadMore() {
        // PartnerView callback that ends the load-more animation ahead of the 30-second fallback.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setAllItemCount(int total) {
        totalCount = total;
    }

    @Override
    public void getNewsList(@Nullable List<IceShopBean> iceShopBeans) {
        // A null list leaves the current rows and views as they are, while an empty list switches
        // to the empty view.
        if(iceShopBeans == null)
            return;
        // 清空
        iceShops.clear();
        // 添加数据
        iceShops.addAll(iceShopBeans);
        // The adapter is only updated for a non-empty list; for an empty one refreshLayout is
        // hidden, so its old rows are not shown.
        if(!iceShops.isEmpty()){
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // adapter is null until initData2 runs, so a reply arriving earlier only fills
            // iceShops.
            if(adapter != null){
                adapter.setItems(iceShops);
            }
        }else{
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreNewsList(@Nullable List<IceShopBean> iceShopBeans) {
        // A null page is ignored without advancing page, so the next load-more asks for the same
        // page again.
        if(iceShopBeans == null)
            return;
        // page counts the pages received, so the next load-more compares page*10 with totalCount
        // using this page included.
        page++;
        // 添加数据
        iceShops.addAll(iceShopBeans);
        // 通知
        if(adapter != null){
            // The whole list is handed over again, not only the new rows.
            adapter.setItems(iceShops);
        }
    }

    /**
     * Detaches this view from the presenter; RedeemNewFragment calls it from refreshChildren and
     * from its onDestroy.
     */
    public void refreshPartners() {
        if(presenter!=null)
            presenter.detachView();
    }

    private void openStoreDetails(int position){
        // Positions at or past the end of iceShops are ignored.
        if(iceShops.isEmpty() || position >= iceShops.size()){
            return;
        }
        IceShopBean iceShopBean = iceShops.get(position);
        Bundle data = new Bundle();
        // The store id is logged as an analytics event, then passed to the details screen under a
        // different key.
        data.putInt("StoreID", iceShopBean.getStoreId());
        EventTracker.getInstance().logEvent(activity, "ENTER_PARTNERS_STORE", data);
        Bundle bundle = new Bundle();
        bundle.putInt("partner_store_id", iceShopBean.getStoreId());
        activity.startActivityIfExists(CoffeeShopDetailsActivity.class, bundle);
    }

    private void openWebsite(int position){
        if(iceShops.isEmpty() || position >= iceShops.size()){
            return;
        }
        IceShopBean iceShopBean = iceShops.get(position);
        NetworkUtils.openUrl(activity, iceShopBean.getWebsite());
    }

    public final void openBrandList(int position){
        if(iceShops.isEmpty() || position >= iceShops.size()){
            return;
        }
        IceShopBean iceShopBean = iceShops.get(position);
        int brandId = iceShopBean.getBrandId();
        iceShopBean.getBrandName();
        // Only a positive brand id opens the brand list; a row with 0 or less does nothing.
        if(brandId > 0){
            Bundle bundle = new Bundle();
            bundle.putInt("brand_id", brandId);
            activity.startActivityIfExists(BrandShopListActivity.class, bundle);
        }
    }
}
