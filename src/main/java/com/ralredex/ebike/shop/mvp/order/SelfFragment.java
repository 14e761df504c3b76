/*
 * Shows a paged list of shop orders and lets each row open its detail, start payment, delete the
 * order or confirm receipt. Listing and deleting go through OrderListPresenterImpl, which reports
 * back through getOrderList, addMoreOrderList, setAllItemCount, hideLoadMore, deleteSuccess and
 * failOtherReason. Confirming receipt goes through OrderVM instead, whose LiveData is observed
 * here. The base class builds the view, then the presenter (which also wires the view model), then
 * the adapter, and calls loadData when the tab is visible. Both a delete and a receipt
 * confirmation reload the list from page 1 once they succeed.
 */
package com.ralredex.ebike.shop.mvp.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;
import com.ralredex.ebike.dialog.CommonDialog3;
import com.ralredex.ebike.event.MessageEvent;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvvm.ui.shop.OrderVM;
import com.ralredex.ebike.shop.adapter.ShopOrderAdapter;
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SelfFragment extends ShopBaseFragment<ProductOrderListActivity, OrderListPresenterImpl> implements OrderListView {
    public RecyclerView         recyclerView;
    public SmartRefreshLayout   refreshLayout;
    public LinearLayout         emptyView;
    /**
     * Backing list for the adapter: replaced by page 1 results, appended to by later pages, and
     * indexed by the adapter's row positions in every click handler.
     */
    public ArrayList<ShopOrderDetail> orders = new ArrayList<>();
    public ShopOrderAdapter     orderAdapter;
    /**
     * Row picked for deletion, -1 until a delete is tapped; set before the clear dialog opens and
     * read when its confirm button is tapped.
     */
    public int selectedPosition = -1;
    /**
     * Last page loaded, counted from 1; reset to 1 by loadData and raised only in addMoreOrderList
     * once a further page has arrived.
     */
    public int page = 1;
    /**
     * Total order count from setAllItemCount; if it stays 0, load-more always reports no more
     * data.
     */
    public int totalCount = 0;
    public CommonDialog3 clearDialog;

    /**
     * Built on first use and reshown afterwards; pendingOrderNo holds the order it confirms.
     */
    public CommonDialog3 receiveDialog;
    public String pendingOrderNo;
    public ClassicsFooter footer;
    public OrderVM viewModel;

    @Override
    public void upData() {

    }

    /**
     * Called by the base class from onCreateView after initView, so OrderVM and its observers are
     * ready before initData and loadData run.
     */
    @Override
    @Nullable
    public OrderListPresenterImpl initPresenter() {
        observeViewModel();
        return new OrderListPresenterImpl(SelfFragment.this);
    }

    @Override
    public void setAllItemCount(int count) {
        this.totalCount = count;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-enables the footer whenever the tab is shown, so it can load again after an earlier
        // "no more data" state; paging restarts only while no orders are shown. super has already
        // run and may have called loadData.
        if (getUserVisibleHint()) {
            if (refreshLayout!=null){
                if (orders.isEmpty()) page = 1;
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    /**
     * Runs before the presenter exists; the load-more listener set here reads presenter only when
     * it fires.
     */
    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.layout_self_order_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_order_list);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_no_content);
        initRefreshViews(view);
        initListener();
        return view;
    }

    /**
     * Runs after the presenter is set; the adapter starts empty and gets rows from getOrderList,
     * and each callback's pos indexes orders.
     */
    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        orderAdapter = new ShopOrderAdapter(mActivity);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setListener(new ShopOrderAdapter.OnClickOrderItemListener() {
            @Override
            public void clickItem(int pos) {
                openOrderDetail(pos);
            }

            @Override
            public void goPay(int pos) {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity, "ORDER_LIST_TO_PAY", null);
                payOrder(pos);
            }

            @Override
            public void delete(int pos) {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity, "ORDER_LIST_DELETE", null);
                // Kept in the field because the shared clear dialog's confirm handler reads it
                // later.
                selectedPosition = pos;
                showClearConfirmDialog();
            }

            @Override
            public void receive(int pos) {
                showReceiveDialog(pos);
            }


        });

    }

    /**
     * 删除
     */
    private void deleteOrder(int selectedPosition) {
        // Positions outside orders, such as the -1 default, are ignored; on success the
        // presenter's deleteSuccess reloads page 1.
        if (!orders.isEmpty()) {
            if (selectedPosition >= 0 && selectedPosition < orders.size()) {
                ShopOrderDetail orderList = orders.get(selectedPosition);
                presenter.deleteAwOrder(orderList.getOrderNo());
            }
        }
    }

    /**
     * Opens OrderPayActivity with a bundle carrying pay_type 7, the row's order number and its
     * amount.
     */
    private void payOrder(int selectedPosition) {
        if (!orders.isEmpty()) {
            if (selectedPosition < orders.size()) {
                ShopOrderDetail product = orders.get(selectedPosition);
                Bundle bundle = new Bundle();
                bundle.putInt("pay_type", 7);
                bundle.putString("order_no", product.getOrderNo());
                bundle.putDouble("pay_amount", product.getAmount());
                mActivity.goToActivity(OrderPayActivity.class, bundle);
            }
        }
    }

    /**
     * Opens OrderStatusDetailActivity for the row's order number, with the from-result flag set to
     * false.
     */
    private void openOrderDetail(int selectedPosition) {
        if (!orders.isEmpty()) {
            if (selectedPosition < orders.size()) {
                ShopOrderDetail order = orders.get(selectedPosition);
                Bundle bundle = new Bundle();
                bundle.putString("product_order_no", order.getOrderNo());
                bundle.putBoolean("product_order_no_from_result", false);
                mActivity.goToActivity(OrderStatusDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void loadData() {
        // Offline, only a toast is shown, and the current rows and page stay as they are.
        if (!CommonUtil.isNetworkAvailable(mActivity)) {
            showToast(mActivity.getString(R.string.common_text_neterrortryagain));
            return;
        }
        // Both views stay hidden until getOrderList or failOtherReason shows one of them.
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // Reset before the request so that the next load-more asks for page 2; clearing
        // no-more-data lets the footer load again.
        page = 1;
        refreshLayout.setNoMoreData(false);
        presenter.getOrderList(page, 0);
    }

    @Override
    public void getOrderList(List<ShopOrderDetail> data) {
        // Replaces all rows with page 1; an empty result shows the empty view instead of the list.
        orders.clear();
        orders.addAll(data);
        if (!orders.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (orderAdapter != null) {
                orderAdapter.refreshData(orders);
            }
            // Back to the top because every row was replaced.
            recyclerView.smoothScrollToPosition(0);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreOrderList(List<ShopOrderDetail> data) {
        // page rises only here: with page 2 loaded, load-more requests page 3 and this sets page
        // to 3. Rows are appended without deduplication.
        page++;
        orders.addAll(data);
        if (orderAdapter != null) {
            orderAdapter.refreshData(orders);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only closes the dialogs; the objects are kept and reshown on the next tap.
        if (clearDialog != null) {
            clearDialog.close();
        }
        if (receiveDialog != null) {
            receiveDialog.close();
        }

    }

    @Override
    public void doBusiness(MessageEvent event) {

    }

    @Override
    public void hideLoadMore() {
        // Ends the load-more spinner when the presenter calls it; otherwise the 30-second post in
        // initListener ends it.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void deleteSuccess() {
        // Reloads from page 1 rather than removing the row, so rows and positions come fresh from
        // the first page.
        loadData();
    }

    @Override
    public void failOtherReason() {
        // A failed load shows the empty view and hides any rows already loaded.
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getNotifyDestroy() {
        // Releases the presenter by calling destory first and then detachView.
        if (presenter != null) {
            presenter.destory();
            presenter.detachView();
        }
    }

    /**
     * 确认收货
     */
    private void showReceiveDialog(int pos) {
        if (!orders.isEmpty()) {
            if (pos < orders.size()) {
                ShopOrderDetail orderList = orders.get(pos);//得到订单号
                pendingOrderNo = orderList.getOrderNo();
                // Rows with no order number get no dialog.
                if (TextUtils.isEmpty(pendingOrderNo)) {
                    return;
                }
                // Reshown as is; its confirm handler reads pendingOrderNo at tap time, so it acts
                // on the row just set above.
                if (receiveDialog != null) {
                    receiveDialog.show();
                    return;
                }
                receiveDialog = new CommonDialog3().buide(mActivity, new CommonDialog3.OnClickCommonListener() {
                    @Override
                    public void onClickCancle() {

                    }

                    @Override
                    public void onClickConfirm() {
                        // Without network or a login token the tap does nothing and shows no
                        // message; otherwise the result arrives through the orderReceive LiveData.
                        if (readySendRequestWithToken()) {
                            if (viewModel != null) {
                                if (!TextUtils.isEmpty(pendingOrderNo)) {
                                    viewModel.orderReceiveConfirm(getLoginToken(), pendingOrderNo);
                                }

                            }
                        }
                    }
                }).setTitleMsg("").setMsg(getString(R.string.common_text_receivegoods)).setCanceledOnTouchOutside(false).show();
            }
        }
    }

    private void initRefreshViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off, so the layout serves only to load more at the bottom, started
        // automatically when the list end is reached.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);

        footer = (ClassicsFooter) view.findViewById(R.id.refresh_foot);
        footer.setTextSizeTitle(14);//底部刷新文字大小
        footer.setProgressResource(R.drawable.loading_2);//底部刷新 小图标
        footer.setDrawableProgressSize(30.0f);//底部刷新 小图标大小
        footer.setDrawableMarginRight(10);//底部刷新 小图标距离文字右边距离
    }

    private void initListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //获取可用的网络状态
                if (!CommonUtil.isNetworkAvailable(mActivity)) {
                    showToast(getString(R.string.common_text_neterrortryagain));
                    // no request is sent, so stop the loading footer now
                    refreshLayout.finishLoadMore();//关闭刷新
                    return;
                }
                //如果订单总数小于等于page*10,或者等于说明没有下一页,返回
                if (page * 10 <= totalCount && page * 10 != totalCount) {
                    //获取下一页的数据
                    presenter.getOrderList(page + 1, 0);
                    // The check above amounts to page*10 < totalCount, assuming 10 rows a page:
                    // with totalCount 25, pages 1 and 2 request the next page, and at page 3 (30)
                    // the footer shows no more data; with exactly 20, page 2 stops. The posted
                    // runnable ends the spinner after 30 seconds if nothing else has.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SelfFragment.this.refreshLayout.finishLoadMore();//关闭刷新
                        }
                    }, 30000L);
                } else {
                    // Also reached while totalCount is still 0.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }


        });
    }

    private void observeViewModel() {
        // OrderVM is scoped to this fragment, and each observer is bound to the fragment's
        // lifecycle.
        viewModel = new ViewModelProvider(this).get(OrderVM.class);
        viewModel.getOrderReceive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A confirmed receipt shows the custom toast, then reloads page 1 so the order's
                // new state appears.
                showToast2();
                loadData();
            }
        });
        viewModel.getException().observe(this, new Observer<Exception>() {
            @Override
            public void onChanged(Exception e) {
                showToast(e.toString());
            }
        });
        viewModel.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo resultVo) {
                if (resultVo == null) return;
                // Code 3 goes to tokenInvalid, which logs out and opens the login screen; other
                // codes go to the host activity through defaultHandle.
                if (resultVo.getCode() == 3) {
                    tokenInvalid(resultVo.getMsg());
                } else {
                    defaultHandle(resultVo.getCode(), resultVo.getMsg());
                }
            }
        });
        viewModel.getShowPb().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showPb(msg);
            }
        });
        viewModel.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hide) {
                if (hide) hidePb();
            }
        });
    }

    /**
     * 点击清除
     */
    private void showClearConfirmDialog() {
        // Built once; confirm reads selectedPosition at tap time, so the reused dialog deletes the
        // row from the latest delete tap.
        if (clearDialog == null) {
            clearDialog = new CommonDialog3().buide(mActivity, new CommonDialog3.OnClickCommonListener() {
                @Override
                public void onClickCancle() {

                }

                @Override
                public void onClickConfirm() {
                    deleteOrder(selectedPosition);
                }
            }).setCanceledOnTouchOutside(false).setTitleMsg(getString(R.string.common_text_clearda)).setMsg("");
        }
        clearDialog.show();
    }

}
