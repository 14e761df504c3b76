/*
 * Shows a paged list of capital records in a ListView, with load-more paging through a
 * SmartRefreshLayout and pull-to-refresh turned off. loadData resets to page 1 and asks the
 * presenter for it. Through the DepositView callbacks, showCapitalList replaces the list,
 * appendCapitalList adds a further page, and setTotalCount stores the total that the load-more
 * listener compares against pageIndex times 10 to decide whether another page exists. Tapping an
 * item opens its transaction details by trade number.
 */
package com.ralredex.ebike.fragment.capitaldetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bd.DepositPresenter;
import bd.DepositView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.CapitalDetailActivity;
import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.mvvm.ui.fund.TransactionDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import ra.CapitalInfoAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import utils.NetworkUtils;

public class DepositFragment extends CapitalBaseFragment<CapitalDetailActivity, DepositPresenter> implements DepositView {
    public CapitalInfoAdapter adapter;
    /**
     * Rows held by this fragment; the adapter is handed this same list after each change, and item
     * clicks index into it.
     */
    public ArrayList<CapitalInfo> capitalInfos = new ArrayList<>();
    public LinearLayout emptyView;
    public ListView listView;
    /**
     * 1-based number of the last page requested.
     */
    public int pageIndex = 1;
    public ClassicsFooter refreshFooter;
    public SmartRefreshLayout refreshLayout;
    public int totalCount = 0;

    @Override
    public void initAdapter() {
        // listView must already be set by createView before this runs, or setAdapter throws
        // NullPointerException.
        CapitalInfoAdapter capitalInfoAdapter = new CapitalInfoAdapter(this.activity, 1);
        this.adapter = capitalInfoAdapter;
        this.listView.setAdapter(capitalInfoAdapter);
        this.adapter.setOnItemClickListener(new CapitalInfoAdapter.OnItemClickListener() {
            @Override // ra.CapitalInfoAdapter.OnItemClickListener
            public void onItemClick(int i) {
                DepositFragment.this.openTransactionDetail(i);
            }
        });
    }

    private void openTransactionDetail(int i) {
        // Ignores positions past the end: with 3 rows, index 3 gives 3 - 1 < 3 and returns.
        if (this.capitalInfos.isEmpty() || this.capitalInfos.size() - 1 < i) {
            return;
        }
        String tradeNo = this.capitalInfos.get(i).getTradeNo();
        // Rows without a trade number open nothing.
        if (TextUtils.isEmpty(tradeNo)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("trade_no", tradeNo);
        this.activity.openActivity(TransactionDetailsActivity.class, bundle);
    }

    @Override // bd.DepositView
    public void showCapitalList(List<CapitalInfo> list) {
        // Replaces rather than appends; 0 is View.VISIBLE and 8 is View.GONE, so this toggles
        // between the list and the empty view.
        this.capitalInfos.clear();
        this.capitalInfos.addAll(list);
        if (!this.capitalInfos.isEmpty()) {
            this.refreshLayout.setVisibility(0);
            this.emptyView.setVisibility(8);
            CapitalInfoAdapter capitalInfoAdapter = this.adapter;
            if (capitalInfoAdapter != null) {
                capitalInfoAdapter.setData(this.capitalInfos);
            }
            // Scrolls back to the top since the list contents were replaced.
            this.listView.smoothScrollToPosition(0);
        } else {
            this.refreshLayout.setVisibility(8);
            this.emptyView.setVisibility(0);
        }
    }

    @Override // bd.DepositView
    public void appendCapitalList(List<CapitalInfo> list) {
        // Appends to the existing rows and passes the whole list to the adapter again.
        this.capitalInfos.addAll(list);
        CapitalInfoAdapter capitalInfoAdapter = this.adapter;
        if (capitalInfoAdapter != null) {
            capitalInfoAdapter.setData(this.capitalInfos);
        }
    }

    @Override // bd.DepositView
    public void finishLoadMore() {
        this.refreshLayout.finishLoadMore();
    }

    @Override // bd.DepositView
    public void setTotalCount(int i) {
        this.totalCount = i;
    }

    @Override
    @Nullable
    public DepositPresenter createPresenter() {
        return new DepositPresenter(this);
    }

    public void reloadData() {
        DepositPresenter depositPresenter = this.presenter;
        if (depositPresenter != null) {
            depositPresenter.clear();
            this.presenter.start();
        }
    }

    @Override
    public View createView() {
        View inflate = View.inflate(this.activity, R.layout.layout_eposit, null);
        this.listView = (ListView) inflate.findViewById(R.id.list_view_deposit);
        this.emptyView = (LinearLayout) inflate.findViewById(R.id.ll_deposit_flag);
        initRefreshLayout(inflate);
        setupLoadMore();
        return inflate;
    }

    private void initRefreshLayout(View view) {
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off and only load-more at the bottom is used; auto load-more starts
        // it when the end of the list is reached.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableAutoLoadMore(true);
        ClassicsFooter classicsFooter = (ClassicsFooter) view.findViewById(R.id.refresh_foot);
        this.refreshFooter = classicsFooter;
        classicsFooter.setTextSizeTitle(14.0f);
        this.refreshFooter.setProgressResource(R.drawable.loading_2);
        this.refreshFooter.setDrawableProgressSize(30.0f);
        this.refreshFooter.setDrawableMarginRight(10.0f);
    }

    private void setupLoadMore() {
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without a network, a toast is shown and the load-more state is finished at once.
                if (!NetworkUtils.isNetworkAvailable(DepositFragment.this.activity)) {
                    DepositFragment depositFragment = DepositFragment.this;
                    depositFragment.showToast(depositFragment.getString(R.string.common_text_neterrortryagain));
                    refreshLayout.finishLoadMore();
                } else if (DepositFragment.this.pageIndex * 10 <= DepositFragment.this.totalCount && DepositFragment.this.pageIndex * 10 != DepositFragment.this.totalCount) {
                    DepositFragment.this.pageIndex++;
                    DepositFragment.this.presenter.loadCapitalList(DepositFragment.this.pageIndex, 1);
                    // Ends the load-more state after 30 seconds whatever the request does, so the
                    // footer cannot spin indefinitely; finishing it earlier is left to
                    // finishLoadMore.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            DepositFragment.this.refreshLayout.finishLoadMore();
                        }
                    }, 30000L);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void loadData() {
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            showToast(getString(R.string.common_text_neterrortryagain));
            return;
        }
        // Both the list and the empty view stay hidden until the first page arrives;
        // setNoMoreData(false) re-enables load-more after an earlier end.
        this.refreshLayout.setVisibility(8);
        this.emptyView.setVisibility(8);
        this.pageIndex = 1;
        this.refreshLayout.setNoMoreData(false);
        this.presenter.loadCapitalList(this.pageIndex, 1);
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // refreshLayout is null until createView runs, so hints received before the view exists do
        // nothing.
        if (!getUserVisibleHint() || this.refreshLayout == null) {
            return;
        }
        // Becoming visible resets paging to page 1 and reloads page 1, which replaces the list.
        loadData();
    }
}
