/*
 * Shows the paged redeem history in a RecyclerView inside a SmartRefreshLayout with pull-up
 * loading only. lazyLoad resets to page 1 and requests it. The view callbacks then handle the
 * results: getHistoryList replaces the rows, setAllItemCount stores the total, addMoreHistoryList
 * appends a page, and hideLoadMore or failOtherReason finish a request. The list and an empty
 * placeholder are swapped depending on whether rows exist. Load-more assumes pages of 10 rows.
 */
package com.ralredex.ebike.mvp.challenge.history.redeem;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.HistoryRedeemAdapter2;
import com.ralredex.ebike.bean.data.RedeemHistoryBean;
import com.ralredex.ebike.fragment.challenge.HistoryBaseFragment;
import com.ralredex.ebike.mvp.challenge.history.ChallengeHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import utils.NetworkUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class RedeemHistoryFragment extends HistoryBaseFragment<ChallengeHistoryActivity, RedeemHistoryPresenterImpl> implements RedeemHistoryView {

    public RecyclerView recyclerView;
    public HistoryRedeemAdapter2 adapter;
    /**
     * All rows loaded so far, given whole to the adapter through setHistoryList after each change.
     */
    public ArrayList<RedeemHistoryBean> redeemRecords = new ArrayList<>();
    /**
     * Last page received. It is 1 after lazyLoad and grows only in addMoreHistoryList.
     */
    public int pageIndex=1;
    public ClassicsFooter footer;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    /**
     * Server total. At 0, before setAllItemCount runs, every load-more ends with no more data.
     */
    public int totalCount=0;

    @Nullable
    @Override
    public RedeemHistoryPresenterImpl createPresenter() {
        return new RedeemHistoryPresenterImpl(this);
    }

    @Override
    public View createContentView() {
        // Must run before initData, which uses the recyclerView found here.
        View view = View.inflate(activity, R.layout.layout_redeem_history, null);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyLayout=view.findViewById(R.id.ll_charge_flag_clg_his_redeem);
        // refreshLayout
        initRefreshLayout(view);
        // 上拉加载
        setupLoadMore();
        return view;
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout_clg_his_redeem);
        // Only pull-up loading is enabled; pull-down refresh is off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        footer = view.findViewById(R.id.refresh_foot_clg_his_redeem);
        footer.setTextSizeTitle(14);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30);
        footer.setDrawableMarginRight(10);
    }

    @Override
    public void lazyLoad() {
        // When offline, the toast is the only effect and the current list stays on screen.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast(getString(R.string.common_text_neterrortryagain));
            return;
        }
        // Both views stay hidden until getHistoryList or failOtherReason decides which one is shown.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageIndex=1;
        // Lets the footer load again after an earlier load reached the end.
        refreshLayout.setNoMoreData(false);
        presenter.getHistoryRedeems(pageIndex);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Unlike the points page, rows here have no click listener.
        adapter = new HistoryRedeemAdapter2(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getHistoryList(List<RedeemHistoryBean> data) {
        redeemRecords.clear();
        // Page 1 replaces all earlier rows. A null data argument would throw in addAll.
        redeemRecords.addAll(data);
        if (!redeemRecords.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if(adapter!=null){
                adapter.setHistoryList(redeemRecords);
            }
            recyclerView.smoothScrollToPosition(0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failOtherReason() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void releasePresenter(){
        // The host activity calls this from onDestroy. A missing presenter is skipped.
        if (presenter != null) {
            presenter.destory();
            presenter.detachView();
        }
    }

    @Override
    public void addMoreHistoryList(List<RedeemHistoryBean> data) {
        // Raising pageIndex here, on arrival, means a failed request leaves it unchanged and the
        // same page is asked for again.
        pageIndex++;
        redeemRecords.addAll(data);
        if (adapter != null) {
            adapter.setHistoryList(redeemRecords);
        }
    }

    @Override
    public void hideLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setAllItemCount(int count) {
        totalCount=count;
    }

    private void setupLoadMore() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout1) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    showToast(getString(R.string.common_text_neterrortryagain));
                    // no request is sent, so stop the loading footer now
                    refreshLayout1.finishLoadMore();
                    return;
                }
                // Same rule as pageIndex*10 < totalCount: with 15 rows, page 2 is requested from
                // pageIndex 1, and at pageIndex 2 (20 > 15) the footer shows no more data.
                if ((pageIndex * 10) <= totalCount
                        && (pageIndex * 10) != totalCount) {
                    // Asks for the next page; pageIndex only moves on once that page has arrived.
                    presenter.getHistoryRedeems(pageIndex + 1);
                    // A 30-second fallback that stops the footer if hideLoadMore never comes.
                    refreshLayout1.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore();
                        }
                    }, 30000);
                } else {
                    refreshLayout1.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

}
