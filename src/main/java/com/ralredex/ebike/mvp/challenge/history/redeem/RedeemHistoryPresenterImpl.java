/*
 * Loads one page of redeem history and passes it to the view, treating page 1 as a fresh load and
 * higher pages as additions to the list. Each call first checks that the view is attached, the
 * network is up and a login token is stored. It then sends a map holding only the page number to
 * the model. The result is switched to the main thread and tied to the view's lifecycle, so the
 * view must also be a LifecycleOwner or the cast throws ClassCastException. Page 1 shows the
 * progress bar and reports failOtherReason when it fails, while later pages rely on the view's
 * load-more state.
 */
package com.ralredex.ebike.mvp.challenge.history.redeem;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.RedeemHistoryBean;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import java.util.HashMap;
import java.util.List;

public class RedeemHistoryPresenterImpl extends MvpPresenter<RedeemHistoryView> implements RedeemHistoryPresenter{

    public RedeemHistoryModelImpl model = new RedeemHistoryModelImpl();

    public RedeemHistoryPresenterImpl(RedeemHistoryView baseView) {
        super(baseView);
    }

    @Override
    public void destory() {

    }

    @Override
    public void getHistoryRedeems(final int pageNum) {
        if (!isAttach())
            return;

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            // Only page 1 reports a failed load here; for later pages the toast is the only
            // signal.
            if (pageNum == 1)
                getBaseView().failOtherReason();
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        // A missing token ends the call without a toast or tokenInvalid, and only page 1 hears
        // about it through failOtherReason.
        if(TextUtils.isEmpty(token)) {
            if (pageNum == 1)
                getBaseView().failOtherReason();
            return;
        }
        // Pages after the first never show the progress bar; hidePb is called instead so none
        // stays visible while the list is extended.
        if (pageNum == 1)
            getBaseView().showPb("");
        else
            getBaseView().hidePb();

        HashMap<String, Object> params = new HashMap<>();
        // The page number is the only parameter sent; no page size goes with it.
        params.put("pageNum", pageNum);
        model.getRedeemHistoryList(token, params).compose(RxScheduler.Obs_io_main()).as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView())).subscribe(new BaseObserver<ResultDataPageVo<List<RedeemHistoryBean>>>() {
            @Override
            public void onSuccess(ResultDataPageVo<List<RedeemHistoryBean>> result) {
                // If the view detached while the request ran, the result is dropped and the
                // progress bar is left as it was.
                if (!isAttach())
                    return;
                getBaseView().hidePb();
                // Code 0 is success and code 3 an invalid token; any other code goes to the shared
                // handler, and page 1 also reports failOtherReason.
                if (result.getCode() == 0) {
                    // Pages above 1 end the load-more indicator and append; every other value,
                    // including 0 or a negative number, replaces the list, although the earlier
                    // steps only show the progress bar for exactly 1. Both paths refresh the total
                    // count from the result.
                    if (pageNum > 1) {
                        getBaseView().hideLoadMore();
                        getBaseView().addMoreHistoryList(result.getData());
                        getBaseView().setAllItemCount(result.getTotal());
                    } else {
                        getBaseView().getHistoryList(result.getData());
                        getBaseView().setAllItemCount(result.getTotal());
                    }
                } else if(result.getCode() == 3) {
                    // An invalid token skips both failOtherReason and defaultHandle, even on page
                    // 1.
                    getBaseView().tokenInvalid(result.getMsg());
                } else {
                    if (pageNum == 1)
                        getBaseView().failOtherReason();
                    getBaseView().defaultHandle(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                // On a transport error the view gets the progress bar hidden and a toast, and page 1
                // also reports failOtherReason; hideLoadMore is not called.
                if (!isAttach())
                    return;
                getBaseView().hidePb();
                if (pageNum == 1)
                    getBaseView().failOtherReason();
                getBaseView().showToast(t.getMessage());
            }
        });
    }
}
