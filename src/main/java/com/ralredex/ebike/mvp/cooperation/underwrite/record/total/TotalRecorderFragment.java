/*
 * Shows a paged list of underwrite records for a chosen time range and exports that range to a
 * spreadsheet. The presenter loads pages and reports back through setUnderWriteList (first page),
 * appendUnderWriteList (later pages), setTotal and onListFinished. The records list is shared with
 * the adapter, while page, total, startTime and endTime are kept between calls. createContentView
 * must bind the views and the refresh layout before initView builds the RecyclerView, and lazyLoad
 * or loadByTimeRange start each new query at page 1.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.total;

import underwrite.UnderWritePresenter;
import underwrite.UnderWriteView;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralredex.ebike.adapter.UnderWriteAdapter;
import com.ralredex.ebike.bean.data.UnderWriteInfoBean;
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean;
import com.ralredex.ebike.fragment.CoffeeRecordsBaseFragment;
import com.ralredex.ebike.mvp.cooperation.underwrite.detail.UnderWriteDetailActivity;
import com.ralredex.ebike.mvp.cooperation.underwrite.record.CoffeeShopRecordsActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.clicks.ThrottledClickListener;

import app.util5.PermissionHelper;
import app.util5.Logger;
import app.util5.AppHelper;

public class TotalRecorderFragment extends CoffeeRecordsBaseFragment<CoffeeShopRecordsActivity, UnderWritePresenter> implements UnderWriteView {

    public LinearLayout totalLayout;
    public TextView totalText;
    public LinearLayout exportLayout;
    public RecyclerView recyclerView;
    public UnderWriteAdapter adapter;

    /**
     * The adapter is built with this same list, and later updates use clear and addAll, so the
     * list instance stays the same for the life of the fragment.
     */
    public ArrayList<UnderWriteInfoBean> records = new ArrayList<>();

    /**
     * One-based page index; load-more compares it against total, treating each page as ten
     * records.
     */
    public int page = 1;
    public int total = 0;
    /**
     * The time range is sent with every list load and with export; it is set through setTimeRange
     * or loadByTimeRange.
     */
    public long startTime;
    public long endTime;
    public SmartRefreshLayout refreshLayout;
    public ClassicsFooter footer;
    public LinearLayout emptyLayout;

    /**
     * A stale or out-of-range position is ignored, so a tap during a reload cannot index past the
     * end of the list.
     */
    private void openDetail(int position) {
        if (records.isEmpty() || position >= records.size())
            return;

        UnderWriteInfoBean bean = records.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("under_write_id", bean.getId());
        activity.startActivityIfExists(UnderWriteDetailActivity.class, bundle);
    }

    @Nullable
    @Override
    public UnderWritePresenter createPresenter() {
        return new UnderWritePresenter(this);
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    public void requestData() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public View createContentView() {
        // initRefreshLayout has to run before initListeners, because the load-more listener is
        // registered on refreshLayout.
        View view = View.inflate(activity, R.layout.layout_total_record_fragment, null);

        recyclerView = view.findViewById(R.id.recycle_view);
        totalLayout = view.findViewById(R.id.ll_total);
        totalText = view.findViewById(R.id.tv_total);
        exportLayout = view.findViewById(R.id.ll_export);
        emptyLayout = view.findViewById(R.id.ll_cost_flag);
        initRefreshLayout(view);
        initListeners();
        return view;
    }

    /**
     * 日期时间（精确到秒）
     */
    public String getTimestamp() {
        // Second resolution, so two exports within the same second get the same file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(new Date());
    }

    private void initListeners() {
        // The load-more path posts finishLoadMore() 30 seconds later, whether or not the
        // response has arrived.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!AppHelper.isNetworkAvailable(activity)) {
                    showToast2(getString(R.string.common_text_neterrortryagain));
                    refreshLayout.finishLoadMore();
                    return;
                }

                // This is the same as page * 10 < total: with page 2 and total 25, 20 < 25 so page
                // 3 is requested; with total 20, 20 equals 20 so the footer shows no more data.
                if (page * 10 <= total && page * 10 != total) {
                    page += 1;
                    // The page is advanced before the request; if the request fails,
                    // onListFinished steps it back.
                    presenter.loadUnderWriteList(page, 1, startTime, endTime);
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TotalRecorderFragment.this.refreshLayout.finishLoadMore();
                        }
                    }, 30000);
                } else
                    refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        exportLayout.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick() {

                // Without storage permission it only asks for it and exports nothing; the user has
                // to tap export again once permission is granted.
                if (PermissionHelper.isStorageGranted(activity)) {
                    presenter.exportUnderWriteList(1, startTime, endTime);
                } else {
                    if (activity != null) {
                        activity.requestStoragePermission(null);
                    }
                }
            }
        });

    }

    @Override
    public void appendUnderWriteList(List<UnderWriteInfoBean> beans) {
        // Later pages are added to the end of the list; the empty and list visibility is left as
        // it is.
        records.addAll(beans);

        if (adapter != null)
            adapter.setItems(records);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created only once, so calling initView again reuses it and its click
        // listener and only resets the layout manager.
        if (adapter == null) {
            adapter = new UnderWriteAdapter(activity, records);
            adapter.setOnclickRedeemItemListener(new UnderWriteAdapter.OnRedeemClickListener() {
                @Override
                public void onRedeemClick(int position) {
                    openDetail(position);
                }
            });
        }
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void clearUnderWriteList() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setUnderWriteList(List<UnderWriteInfoBean> beans) {
        // The first page replaces all records; an empty result hides the list and the total and
        // shows the empty layout instead.
        records.clear();
        records.addAll(beans);
        if (!records.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (adapter != null)
                adapter.setItems(records);
            // Scrolls back to the top, because the new result set may be shorter than the old
            // scroll position.
            recyclerView.smoothScrollToPosition(0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTotal(int total) {
        this.total = total;
        // The string resource has one placeholder, and the total is filled into it as text.
        totalText.setText(String.format(getString(R.string.common_text_totalarti), String.valueOf(this.total)));
    }

    @Override
    public void onExportFinished() {
    }

    @Override
    public void showExportResult(@Nullable UnderWriteOffExportBean bean) {
        // A null result or an empty URL ends the export without starting a download.
        if (bean != null) {
            String url = bean.getUrl();

            if (!TextUtils.isEmpty(url)) {
                presenter.downloadUnderWriteXls(url, getExportFileName());
            }
        }
    }

    public String getExportFileName() {
        // Output looks like a fixed prefix, then yyyyMMdd_HHmmss, then _total.xls.
        return "anywheel_writerOff_" + getTimestamp() + "_total.xls";
    }

    @Override
    public void lazyLoad() {
        // When offline, only a toast is shown; the views and page stay as they are.
        if (!AppHelper.isNetworkAvailable(activity)) {
            showToast2(getString(R.string.common_text_neterrortryagain));
            return;
        }

        // Both the list and the empty layout are hidden until the presenter answers, and the
        // no-more-data flag is cleared so load-more can work again.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        page = 1;
        refreshLayout.setNoMoreData(false);
        presenter.loadUnderWriteList(page, 1, startTime, endTime);
        Logger.logTagged("request", "TotalRecorderFragment" + " --------------------->loadData()");
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is turned off; fresh data comes only from lazyLoad or loadByTimeRange.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        footer = view.findViewById(R.id.refresh_foot);
        footer.setTextSizeTitle(14);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30);
        footer.setDrawableMarginRight(10);
    }

    @Override
    public void onListFinished() {
        // A failed page is asked for again on the next load-more. A non-empty list is shown again,
        // since lazyLoad hid it.
        if (page > 1) page--;
        if (records.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike lazyLoad, this skips the network check and leaves view visibility as it is, but it
     * also stores the new range for later pages and exports.
     */
    public void loadByTimeRange(long start, long end) {
        // Fragment 已分离或 presenter 为 null 时跳过
        if (isDetached() || presenter == null) return;

        this.startTime = start;
        this.endTime = end;
        page = 1;
        refreshLayout.setNoMoreData(false);
        presenter.loadUnderWriteList(page, 1, start, end);
    }

    /**
     * Only stores the range; nothing is loaded until lazyLoad or the next load-more.
     */
    public void setTimeRange(long start, long end) {
        this.startTime = start;
        this.endTime = end;
    }
}
