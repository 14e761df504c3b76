/*
 * Shows one tab of shop orders as a paged list, getting pages and deletions through
 * OrderListPresenterImpl and receipt confirmation through OrderVM. loadData resets to page 1 and
 * asks the presenter for the first page. The presenter answers through getOrderList,
 * setAllItemCount, addMoreOrderList, failOtherReason, hideLoadMore or deleteSuccess, and these
 * update orderList, the adapter and which view is visible. Load-more asks for the next page only
 * while the total count says more items remain. Deleting and confirming receipt each go through a
 * confirm dialog, and each success reloads the list from page 1.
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

public class PostalFragment extends ShopBaseFragment<ProductOrderListActivity, OrderListPresenterImpl> implements OrderListView  {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    /**
     * Orders currently shown: the first page replaces the contents and later pages are appended.
     * The adapter is handed this same list on every refresh.
     */
    private ArrayList<ShopOrderDetail> orderList =new ArrayList<>();
    /**
     * Row picked for deletion, -1 until a delete is tapped; the clear dialog's confirm reads it at
     * tap time.
     */
    private int selectedPosition =-1;
    /**
     * Last page loaded, counting from 1; the load-more check treats each page as 10 items.
     */
    private int page=1;
    /**
     * Total order count from setAllItemCount; while it is 0, load-more finds no further page.
     */
    private int totalCount=0;

    private ShopOrderAdapter orderAdapter;

    private CommonDialog3 clearDialog;
    private CommonDialog3 receiveDialog;

    private ClassicsFooter footer;
    private OrderVM viewModel;

    /**
     * Kept in a field because receiveDialog is built once and its confirm listener reads whichever
     * order number was stored last.
     */
    private String selectedOrderNo;


    @Override
    @Nullable
    public OrderListPresenterImpl initPresenter() {
        // The LiveData observers are registered here, before the presenter exists, with this
        // fragment as their lifecycle owner.
        initViewModel();
        return new OrderListPresenterImpl(this);
    }

    @Override
    public void doBusiness(MessageEvent messageEvent) {
    }

    @Override
    public void upData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only once the view exists. While no orders are shown it resets paging so the next
        // load-more starts after page 1, but it does not reload by itself.
        if (getUserVisibleHint() && smartRefreshLayout!=null){
            if (orderList.isEmpty()) page = 1;
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public View initView() {

        View view = View.inflate(mActivity, R.layout.layout_postal_order_list, null);

        recyclerView = view.findViewById(R.id.rv_order_list);
        emptyView = view.findViewById(R.id.ll_no_content) ;
        initRefreshViews(view);
        initListener();

        return view;
    }

    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!CommonUtil.isNetworkAvailable(mActivity)){
                    showToast(getString(R.string.common_text_neterrortryagain));
                    // Without network no request is sent, so the footer is closed at once.
                    refreshLayout.finishLoadMore();
                    return;
                }

                // Together the two tests mean page*10 < totalCount. Example: page 2 and totalCount
                // 25 gives 20 < 25, so page 3 is requested; totalCount 20 gives no more data.
                if (page*10<= totalCount && page*10!= totalCount){
                    // page is not advanced here; addMoreOrderList advances it once the page
                    // arrives, so a failed request retries the same page.
                    presenter.getOrderList(page+1,1);
                    // Fallback that closes the footer after 30 seconds if hideLoadMore never
                    // arrives.
                    refreshLayout.getLayout().postDelayed(() -> smartRefreshLayout.finishLoadMore(), 3000*10);
                }
                else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void initViewModel() {
        // The ViewModel is scoped to this fragment, so each fragment instance gets its own
        // OrderVM.
        viewModel = new ViewModelProvider(this).get(OrderVM.class);

        viewModel.getOrderReceive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Runs after a receipt confirmation succeeds; the reload then shows the order's
                // new state from page 1.
                showToast2();
                loadData();//刷新列表
            }
        });
        viewModel.getException().observe(this, new Observer<Exception>() {
            @Override
            public void onChanged(Exception exception) {
                showToast(exception.toString());
            }
        });

        viewModel.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo responseBody) {
                // A null error body is ignored.
                if (responseBody==null)
                    return;

                // 3: token 失效
                if (responseBody.getCode()== 3){
                    tokenInvalid(responseBody.getMsg());
                }
                else {
                    // Any code other than 3 goes to the shared handler with its message.
                    defaultHandle(responseBody.getCode(),responseBody.getMsg());
                }
            }
        });
        viewModel .getShowPb().observe(this, new Observer<String>(){
            @Override
            public void onChanged(String s) {
                showPb(s);
            }
        });

        viewModel.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hide) {
                if (hide)
                    hidePb();
            }
        });

    }

    @Override
    public void initData() {
        // The adapter is created here, after initView, so callbacks that check orderAdapter for
        // null skip the refresh until then.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        orderAdapter = new ShopOrderAdapter(mActivity);
        recyclerView.setAdapter(orderAdapter);
        // Each callback receives a row position that indexes orderList; the handlers it calls
        // check that the position is in range before reading it.
        orderAdapter.setListener(new ShopOrderAdapter.OnClickOrderItemListener() {
            @Override
            public void clickItem(int position) {
                openOrderDetail(position);
            }

            @Override
            public void goPay(int position) {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity,"ORDER_LIST_TO_PAY",null);
                goToPay(position);
            }

            @Override
            public void delete(int position) {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity,"ORDER_LIST_DELETE",null);
                selectedPosition = position;
                showClearDialog();
            }

            @Override
            public void receive(int position) {
                showReceiveDialog(position);
            }
        });
    }

    private void initRefreshViews(View rootView) {
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off; the list grows only through the footer, which loads more on its
        // own when scrolled to the end.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        footer = rootView.findViewById(R.id.refresh_foot);
        footer.setTextSizeTitle(14);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30f);
        footer.setDrawableMarginRight(10f);
    }

    @Override
    public void loadData() {
        if (!CommonUtil.isNetworkAvailable(mActivity)){
            showToast(mActivity.getString(R.string.common_text_neterrortryagain));
            return;
        }

        // Both views stay hidden while the first page loads; getOrderList or failOtherReason then
        // shows one of them.
        smartRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        page = 1;
        // Clears a no-more-data state left by an earlier last page so the footer can load again.
        smartRefreshLayout.setNoMoreData(false);
        presenter.getOrderList(page,1);
    }

    /**
     * 获取订单列表
     * @param orderList 订单列表
     */
    @Override
    public void getOrderList(List<ShopOrderDetail> orderList) {
        // This callback carries the first page, so the list is replaced rather than appended.
        this.orderList.clear();
        this.orderList.addAll(orderList);
        if (!this.orderList.isEmpty()){
            smartRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (orderAdapter!=null){
                orderAdapter.refreshData(this.orderList);
            }

            // After a reload the list scrolls back to the top.
            recyclerView.smoothScrollToPosition(0);
        }
        else {
            smartRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAllItemCount(int count) {
        totalCount = count;
    }

    @Override
    public void failOtherReason() {
        smartRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void addMoreOrderList(List<ShopOrderDetail> orderDetailList) {
        // This is the only place page is advanced, so it stays in step with the pages actually
        // received.
        page++;
        orderList.addAll(orderDetailList);
        if (orderAdapter!=null){
            orderAdapter.refreshData(orderList);
        }
    }

    @Override
    public void getNotifyDestroy() {
        if (presenter!=null){
            // The activity calls this from its onDestroy to release the presenter and then detach
            // this view.
            presenter.destory();
            presenter.detachView();
        }
    }

    @Override
    public void deleteSuccess() {
        loadData();//刷新列表
    }

    private void deleteOrder(int selectedPosition) {
        // The range check skips the initial -1 and positions that no longer exist after the list
        // was reloaded.
        if (!orderList.isEmpty() && selectedPosition>=0 && selectedPosition < orderList.size()){
            ShopOrderDetail shopOrderDetail = orderList.get(selectedPosition);
            presenter.deleteAwOrder(shopOrderDetail.getOrderNo());
        }
    }

    private void goToPay(int position) {
        // The order's number and amount go into the bundle for the payment screen.
        if (!orderList.isEmpty() && position<orderList.size()){
            ShopOrderDetail shopOrderDetail = orderList.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("pay_type", 7);//支付类型
            bundle.putString("order_no", shopOrderDetail.getOrderNo());
            bundle.putDouble("pay_amount",shopOrderDetail.getAmount());
            mActivity.goToActivity(OrderPayActivity.class, bundle);
        }
    }

    private void openOrderDetail(int position) {
        if (!orderList.isEmpty() && position < orderList.size()){
            ShopOrderDetail shopOrderDetail = orderList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("product_order_no",shopOrderDetail.getOrderNo());
            bundle.putBoolean("product_order_no_from_result",false);
            mActivity.goToActivity(OrderStatusDetailActivity.class, bundle);
        }
    }

    private void showReceiveDialog(int position) {
        if (!orderList.isEmpty() && position < orderList.size()){

            ShopOrderDetail shopOrderDetail = orderList.get(position);
            selectedOrderNo = shopOrderDetail.getOrderNo();
            // Orders without an order number get no dialog.
            if (TextUtils.isEmpty(selectedOrderNo))
                return;

            // The existing dialog is reused; its listener reads selectedOrderNo, so it confirms
            // the order chosen most recently.
            if (receiveDialog!=null){
                receiveDialog.show();
            }
            else {
                receiveDialog = new CommonDialog3().buide(mActivity, new CommonDialog3.OnClickCommonListener() {
                    @Override
                    public void onClickCancle() {
                    }

                    @Override
                    public void onClickConfirm() {
                        // Stops without a request when readySendRequestWithToken returns false.
                        if (!readySendRequestWithToken())
                            return;

                        if (viewModel==null) return;
                        if (TextUtils.isEmpty(selectedOrderNo)) return;

                        // The result returns through the getOrderReceive observer, which reloads
                        // the list.
                        viewModel.orderReceiveConfirm(getLoginToken(), selectedOrderNo);
                    }
                })
                        .setTitleMsg("")
                        .setMsg(getString(R.string.common_text_receivegoods))
                        .setCanceledOnTouchOutside(false)
                        .show();
            }
        }
    }

    private void showClearDialog() {
        // Built once; later deletes reuse it and confirm on whatever selectedPosition holds at tap
        // time.
        if (clearDialog==null){
            clearDialog = new CommonDialog3().buide(mActivity, new CommonDialog3.OnClickCommonListener() {
                @Override
                public void onClickCancle() {
                }

                @Override
                public void onClickConfirm() {
                    deleteOrder(selectedPosition);
                }
            })
                    .setCanceledOnTouchOutside(false)
                    .setTitleMsg(getString(R.string.common_text_clearda))
                    .setMsg("");
        }
        clearDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both dialogs are closed when the fragment pauses, so neither stays open while it is in
        // the background.
        if (clearDialog!=null){
            clearDialog.close();
        }
        if (receiveDialog!=null){
            receiveDialog.close();
        }
    }
}
