/*
 * Shows the user's own write-off records for a chosen time range as a list that loads ten at a
 * time, and exports them to a spreadsheet file. lazyLoad and reloadWithTimeRange reset page to 1
 * and request the first page. The presenter answers with showTotal, which sets totalCount, then
 * showCoupons to replace the list or appendCoupons to extend it. onQueryError rolls page back.
 * page, totalCount, records and the startTime/endTime range are shared by these paths. Export
 * first checks storage permission, then requestExport, and showExportData downloads the returned
 * URL under a timestamped file name.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.my;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.clicks.ThrottledClickListener;

import app.mvp.underwrite.UnderWriteExportPresenter;
import app.mvp.underwrite.UnderWriteExportView;

import app.util5.PermissionHelper;
import app.util5.Logger;
import app.util5.AppHelper;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class MyRecorderFragment extends CoffeeRecordsBaseFragment<CoffeeShopRecordsActivity, UnderWriteExportPresenter>
        implements UnderWriteExportView {

    public SmartRefreshLayout refreshLayout;
    public ClassicsFooter footer;
    public RecyclerView recyclerView;
    public UnderWriteAdapter adapter;
    public LinearLayout totalLayout, exportLayout, emptyLayout;
    public TextView totalText;
    public ArrayList<UnderWriteInfoBean> records = new ArrayList<>();
    /**
     * 1-based page number of the most recently requested page.
     */
    public int page = 1;
    /**
     * Set by showTotal and used to decide whether another page exists.
     */
    public int totalCount = 0;
    /**
     * Range sent with every list and export request; it stays 0 until setTimeRange or
     * reloadWithTimeRange assigns it.
     */
    public long startTime;
    public long endTime;

    @Override
    public View createContentView() {
        View view = View.inflate(activity, R.layout.layout_my_record_fragment, null);
        recyclerView = view.findViewById(R.id.recycle_view);
        totalLayout = view.findViewById(R.id.ll_total);
        totalText = view.findViewById(R.id.tv_total);
        exportLayout = view.findViewById(R.id.ll_export);
        emptyLayout = view.findViewById(R.id.ll_cost_flag);

        initRefreshViews(view);
        initListeners();

        return view;
    }

    @Override
    public void initView() {
        initAdapter();
    }

    @Override
    public void onExportError() {

    }

    public final void initRefreshViews(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off; reloading happens only through lazyLoad or reloadWithTimeRange.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);

        footer = view.findViewById(R.id.refresh_foot);
        footer.setTextSizeTitle(14.0F);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30.0F);
        footer.setDrawableMarginRight(10.0F);
    }

    @Override
    public void lazyLoad() {
        // Without a network the current list is left as it is and no request is made.
        if (!AppHelper.isNetworkAvailable(activity)) {
            showToast2(getString(R.string.common_text_neterrortryagain));
            return;
        }
        // Both the list and the empty view are hidden until the response decides which one to
        // show.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        page = 1;
        // Clears any earlier no-more-data state so scrolling can load pages again.
        refreshLayout.setNoMoreData(false);
        presenter.requestUnderWriteInfo(page, 0, startTime, endTime);
        Logger.logTagged("request", "MyRecorderFragment --------------------->loadData()");
    }

    private void initListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!AppHelper.isNetworkAvailable(activity)) {
                    showToast2(getString(R.string.common_text_neterrortryagain));
                    // No request is sent, so the footer is stopped at once; page is left
                    // unchanged.
                    refreshLayout.finishLoadMore();
                    return;
                }

                // Pages hold 10 records; load the next one only while more remain
                if (page * 10 <= totalCount && page * 10 != totalCount) {
                    // With totalCount 25, page 2 gives 20 < 25, so page 3 is requested. At page 3,
                    // 30 > 25 ends loading. With totalCount 20 at page 2, the equality check also
                    // ends it.
                    page++;
                    presenter.requestUnderWriteInfo(page, 0, startTime, endTime);
                    // A fallback that stops the footer after 30 seconds if no response has stopped
                    // it sooner.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyRecorderFragment.this.refreshLayout.finishLoadMore();
                        }
                    }, 30000L);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        exportLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                // Without storage permission, the click only asks the host activity for it and
                // sends no export request.
                if (PermissionHelper.isStorageGranted(activity)) {
                    presenter.requestExport(0, startTime, endTime);
                } else {
                    if (activity != null) {
                        activity.requestStoragePermission(null);
                    }
                }
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once and keeps the same records list, so later views reuse it.
        if (adapter == null) {
            adapter = new UnderWriteAdapter(activity, records);
            adapter.setOnclickRedeemItemListener(new UnderWriteAdapter.OnRedeemClickListener() {
                @Override
                public void onRedeemClick(int itemId) {
                    openDetail(itemId);
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    @Nullable
    public UnderWriteExportPresenter createPresenter() {
        return new UnderWriteExportPresenter(this);
    }

    @Override
    public void showCoupons(List<UnderWriteInfoBean> list) {
        // Replaces the list with a first page. An empty result hides the totals and shows the
        // empty view.
        records.clear();
        records.addAll(list);
        if (!records.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if (adapter != null) adapter.setItems(records);
            // Returns to the top because this is a fresh first page.
            recyclerView.smoothScrollToPosition(0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearCoupons() {
        // Only stops the load-more footer; records are not cleared.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showTotal(int i) {
        totalCount = i;
        // The count is passed as a string into the format resource.
        totalText.setText(String.format(getString(R.string.common_text_totalarti), String.valueOf(totalCount)));
    }

    @Override
    public void appendCoupons(List<UnderWriteInfoBean> list) {
        // Later pages are added after the existing records.
        records.addAll(list);
        if (adapter != null) adapter.setItems(records);
    }

    public void retryPresenterLoad() {
        if (presenter != null) presenter.detachView();
    }

    public void reloadWithTimeRange(long startTime, long endTime) {
        // Does nothing once detached or before a presenter exists, so the range is not stored in
        // those cases.
        if (isDetached() || presenter == null) return;
        this.startTime = startTime;
        this.endTime = endTime;
        page = 1;
        refreshLayout.setNoMoreData(false);
        presenter.requestUnderWriteInfo(page, 0, startTime, endTime);
    }

    /**
     * Only stores the range; the next lazyLoad or reload request uses it.
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void showExportData(@Nullable UnderWriteOffExportBean underWriteOffExportBean) {
        if (underWriteOffExportBean != null) {
            String url = underWriteOffExportBean.getUrl();
            // A missing bean or an empty URL means nothing is downloaded.
            if (!TextUtils.isEmpty(url)) {
                presenter.downloadExport(url, buildExportFileName());
            }
        }
    }

    public String buildExportFileName() {
        // The name has the form "anywheel_writerOff_" + timestamp + "_my.xls", so each export gets
        // a distinct name down to the second.
        return "anywheel_writerOff_" + getCurrentTimestamp() + "_my.xls";
    }

    public String getCurrentTimestamp() {
        // Uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return formatter.format(new Date());
    }

    public final void openDetail(int itemId) {
        // itemId is used as a position in records, and positions past the end are ignored.
        if (!records.isEmpty() && itemId < records.size()) {
            UnderWriteInfoBean bean = records.get(itemId);
            Bundle bundle = new Bundle();
            bundle.putInt("under_write_id", bean.getId());
            activity.startActivityIfExists(UnderWriteDetailActivity.class, bundle);
        }
    }

    @Override
    public void onQueryError() {
        // Rolls back the increment from load-more so the same page is requested again next time.
        // Page 1 is never decremented.
        if (page > 1) page--;
        if (records.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
