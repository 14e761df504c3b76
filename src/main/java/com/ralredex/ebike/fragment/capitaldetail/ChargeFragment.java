/*
 * Shows CapitalInfo records in a list that grows page by page, asking ChargeInfoPresenter for
 * pages with the value 2, the same value the adapter is given. loadData starts over at page 1, and
 * the ChargeInfoView callbacks take the results: showTotal stores the record count, showChargeInfo
 * replaces the list, appendChargeInfo adds a page and finishRefresh stops the footer. When the
 * list is scrolled to the end, the load-more listener asks for the next page until ten times
 * pageIndex reaches totalCount. Tapping a row opens TransactionDetailsActivity with that row's
 * trade number.
 */
package com.ralredex.ebike.fragment.capitaldetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import app.charge.ChargeInfoPresenter;
import app.charge.ChargeInfoView;

import adapters.CapitalAdapter;

import app.util5.AppHelper;

public class ChargeFragment extends CapitalBaseFragment<CapitalDetailActivity, ChargeInfoPresenter> implements ChargeInfoView {

    public ListView listView;

    public LinearLayout emptyLayout;

    /**
     * 底部加载视图
     **/
    public ClassicsFooter footer;

    public SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; a first page replaces its contents and later pages are
     * added to the end.
     */
    public ArrayList<CapitalInfo> records = new ArrayList<>();
    public CapitalAdapter adapter;
    /**
     * Number of pages held so far; it only advances in appendChargeInfo, so a page that never
     * arrives is requested again on the next load-more.
     */
    public int pageIndex = 1;
    /**
     * Total record count from showTotal; while it is still 0, load-more reports no more data.
     */
    public int totalCount = 0;

    @Override
    public void showChargeInfo(List<CapitalInfo> data) {
        // Replaces rather than merges the records; an empty result hides the list and shows
        // emptyLayout instead.
        records.clear();
        records.addAll(data);
        if (!records.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            if (adapter != null) {
                adapter.updateItems(records);
            }
            // The list has started over, so it is scrolled back to its first row.
            listView.smoothScrollToPosition(0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupViews() {
        // Runs after createContentView, so listView is already set; the adapter gets the same
        // value 2 that the page requests use.
        adapter = new CapitalAdapter(activity, 2);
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
    public ChargeInfoPresenter createPresenter() {
        return new ChargeInfoPresenter(this);
    }

    @Override
    public View createContentView() {
        View chargeLayout = View.inflate(activity, R.layout.layout_charge, null);
        listView = chargeLayout.findViewById(R.id.list_view_charge);
        emptyLayout = chargeLayout.findViewById(R.id.ll_charge_flag);

        bindRefreshViews(chargeLayout);
        initRefreshListener();

        return chargeLayout;
    }

    @Override
    public void finishRefresh() {
        // Stops the load-more footer once the page request has finished; the 30-second task below
        // covers the case where this never runs.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showTotal(int total) {
        totalCount = total;
    }

    @Override
    public void appendChargeInfo(List<CapitalInfo> data) {
        records.addAll(data);
        // A page is counted only when its rows arrive.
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
                    showToast2(getString(R.string.common_text_neterrortryagain));

                    // No request is sent, so the footer is stopped at once.
                    refreshLayout.finishLoadMore();
                    return;
                }

                // 已加载条数未达到总数时才请求下一页
                if (pageIndex * 10 > totalCount || pageIndex * 10 == totalCount) {
                    // Reached when ten times pageIndex is at least totalCount: with totalCount 25,
                    // pageIndex 2 gives 20, so page 3 is requested, while pageIndex 3 gives 30 and
                    // loading ends here.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The next page is requested; pageIndex advances once that page arrives.
                    presenter.loadChargeInfo(pageIndex + 1, 2);

                    // Fallback that stops the footer after 30 seconds, so it cannot spin forever
                    // when no callback arrives.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChargeFragment.this.refreshLayout.finishLoadMore();
                        }
                    }, 30 * 1000);
                }
            }
        });
    }

    private void bindRefreshViews(View chargeLayout) {
        refreshLayout = chargeLayout.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is turned off; the layout is only used to load more rows, which starts
        // on its own at the bottom of the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        footer = chargeLayout.findViewById(R.id.refresh_foot);
        footer.setTextSizeTitle(14.0F);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30.0F);
        footer.setDrawableMarginRight(10.0F);
    }

    public final void openTransactionDetail(int position) {
        // Positions past the last record are ignored; for example, position 5 with five records
        // returns here.
        if (records.isEmpty() || records.size() - 1 < position) return;

        String tradeNo = records.get(position).getTradeNo();
        // Rows without a trade number open nothing.
        if (!TextUtils.isEmpty(tradeNo)) {
            Bundle bundle = new Bundle();
            bundle.putString("trade_no", tradeNo);
            activity.startActivityIfExists(TransactionDetailsActivity.class, bundle);
        }
    }

    public void releasePresenter() {
        // presenter stays null until onCreateView has run, hence the check.
        if (presenter != null) {
            presenter.onDetach();
            presenter.detachView();
        }
    }

    @Override
    public void loadData() {
        if (!AppHelper.isNetworkAvailable(activity)) {
            showToast2(getString(R.string.common_text_neterrortryagain));
            return;
        }
        // Both views stay hidden until showChargeInfo chooses one of them.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        pageIndex = 1;
        // Clears a no-more-data state left from the previous list, so load-more works again after
        // the reset to page 1.
        refreshLayout.setNoMoreData(false);
        presenter.loadChargeInfo(pageIndex, 2);
    }
}
