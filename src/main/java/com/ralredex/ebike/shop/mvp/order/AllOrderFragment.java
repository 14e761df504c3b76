/*
 * Shows shop orders as a paged list with a load-more footer and an empty-state layout. loadData
 * asks the presenter for page 1. The presenter answers through getOrderList, which replaces the
 * list, or through addMoreOrderList, which appends and advances pageNum. setAllItemCount stores
 * the server total that decides whether more pages exist. Row taps open the detail or pay page, or
 * show a confirm dialog that deletes through the presenter or confirms receipt through OrderVM;
 * both successes reload page 1.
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
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;

import java.util.ArrayList;
import java.util.List;

public class AllOrderFragment extends ShopBaseFragment<ProductOrderListActivity, OrderListPresenterImpl> implements OrderListView{
    public RecyclerView orderRecyclerView;
    public ArrayList<ShopOrderDetail> orders = new ArrayList<>();
    public ShopOrderAdapter adapter;
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public ClassicsFooter footer;
    /**
     * Row index saved when delete is tapped; the delete dialog reads it only on confirm.
     */
    public int selectedPosition = -1;
    public String selectedOrderNo;
    /**
     * Last page loaded so far; only addMoreOrderList advances it, so a failed page leaves it
     * unchanged.
     */
    public int pageNum = 1;
    /**
     * Server-reported order total, updated after each successful page response.
     */
    public int totalCount = 0;


    public OrderVM orderViewModel;
    public CommonDialog3 clearDialog,receiveDialog;

    @Nullable
    @Override
    public OrderListPresenterImpl initPresenter() {
        // The LiveData observers are registered here, against this fragment's lifecycle, before
        // the presenter is created.
        initViewModel();
        return new OrderListPresenterImpl(this);
    }

    @Override
    public void doBusiness(MessageEvent messageEvent) {

    }

    @Override
    public View initView() {

        View view =  View.inflate(mActivity, R.layout.layout_all_order_list, null);
        orderRecyclerView = view.findViewById(R.id.rv_order_list);
        emptyLayout = view.findViewById(R.id.ll_no_content);

        initRefreshViews(view);
        initListener();

        return view;
    }

    @Override
    public void upData() {

    }

    private void initListener(){
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

                if(!CommonUtil.isNetworkAvailable(mActivity)){
                    showToast(getString(R.string.common_text_neterrortryagain));
                    // no request is sent, so stop the loading footer now
                    layout.finishLoadMore();
                    return;
                }

                // Each page is counted as ten orders. With totalCount 25, at pageNum 2 the check
                // 20 < 25 requests page 3; at pageNum 3, 30 > 25 ends paging. With totalCount 20
                // at pageNum 2, the equality branch ends paging without a request.
                if(pageNum * 10 <= totalCount) {
                    if(pageNum * 10 == totalCount){
                        layout.finishLoadMoreWithNoMoreData();
                    }else {
                        presenter.getOrderList(pageNum + 1, -1);
                        // If no response has finished the footer within 30 seconds, this stops it.
                        layout.getLayout().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishLoadMore();
                            }
                        },30 * 1000);
                    }
                } else
                    layout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private void initRefreshViews(View view) {

        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off, so only loadData reloads the first page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);

        footer = view.findViewById(R.id.refresh_foot);
        footer.setTextSizeTitle(14);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30f);
        footer.setDrawableMarginRight(10f);
    }

    /**
     * 点击订单详情
     */
    private void showOrderDetail(int position){
        if(orders.isEmpty() || position >= orders.size()){
            return;
        }

        ShopOrderDetail orderDetail = orders.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("product_order_no",orderDetail.getOrderNo());
        bundle.putBoolean("product_order_no_from_result",false);
        mActivity.goToActivity(OrderStatusDetailActivity.class, bundle);
    }

    public final void deleteOrder(int position){

        if(orders.isEmpty() || position < 0 || position >= orders.size()){
            return;
        }

        ShopOrderDetail orderDetail = orders.get(position);
        presenter.deleteAwOrder(orderDetail.getOrderNo());
    }

    public final void openPayPage(int position){
        if(orders.isEmpty() || position >= orders.size()){
            return;
        }

        ShopOrderDetail orderDetail = orders.get(position);

        Bundle bundle = new Bundle();
        bundle.putInt("pay_type",7);
        bundle.putString("order_no",orderDetail.getOrderNo());
        bundle.putDouble("pay_amount", orderDetail.getAmount());
        mActivity.goToActivity(OrderPayActivity.class, bundle);
    }

    @Override
    public void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        orderRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ShopOrderAdapter(mActivity);
        orderRecyclerView.setAdapter(adapter);

        // Positions from the adapter index orders, because the adapter is always refreshed from
        // this same list.
        adapter.setListener(new ShopOrderAdapter.OnClickOrderItemListener() {
            @Override
            public void clickItem(int position) {
                showOrderDetail(position);
            }

            @Override
            public void delete(int position) {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity,"ORDER_LIST_DELETE",null);
                selectedPosition = position;
                showClearDialog();
            }

            @Override
            public void goPay(int position) {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity,"ORDER_LIST_TO_PAY",null);
                openPayPage(position);
            }

            @Override
            public void receive(int position) {
                receiveOrder(position);
            }
        });

    }

    @Override
    public void getOrderList(List<ShopOrderDetail> orders) {
        L.e("request_order","订单列表 -------------------------------》" + orders.size());
        // A page-1 result replaces the list rather than merging, and an empty result switches to
        // the empty layout.
        this.orders.clear();
        this.orders.addAll(orders);
        if(!this.orders.isEmpty()){
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            if(adapter != null){
                adapter.refreshData(this.orders);
            }
            // A fresh first page starts scrolled to the top.
            orderRecyclerView.smoothScrollToPosition(0);
        }else{
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreOrderList(List<ShopOrderDetail> orders) {
        L.e("request_order","订单列表加载 -------------------------------》" + orders.size());
        // pageNum is bumped before appending, so the next load-more check uses the page just
        // received.
        pageNum++;
        this.orders.addAll(orders);
        if(adapter != null){
            adapter.refreshData(this.orders);
        }
    }

    @Override
    public void setAllItemCount(int allItemCount) {
        L.e("request_order","订单列表总数 -------------------------------》" + allItemCount);
        this.totalCount = allItemCount;
    }

    @Override
    public void hideLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void deleteSuccess() {
        // Reloading from page 1 drops the deleted order and refreshes the total.
        this.loadData();
    }

    @Override
    public void failOtherReason() {
        // The presenter calls this when page 1 cannot load (no network, no token, or a failed
        // request), so the empty layout doubles as the error state.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        if(!CommonUtil.isNetworkAvailable(mActivity)){
            showToast(mActivity.getString(R.string.common_text_neterrortryagain));
            return;
        }
        // Both views stay hidden until the page-1 response decides which one to show.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageNum = 1;

        // Clears any earlier no-more-data state so the footer can load again after a reload.
        refreshLayout.setNoMoreData(false);
        // A status of -1 makes the presenter leave out the shipping filter.
        presenter.getOrderList(pageNum,-1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the tab becomes visible, load-more is re-enabled, and paging restarts at 1 only if
        // the list is empty. The list itself is not reloaded here.
        if(getUserVisibleHint() && refreshLayout != null){

            if(orders.isEmpty()) pageNum = 1;
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void getNotifyDestroy() {
        if(presenter != null){
            // destory has an empty body in OrderListPresenterImpl.
            presenter.destory();
            presenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Open confirm dialogs are closed whenever the fragment pauses.
        if(clearDialog != null){
            clearDialog.close();
        }

        if(receiveDialog != null){
            receiveDialog.close();
        }
    }

    private void initViewModel(){

        orderViewModel = new ViewModelProvider(this).get(OrderVM.class);

        orderViewModel.getOrderReceive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String order) {
               // A receipt confirmation shows a toast and reloads page 1 so the list reflects the
               // change.
               showToast2();
               loadData();
            }
        });

        orderViewModel.getException().observe(this, new Observer<Exception>() {
            @Override
            public void onChanged(Exception exception) {
                showToast(exception.toString());
            }
        });

        orderViewModel.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo result) {
                if (result == null) return;

                // Code 3 goes to tokenInvalid, the same handling the presenter gives that code.
                if (result.getCode() == 3) {
                    tokenInvalid(result.getMsg());
                } else {
                    defaultHandle(result.getCode(), result.getMsg());
                }

            }
        });

        orderViewModel.getShowPb().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showPb(msg);
            }
        });

        orderViewModel.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hide) {
                if(hide) hidePb();
            }
        });
    }

    private void showClearDialog(){

        // Built once and reused. Confirm reads selectedPosition at click time, so it deletes the
        // row whose delete was tapped last.
        if(clearDialog == null){
            clearDialog = new CommonDialog3().buide(mActivity, new CommonDialog3.OnClickCommonListener() {
                @Override
                public void onClickCancle() {

                }

                @Override
                public void onClickConfirm() {

                    deleteOrder(selectedPosition);
                }
            }).setCanceledOnTouchOutside(false)
                    .setTitleMsg(getString(R.string.common_text_clearda))
                    .setMsg("");
        }

        clearDialog.show();
    }

    public final void receiveOrder(int position){

        if(orders.isEmpty() || position >= orders.size()){
            return;
        }

        ShopOrderDetail orderDetail = orders.get(position);
        // Kept in a field because the reused receive dialog reads it on confirm, not when the
        // dialog is built.
        selectedOrderNo = orderDetail.getOrderNo();

        if(TextUtils.isEmpty(selectedOrderNo)) return;

        // Later taps show the existing dialog again; only selectedOrderNo has changed.
        if(receiveDialog != null){
            receiveDialog.show();
            return;
        }

        receiveDialog = new CommonDialog3().buide(mActivity, new CommonDialog3.OnClickCommonListener() {
            @Override
            public void onClickCancle() {

            }

            @Override
            public void onClickConfirm() {

                // The request goes out only when a token is ready, and the order number is checked
                // again at confirm time.
                if(readySendRequestWithToken()
                  && orderViewModel != null
                  && !TextUtils.isEmpty(selectedOrderNo)){

                    orderViewModel.orderReceiveConfirm(getLoginToken(),
                            selectedOrderNo);
                }
            }
        }).setTitleMsg("")
                .setMsg(getString(R.string.common_text_receivegoods))
                .setCanceledOnTouchOutside(false)
                .show();
    }
}
