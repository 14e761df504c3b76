/*
 * Shows the list of redeemable challenge rewards built from the host activity's challenge data and
 * starts a redemption when a row is tapped. initData2 fills redeemList through RedeemHelper, binds
 * it to a RedeemAdapter and sets the contact email text, and handleEvent rebuilds the list on
 * event code 5008. A tapped row either asks PointsRedeemVM for product info, whose result opens a
 * product dialog with the row's saved description, or shows a RedeemPopup whose redeem action goes
 * to the presenter. The view model's LiveData also drives toasts, the loading indicator and the
 * not-logged-in path.
 */
package com.ralredex.ebike.mvp.challenge.reward;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.RedeemAdapter;
import com.ralredex.ebike.bean.data.ChallengeRedeemData;
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo;
import com.ralredex.ebike.bean.data.shop.ProductInfoBean;
import com.ralredex.ebike.fragment.challenge.ChallengeBaseFragment;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvvm.ui.challenge.PointsRedeemVM;
import com.ralredex.ebike.mvvm.ui.shop.ProductDialogHelper;
import com.ralredex.ebike.utils.RecycleViewDivider;
import com.ralredex.lib_base.bean.base.ResultVo;

import redeem.RedeemHelper;
import redeem.RedeemPresenter;
import redeem.RedeemView;

import java.util.ArrayList;

import utils.NetworkUtils;

import popup.RedeemPopup;

import app.bean.ItemState;
import events.RewardManager;

import util.AppLogger;
import app.util5.ShareUtils;

import config.ConfigManager;

import country.CountryCode;

import home.HomeRouter;

/**
 * Hosted by ChallengeRewardActivity, whose challenge data, navigate and startActivityIfExists this
 * fragment uses through activity.
 */
public class RedeemFragment extends ChallengeBaseFragment<ChallengeRewardActivity, RedeemPresenter> implements RedeemView {

    // 控件
    public RecyclerView recyclerView;
    public TextView emailText;

    // 数据
    public RedeemAdapter adapter;
    /**
     * Filled in place by loadRedeemList and given to the adapter, so the adapter's positions index
     * straight into it.
     */
    public ArrayList<ChallengeRedeemData>redeemList = new ArrayList<>();
    /**
     * Built on the first tap of a non-product row and reused afterwards with setData; onPause only
     * dismisses it, while releaveResources also drops it.
     */
    public RedeemPopup rewardPopup;
    /**
     * Description of the last tapped item. The product dialog uses it, and releaveResources clears
     * it.
     */
    public String productDescription;
    /**
     * Created in observeViewModel during createContentView, so it is null before the view exists,
     * and redeem then skips the product request.
     */
    public PointsRedeemVM mViewModel;

    @Nullable
    @Override
    public RedeemPresenter createPresenter() {
        return new RedeemPresenter(this);
    }

    @Override
    public void handleEvent(ItemState challengeEvent) {
        AppLogger.getInstance().log("challenge","RedeemFragment -----------> 收到消息");
        // Event 5008 rebuilds the list from current challenge data. It is handed to the adapter
        // even when the rebuilt list is empty.
        if(challengeEvent.getCode() == 5008){
            loadRedeemList();
            // adapter is null until initData2 runs; before that only redeemList is rebuilt.
            if (adapter != null) {
                adapter.setRedeemList(redeemList);
            }
        }
    }

    /**
     * Order matters: the list is filled before the adapter is built around it, and emailText must
     * already exist from createContentView.
     */
    @Override
    public void initData2() {
        // 初始化数据
        loadRedeemList();
        // 设置RecyclerView
        initRecyclerView();
        // 更新Email
        updateEmailText();
    }

    @Override
    public void lazyLoad() {
        // Nothing is requested here; the list comes from the activity's challenge data in
        // initData2 and on event 5008.
        AppLogger.getInstance().log("challenge","loadData() -----------> RedeemFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is dismissed but kept, so the next tap reuses the same instance.
        if(rewardPopup != null){
            rewardPopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.getInstance().log("challenge","onDestroy() -----------> RedeemFragment");
    }

    @Override
    public View createContentView() {
        AppLogger.getInstance().log("challenge", "initView() -----------> RedeemFragment");
        View v = View.inflate(activity,R.layout.layout_reward_three,null);
        // 初始化view
        recyclerView = v.findViewById(R.id.recycle_view_clg_reward);
        emailText = v.findViewById(R.id.tv_contact_email);
        // 初始化viewModel
        observeViewModel();
        return v;
    }

    //region init
    public final void loadRedeemList() {
        // The list is emptied before RedeemHelper fills it from activity.getChallengeData(), so
        // each call rebuilds it instead of extending it.
        redeemList.clear();
        RedeemHelper.fillRedeemList(redeemList,activity.getChallengeData(),false,activity);
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // 设置分隔线
        float itemHeight = getResources().getDimension(R.dimen.dp_28);
        int lineColor = ContextCompat.getColor(activity, R.color.tra);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider((int) itemHeight, lineColor);
        recycleViewDivider.setHideLast(true);
        recyclerView.addItemDecoration(recycleViewDivider);
        // 初始化adapter
        adapter = new RedeemAdapter(activity, redeemList);
        adapter.setOnclickChallengeItemListener(new RedeemAdapter.OnRedeemClickListener() {
            @Override
            public void onItemClick(int position) {
                redeem(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }
    //endregion

    /**
     * 释放资源
     */
    @Override
    public void releaveResources() {
        // Dismisses and drops the existing popup, then clears the last product description.
        if(rewardPopup != null){
            rewardPopup.dismiss();
            rewardPopup = null;
        }
        if(!TextUtils.isEmpty(productDescription)){
            productDescription = "";
        }
    }

    /**
     * Cancels pending presenter requests before detaching; RedeemNewFragment calls it from
     * refreshChildren and from its onDestroy.
     */
    public void refreshRedeemData(){
        if(presenter!=null) {
            presenter.cancelRequests();
            presenter.detachView();
        }
    }

    public final void redeem(int index){
        // 重置产品描述
        productDescription = "";
        // 检查数据
        if(redeemList.isEmpty() || index >= redeemList.size() || index < 0){
            // An invalid index leaves productDescription empty, since it was reset above.
            return;
        }
        // 获取数据
        ChallengeRedeemData data = redeemList.get(index);
        // Saved before any request, so the product dialog shown later by the productInfo observer
        // uses this row's description.
        productDescription = data.getProductDes();
        // 判断是直接请求服务器
        if(data.getProductFlag()){
            // Product rows go through the view model with the current network state and user id;
            // without a view model the tap only saves the description.
            if(mViewModel!=null) {
                mViewModel.loadProduct(NetworkUtils.isNetworkAvailable(activity),getUserId());
            }
        }else{
            // 显示提示框
            if(rewardPopup != null){
                // Reuse path: the existing popup gets this row's data and is shown again.
                rewardPopup.setData(data);
                rewardPopup.show();
            }else{
                // On first use the popup is built with three callbacks: navigate opens
                // HomeRouter's redeem destination, redeem passes the position to the presenter,
                // and close calls RewardManager.refresh.
                rewardPopup = new RedeemPopup().init(activity, new RedeemPopup.Callback() {
                            @Override
                            public void onNavigate() {
                                // 跳转
                                activity.navigate(HomeRouter.getInstance().getRedeemDestination());
                            }

                            @Override
                            public void onRedeem(int position) {
                                // 兑换
                                presenter.redeemReward(position);
                            }

                            @Override
                            public void onClose() {
                                RewardManager.refresh();
                            }
                        })
                        .setCancelable(false)
                        .setData(data)
                        .show();
            }
        }
    }

    public final void updateEmailText() {
        // Thailand, matched by its parent id, gets its own partner email string; every other
        // country id uses the shared one.
        if(ConfigManager.getInstance().getCountryId()==CountryCode.Thailand.getParintId()) {
            emailText.setText(getString(R.string.common_text_threwardpartneremail));
        }else{
            emailText.setText(getString(R.string.common_text_rewardpartneremail));
        }
    }

    @Override
    public void dismissPopup() {
        if(rewardPopup != null)
            rewardPopup.dismiss();
    }

    private void observeViewModel() {
        // Scoped to this fragment, while the observers below use the view lifecycle, so they are
        // removed when the view is destroyed.
        mViewModel = new ViewModelProvider(this).get(PointsRedeemVM.class);
        mViewModel.getException().observe(getViewLifecycleOwner(), new Observer<Exception>() {
            @Override
            public void onChanged(Exception e) {
                showToast(e.toString());
            }
        });
        mViewModel.getShowPb().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showLoading(msg);
            }
        });
        mViewModel.getHidePb().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hide) {
                // Only true hides the indicator; false changes nothing.
                if(hide) hideLoading();
            }
        });
        mViewModel.getErrorResponse().observe(getViewLifecycleOwner(), new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo errorResp) {
                if (errorResp == null) {
                    return;
                }
                // Code 3 goes to onNotLogin with the server message; any other code just shows the
                // message as a toast.
                if (errorResp.getCode() == 3) {
                    onNotLogin(errorResp.getMsg());
                } else {
                    showToast(errorResp.getMsg());
                }
            }
        });
        mViewModel.getProductInfo().observe(getViewLifecycleOwner(), new Observer<ProductInfoBean>() {
            @Override
            public void onChanged(ProductInfoBean productInfoBean) {
                if(mViewModel==null) return;
                // The dialog is not shown unless there is a presenter that still reports an
                // attached view.
                if(presenter==null||!presenter.isViewAttached()) return;
                ProductDialogHelper.Companion companion = ProductDialogHelper.Companion;
                // productDescription is whatever the last redeem tap saved, so a reply arriving
                // after another tap shows the newer row's text.
                companion.showProductDialog(activity,
                        productInfoBean,
                        3,
                        productDescription,
                        true);
            }
        });
        mViewModel.getCartSubmitInfo().observe(getViewLifecycleOwner(), new Observer<CartSubmitInfo>() {
            @Override
            public void onChanged(CartSubmitInfo cartSubmitInfo) {
                handleCartSubmit(cartSubmitInfo);
            }
        });
    }


    private void handleCartSubmit(CartSubmitInfo cartSubmitInfo) {
    }
}
