/*
 * Lists CapitalInfo records page by page, using CapitalListPresenter with the value 3, which the
 * adapter also receives. loadData resets to page 1 and requests it, and the CapitalListView
 * callbacks receive the results: showTotal keeps the record count, showCapitalInfo fills the list
 * or shows the empty view, appendCapitalInfo adds a later page and showLoadingMore stops the
 * footer. The load-more listener requests further pages until ten times pageIndex reaches
 * totalCount. Tapping a row opens TransactionDetailsActivity for that row's trade number.
 */
package com.ralredex.ebike.fragment.capitaldetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.capital.CapitalListPresenter;
import app.capital.CapitalListView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.CapitalDetailActivity;
import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.mvvm.ui.fund.TransactionDetailsActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import adapters.CapitalAdapter;

import app.util5.AppHelper;

public class CostFragment extends CapitalBaseFragment<CapitalDetailActivity, CapitalListPresenter> implements CapitalListView {

    public ListView listView;

    public LinearLayout emptyLayout;

    /**
     * 底部加载视图
     **/
    public ClassicsFooter footer;


    public SmartRefreshLayout refreshLayout;
    /**
     * Records shown by the adapter; they are cleared for a first page and extended for each later
     * page.
     */
    public ArrayList<CapitalInfo> records = new ArrayList<>();
    public CapitalAdapter adapter;
    /**
     * Pages received so far; only appendCapitalInfo moves it forward, so a page request that fails
     * is repeated on the next scroll to the end.
     */
    public int pageIndex = 1;
    /**
     * Set by showTotal; until it arrives it stays 0, which makes load-more stop at once with no
     * more data.
     */
    public int totalCount = 0;

    @Override
    public void showCapitalInfo(List<CapitalInfo> data) {
        // The whole list is replaced; when the result is empty, the list is hidden and emptyLayout
        // is shown.
        records.clear();
        records.addAll(data);
        if (!records.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            if (adapter != null) {
                adapter.updateItems(records);
            }
            // The list now begins again at its first page, so it scrolls back to the top.
            listView.smoothScrollToPosition(0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupViews() {
        // listView already exists here because createContentView runs first; 3 is the same value
        // passed with each page request.
        adapter = new CapitalAdapter(activity, 3);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CapitalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openTransactionDetail(position);
            }
        });
    }

    @Nullable
    @Override
    public CapitalListPresenter createPresenter() {
        return new CapitalListPresenter(this);
    }

    @Override
    public View createContentView() {
        View costLayout = View.inflate(activity, R.layout.layout_cost, null);
        listView = costLayout.findViewById(R.id.list_view_cost);
        emptyLayout = costLayout.findViewById(R.id.ll_cost_flag);

        bindRefreshViews(costLayout);
        initRefreshListener();

        return costLayout;
    }

    @Override
    public void showLoadingMore() {
        // Despite its name, this only ends the footer's loading state; the 30-second task below is
        // the fallback.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showTotal(int total) {
        totalCount = total;
    }

    @Override
    public void appendCapitalInfo(List<CapitalInfo> data) {
        records.addAll(data);
        // Counted here, after the rows arrive, and not when the request is sent.
        pageIndex++;
        if (adapter != null) {
            adapter.updateItems(records);
        }
    }

    private void initRefreshListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!AppHelper.isNetworkAvailable(activity)) {
                    showToast2(activity.getString(R.string.common_text_neterrortryagain));

                    // No request is sent, so the footer is stopped at once.
                    refreshLayout.finishLoadMore();
                    return;
                }

                // 已加载条数未达到总数时才请求下一页
                if (pageIndex * 10 > totalCount || pageIndex * 10 == totalCount) {
                    // Taken when ten times pageIndex reaches totalCount: for totalCount 30,
                    // pageIndex 2 gives 20 and page 3 is requested, while pageIndex 3 gives
                    // exactly 30 and stops.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The next page is requested; pageIndex advances once that page arrives.
                    presenter.loadCapitalPage(pageIndex + 1, 3);

                    // Ends the footer after 30 seconds in case the page request never reports
                    // back.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CostFragment.this.refreshLayout.finishLoadMore();
                        }
                    }, 30 * 1000);
                }
            }
        });
    }

    private void bindRefreshViews(View costLayout) {
        refreshLayout = costLayout.findViewById(R.id.smart_refresh_layout);
        // Only bottom loading is enabled, and it starts automatically once the list is scrolled to
        // its end.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        footer = costLayout.findViewById(R.id.refresh_foot);
        footer.setTextSizeTitle(14.0F);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30.0F);
        footer.setDrawableMarginRight(10.0F);
    }

    private void openTransactionDetail(int position) {
        // Ignores a position at or past the record count, such as position 3 when only three
        // records are held.
        if (records.isEmpty() || records.size() - 1 < position) return;

        String tradeNo = records.get(position).getTradeNo();
        // Nothing opens for a row whose trade number is null or empty.
        if (!TextUtils.isEmpty(tradeNo)) {
            Bundle bundle = new Bundle();
            bundle.putString("trade_no", tradeNo);
            activity.startActivityIfExists(TransactionDetailsActivity.class, bundle);
        }
    }

    public void releasePresenter() {
        // The null check covers a call made before onCreateView has created the presenter.
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
    }

    @Override
    public void loadData() {
        if (!AppHelper.isNetworkAvailable(activity)) {
            showToast2(getString(R.string.common_text_neterrortryagain));
            return;
        }
        // The list and the empty view both stay hidden until showCapitalInfo decides which one to
        // show.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        pageIndex = 1;
        // Reopens loading after an earlier finishLoadMoreWithNoMoreData, since paging starts again
        // from page 1.
        refreshLayout.setNoMoreData(false);
        presenter.loadCapitalPage(pageIndex, 3);
    }

}
