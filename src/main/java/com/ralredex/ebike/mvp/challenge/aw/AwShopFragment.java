/*
 * Shows a two-column grid of shop products with paged loading, along with cart, profile and
 * pending-order entries whose badges follow a ViewModel. initView binds the views and wires the
 * click handlers and the load-more footer, and initData builds the grid over productList. The
 * presenter sends pages through getNewsList, which replaces the list, and addMoreNewsList, which
 * appends to it, and sends the total through setAllItemCount; the load-more handler checks that
 * total against pageNum to decide whether another page exists. loadData restarts at page 1, and
 * onResume asks the ViewModel for fresh cart and pending counts.
 */
package com.ralredex.ebike.mvp.challenge.aw;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.AwShopProductAdapter;
import com.ralredex.ebike.bean.data.shop.ShopProductInfo;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.GridLayoutDecoration;
import com.ralredex.ebike.event.MessageEvent;
import com.ralredex.ebike.fragment.challenge.ChallengeBaseFragment;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvvm.ui.shop.ShopCartVM;
import com.ralredex.ebike.shop.activity.ShopProfileActivity;
import com.ralredex.ebike.shop.mvp.order.ProductOrderListActivity;
import com.ralredex.ebike.shop.mvp.product.cart.ShopCartListActivity;
import com.ralredex.ebike.shop.mvp.product.details.ProductDetailsActivity;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;
import com.ralredex.lib_base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * AW 商城 Fragment
 */
public class AwShopFragment extends ChallengeBaseFragment<ChallengeRewardActivity, AwShopPresenterImpl> implements AwShopView {

    public SmartRefreshLayout refreshLayout;
    public ClassicsFooter footer;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public LinearLayout cartLayout;
    public LinearLayout profileLayout;
    public AppTextView noMoreText;

    // 购物车数量相关
    public View cartDot4;
    /**
     * For each cart count, exactly one of cartDot4, cartDot8 and cartDot14 is made visible:
     * cartDot4 for none or zero, cartDot8 for 1 to 9, and cartDot14 for 10 and above.
     */
    public View cartDot8;
    public View cartDot14;
    public AppTextView cartCountText;
    
    // 待处理订单数量相关
    public LinearLayout pendingCountLayout;
    /**
     * These follow the same three-way mapping as the cart views, driven by the pending-order
     * count.
     */
    public View pendingDot4;
    public View pendingDot8;
    public View pendingDot14;
    public AppTextView pendingCountText;

    /**
     * This same list object goes to the adapter at construction and on each refresh, and presenter
     * results are cleared into or appended to it in place.
     */
    public ArrayList<ShopProductInfo> productList = new ArrayList<>();
    public AwShopProductAdapter productAdapter;

    /**
     * pageNum is the 1-based page last requested, and totalCount is the item total reported by the
     * presenter, which stays 0 until setAllItemCount runs.
     */
    public int pageNum = 1;
    public int totalCount = 0;

    public ShopCartVM cartViewModel;

    @Nullable
    @Override
    public AwShopPresenterImpl initPresenter() {
        // The observers are registered against getViewLifecycleOwner, which AndroidX only provides
        // once the fragment's view exists, so initPresenter has to run after view creation; the
        // observers also write to views bound in initView.
        observeViewModels();
        return new AwShopPresenterImpl(this);
    }

    @Override
    public void doBusiness(MessageEvent mesgevent) {
        LogUtil.getInstance().e("challenge", "AwShopFragment -----------> 收到消息");
    }

    @Override
    public void upData() {

    }

    @Override
    public void initData() {
        LogUtil.getInstance().e("challenge", "initData() -----------> AwShopFragment");
        setupRecyclerView();
    }

    @Override
    public View initView() {
        LogUtil.getInstance().e("challenge", "initView() -----------> AwShopFragment");
        View view = View.inflate(mActivity, R.layout.layout_aw_shop_fragment, null);

        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        footer = view.findViewById(R.id.refresh_foot);
        recyclerView = view.findViewById(R.id.recycle_view);
        emptyLayout = view.findViewById(R.id.ll_empty);
        cartLayout = view.findViewById(R.id.ll_cart);
        profileLayout = view.findViewById(R.id.ll_profile);
        noMoreText = view.findViewById(R.id.tv_no_more);

        cartDot4 = view.findViewById(R.id.v_4);
        cartDot8 = view.findViewById(R.id.v_8);
        cartDot14 = view.findViewById(R.id.v_14);
        cartCountText = view.findViewById(R.id.tv_count);
        
        // 初始化待处理订单数量相关视图
        pendingCountLayout = view.findViewById(R.id.ll_pending_count);
        pendingDot4 = view.findViewById(R.id.vp_4);
        pendingDot8 = view.findViewById(R.id.vp_8);
        pendingDot14 = view.findViewById(R.id.vp_14);
        pendingCountText = view.findViewById(R.id.tv_pending_count);

        // Both setup methods use the fields bound just above, so they must come after the
        // findViewById calls.
        setupBottomEntries();
        setupRefreshLayout();

        return view;
    }

    @Override
    public void getNotifyDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void setupRecyclerView() {
        // The column count of 2 here must match the span count passed to GridLayoutDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(layoutManager);

        GridLayoutDecoration decoration = new GridLayoutDecoration(
                getResources().getDimension(R.dimen.dp_9),
                getResources().getDimension(R.dimen.dp_9),
                2,
                false);
        recyclerView.addItemDecoration(decoration);

        // Clearing first means a repeated initData starts the new adapter with an empty list.
        productList.clear();
        productAdapter = new AwShopProductAdapter(mActivity, productList);
        productAdapter.setOnclickItemListener(new AwShopProductAdapter.OnclickItemListener() {
            @Override
            public void onClickItem(int position) {
                openProductDetail(position);
            }
        });
        recyclerView.setAdapter(productAdapter);
    }

    private void setupRefreshLayout() {
        // Pull-to-refresh is off, so loadData is the only way back to page 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);

        footer.setTextSizeTitle(14);
        footer.setProgressResource(R.drawable.loading_2);
        footer.setDrawableProgressSize(30);
        footer.setDrawableMarginRight(10);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!CommonUtil.isNetworkAvailable(mActivity)) {
                    showToast(getString(R.string.common_text_neterrortryagain));
                    // Without network no request is sent, so the footer is stopped at once.
                    // pageNum is not advanced, so the next attempt asks for the same page.
                    refreshlayout.finishLoadMore();
                    return;
                }

                // 每页 10 条,还有剩余数据时加载下一页
                if ((pageNum * 10 <= totalCount) && (pageNum * 10 != totalCount)) {
                    pageNum++;
                    presenter.getAwShopProductList(pageNum);
                    // This stops the footer after 30 seconds if hideLoadMore has not been called
                    // by then.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore();
                        }
                    }, 30000L);
                } else {
                    // Load-more stays disabled and the no-more text stays visible until loadData
                    // turns load-more on again.
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setEnableLoadMore(false);
                    noMoreText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void observeViewModels() {
        cartViewModel = new ViewModelProvider(this).get(ShopCartVM.class);

        cartViewModel.getCartCountInfo().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // A missing, zero or negative count hides the number and leaves only the smallest
                // dot visible.
                if (count == null || count <= 0) {
                    cartCountText.setVisibility(View.GONE);
                    cartDot4.setVisibility(View.VISIBLE);
                    cartDot8.setVisibility(View.GONE);
                    cartDot14.setVisibility(View.GONE);
                } else {
                    if (count <= 9) {
                        cartCountText.setText("" + count);
                        cartCountText.setVisibility(View.VISIBLE);
                        cartCountText.setBackgroundResource(R.drawable.circle_ff5842_15);
                        cartDot4.setVisibility(View.GONE);
                        cartDot8.setVisibility(View.VISIBLE);
                        cartDot14.setVisibility(View.GONE);
                    } else {
                        // Counts of 10 and above are capped to the text "9+" and use the widest
                        // dot and a different background.
                        cartCountText.setText("9+");
                        cartCountText.setVisibility(View.VISIBLE);
                        cartCountText.setBackgroundResource(R.drawable.color_f74c31_400);
                        cartDot4.setVisibility(View.GONE);
                        cartDot8.setVisibility(View.GONE);
                        cartDot14.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 监听待处理订单数量
        cartViewModel.getPendingCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // The pending count uses the same mapping as the cart badge: hidden at 0 or less,
                // the digit for 1 to 9, and "9+" above that.
                if (count == null || count <= 0) {
                    pendingCountText.setVisibility(View.GONE);
                    pendingDot4.setVisibility(View.VISIBLE);
                    pendingDot8.setVisibility(View.GONE);
                    pendingDot14.setVisibility(View.GONE);
                } else {
                    if (count <= 9) {
                        pendingCountText.setText("" + count);
                        pendingCountText.setVisibility(View.VISIBLE);
                        pendingCountText.setBackgroundResource(R.drawable.circle_ff5842_15);
                        pendingDot4.setVisibility(View.GONE);
                        pendingDot8.setVisibility(View.VISIBLE);
                        pendingDot14.setVisibility(View.GONE);
                    } else {
                        pendingCountText.setText("9+");
                        pendingCountText.setVisibility(View.VISIBLE);
                        pendingCountText.setBackgroundResource(R.drawable.color_f74c31_400);
                        pendingDot4.setVisibility(View.GONE);
                        pendingDot8.setVisibility(View.GONE);
                        pendingDot14.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void openProductDetail(int position) {
        // Clicks whose position is past the end of productList are ignored, for example one
        // arriving after a shorter first page has replaced the list.
        if (productList.isEmpty() || position >= productList.size()) {
            return;
        }
        
        ShopProductInfo productInfo = productList.get(position);
        if (mActivity != null) {
            Bundle bundle = new Bundle();
            // The detail screen receives only the product id, under the key "aw_product_id".
            bundle.putLong("aw_product_id", productInfo.getId());
            mActivity.goToActivity(ProductDetailsActivity.class, bundle);
        }
    }

    @Override
    public void getNewsList(@Nullable List<ShopProductInfo> shopProductInfos) {
        // A null result leaves the current list and the visibility of both layouts unchanged.
        if (shopProductInfos == null) return;

        // A first page replaces everything, and an empty one swaps the grid for emptyLayout.
        productList.clear();
        productList.addAll(shopProductInfos);

        if (!productList.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            if (productAdapter != null) {
                productAdapter.refreshChallengeList(productList);
            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreNewsList(@Nullable List<ShopProductInfo> shopProductInfos) {
        if (shopProductInfos == null) return;
        // Appending never switches to the empty layout, so an empty extra page leaves the display
        // as it was.
        productList.addAll(shopProductInfos);

        if (productAdapter != null) {
            productAdapter.refreshChallengeList(productList);
        }
    }

    @Override
    public void hideLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setAllItemCount(int dataCount) {
        // This total is what the load-more check compares against pageNum * 10.
        this.totalCount = dataCount;
    }

    @Override
    public void loadData() {
        // Nothing is requested unless the presenter exists and reports itself attached.
        if (presenter != null && presenter.isAttach()) {
            LogUtil.getInstance().e("challenge", "loadData() -----------> AwShopFragment");
            // These steps undo the no-more state set by the load-more handler, so paging can start
            // over from page 1.
            refreshLayout.setEnableLoadMore(true);
            noMoreText.setVisibility(View.GONE);
            pageNum = 1;
            refreshLayout.setNoMoreData(false);
            presenter.getAwShopProductList(pageNum);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.getInstance().e("challenge", "onDestroy() -----------> AwShopFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both counts are fetched with the same login token, and only when the presenter is
        // attached, the ViewModel exists and readySendRequestWithToken returns true.
        if (presenter != null && presenter.isAttach() && cartViewModel != null && readySendRequestWithToken()) {
            cartViewModel.getCartCount(getLoginToken());
            cartViewModel.getPendingCount(getLoginToken());
        }
    }

    public final void setupBottomEntries() {
        // Each entry opens its screen only while mActivity is set; the cart and profile entries
        // also log an analytics event first.
        cartLayout.setOnClickListener(new AbstractCustomClickListener2(500L) {
            @Override
            public void onSingleClickListener() {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity, "CLICK_CART", null);
                if (mActivity != null) {
                    mActivity.goToActivity(ShopCartListActivity.class, null);
                }
            }
        });

        profileLayout.setOnClickListener(new AbstractCustomClickListener2(500L) {
            @Override
            public void onSingleClickListener() {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity, "CLICK_PROFILE", null);
                if (mActivity != null) {
                    mActivity.goToActivity(ShopProfileActivity.class, null);
                }
            }
        });
        
        // Unlike the other two entries, the pending-order entry logs no analytics event.
        pendingCountLayout.setOnClickListener(new AbstractCustomClickListener2(500L) {
            @Override
            public void onSingleClickListener() {
                if (mActivity != null) {
                    mActivity.goToActivity(ProductOrderListActivity.class, null);
                }
            }
        });
    }
}
