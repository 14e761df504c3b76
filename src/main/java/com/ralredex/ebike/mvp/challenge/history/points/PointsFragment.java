/*
 * Shows the paged challenge points history in a RecyclerView inside a SmartRefreshLayout that
 * allows pull-up loading only. lazyLoad resets to page 1 and asks the presenter for it. Results
 * come back through the view callbacks: getHistoryList replaces the list, setAllItemCount records
 * the server total, addMoreHistoryList appends a later page, and hideLoadMore or failOtherReason
 * end a request. Each result switches between the list and an empty placeholder. Load-more
 * compares pages of 10 rows with the total. Row taps toggle an item's expanded state or copy its
 * order number.
 */
package com.ralredex.ebike.mvp.challenge.history.points;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.HistoryPointsAdapter;
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean;
import com.ralredex.ebike.fragment.challenge.HistoryBaseFragment;
import com.ralredex.ebike.mvp.challenge.history.ChallengeHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import utils.NetworkUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class PointsFragment extends HistoryBaseFragment<ChallengeHistoryActivity, PointsPresenterImpl> implements PointsView {

    public RecyclerView recyclerView;
    public HistoryPointsAdapter adapter;
    /**
     * Every loaded row across all pages. The adapter is handed this whole list again after each
     * change.
     */
    public ArrayList<ChallengePointsHistroyBean> points = new ArrayList<>();
    /**
     * Number of the last page received. It starts at 1 and only addMoreHistoryList raises it.
     */
    public int pageIndex=1;
    public ClassicsFooter footer;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    /**
     * Row total from setAllItemCount. While it is 0, load-more ends with no more data.
     */
    public int totalCount=0;

    @Override
    public void setAllItemCount(int count) {
        totalCount=count;
    }

    @Nullable
    @Override
    public PointsPresenterImpl createPresenter() {
        return new PointsPresenterImpl(this);
    }

    @Override
    public View createContentView() {
        // Views are looked up and listeners set here, and initData relies on recyclerView already
        // being assigned.
        View view = View.inflate(activity, R.layout.layout_points_history, null);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyLayout=view.findViewById(R.id.ll_charge_flag_clg_his_points);
        // refreshLayout
        initRefreshLayout(view);
        // 上拉加载
        setupLoadMore();
        return view;
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout_clg_his_points);
        // Pull-down refresh is off, so new data arrives only through lazyLoad and pull-up
        // load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        footer = view.findViewById(R.id.refresh_foot_clg_his_points);
        footer.setTextSizeTitle(14);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30);
        footer.setDrawableMarginRight(10);
    }

    @Override
    public void lazyLoad() {
        // When offline only a toast appears, and the current list and visibility stay as they are.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast(getString(R.string.common_text_neterrortryagain));
            return;
        }
        // Both views stay hidden until getHistoryList or failOtherReason picks which one to display.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageIndex=1;
        // Clears an earlier "no more data" state so the footer can load again after the reset.
        refreshLayout.setNoMoreData(false);
        presenter.getHistoryPoints(pageIndex);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HistoryPointsAdapter(activity);

        adapter.setOnClickItemListener(new HistoryPointsAdapter.OnHistoryClickListener() {
            @Override
            public void onExpandClick(int position) {
                toggleExpand(position);
            }

            @Override
            public void onCopyClick(int position) {
                copyOrderNo(position);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getHistoryList(List<ChallengePointsHistroyBean> data) {
        points.clear();
        // Replaces rather than appends, because this is page 1. A null data argument would throw
        // in addAll.
        points.addAll(data);
        if (!points.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if(adapter!=null){
                adapter.updateData(points);
            }
            // After a fresh first page, the list scrolls back to the top.
            recyclerView.smoothScrollToPosition(0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failOtherReason(){
        // Any other failure shows the empty placeholder instead of the list.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the host activity's onDestroy. It is skipped if no presenter was created.
     */
    public void releasePresenter(){
        if (presenter != null) {
            presenter.destory();
            presenter.detachView();
        }
    }

    @Override
    public void addMoreHistoryList(List<ChallengePointsHistroyBean> data) {
        // Advances only on arrival. From pageIndex 1 a request for page 2 is sent, and this sets
        // pageIndex to 2 when that page lands.
        pageIndex++;
        points.addAll(data);
        if (adapter != null) {
            adapter.updateData(points);
        }
    }

    @Override
    public void hideLoadMore() {
        refreshLayout.finishLoadMore();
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
                // The two checks amount to pageIndex*10 < totalCount. With totalCount 25: at
                // pageIndex 1, 10 < 25, so page 2 is requested; at pageIndex 3, 30 > 25, so there
                // is no more data. With totalCount 20 at pageIndex 2, 20 == 20 also stops.
                if ((pageIndex * 10) <= totalCount
                        && (pageIndex * 10) != totalCount) {
                    // Asks for the next page; pageIndex only moves on once that page has arrived.
                    presenter.getHistoryPoints(pageIndex + 1);
                    // Stops the footer after 30 seconds in case hideLoadMore never arrives for
                    // this request.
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

    public final void toggleExpand(int position) {
        // Positions outside the loaded list are ignored.
        if (position >= 0 && !points.isEmpty() && position < points.size()) {
            ChallengePointsHistroyBean item = points.get(position);
            item.setExpand(!item.getExpand());
            if (adapter != null) adapter.updateData(points);
        }
    }

    public final void copyOrderNo(int position) {
        if (position >= 0 && !points.isEmpty() && position < points.size()) {
            String orderNo = points.get(position).getOrderNo();
            // An empty or null order number copies nothing and shows no toast.
            if (TextUtils.isEmpty(orderNo)) return;
            NetworkUtils.copyToClipboard(orderNo, activity);
            showToast(getString(R.string.common_text_copysuccess));
        }
    }
}
