/*
 * Fetches one page of capital records for a DepositView and hands the outcome back to it.
 * getDepositInfo requires an attached view, a working network and a non-empty login token before
 * it asks DepositModelImpl for the page on a stream tied to the view's lifecycle. The page number
 * chooses between replacing and appending the list. The response code selects data delivery,
 * invalid-token handling or the view's default handling.
 */
package com.ralredex.ebike.mvp.deposit;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import java.util.HashMap;
import java.util.List;

public class DepositPresenterImpl extends MvpPresenter<DepositView> implements DepositPresenter {

    private final DepositModelImpl depositModel;

    public DepositPresenterImpl(DepositView newsView) {
        super(newsView);
        this.depositModel = new DepositModelImpl();
    }

    @Override
    public void getDepositInfo(int pageNum, int type) {
        // All guards here stop before any request; only the missing-network case shows the view a
        // toast, and an empty token returns without any callback.
        if (!isAttach()) {
            return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();

        if (TextUtils.isEmpty(token)) {
            return;
        }

        HashMap<String,Object> params = new HashMap<>();
        params.put("pageNum",pageNum);
        params.put("type",type);

        // getBaseView() is cast to LifecycleOwner, so the DepositView given to the constructor
        // must implement it, or a ClassCastException is thrown here; the subscription is bound to
        // that owner.
        depositModel.getBillList(token,params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<CapitalInfo>>>() {

                    @Override
                    public void onSuccess(ResultDataPageVo<List<CapitalInfo>> t) {
                        // The view may have detached during the request, so attachment is tested
                        // again before any callback.
                        if (!isAttach()) {
                            return;
                        }
                        if (t.getCode() == 0) {
                            // Any pageNum up to 1 replaces the list. For pageNum 3 the view hides
                            // load-more, then appends, and either path sets the total count from
                            // the response.
                            if (pageNum > 1) {
                                getBaseView().hideLoadMore();
                                getBaseView().addMoreNewsList(t.getData());
                                getBaseView().setAllItemCount(t.getTotal());
                            } else {
                                getBaseView().getNewsList(t.getData());
                                getBaseView().setAllItemCount(t.getTotal());
                            }
                        } else if (t.getCode() == 3) {
                            // Code 3 passes the server message to tokenInvalid, and every other
                            // non-zero code goes to defaultHandle with code and message.
                            getBaseView().tokenInvalid(t.getMsg());
                        }else {
                            getBaseView().defaultHandle(t.getCode(),t.getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if (!isAttach()) {
                            return;
                        }
                        // Network or parsing failures only show a toast with the exception
                        // message, and the current list is left unchanged.
                        getBaseView().showToast(e.getMessage());
                    }
                });
    }


    @Override
    public void destory() {

    }
}
