/*
 * Loads paged capital records for the view: getChargeInfo checks attachment, network and login
 * token, sends pageNum and type through ChargeModelImpl, then routes the reply by page number.
 * Page 1 or lower replaces the list through getNewsList, and later pages go through hideLoadMore
 * and addMoreNewsList; both paths report the server's total item count. Code 3 goes to
 * tokenInvalid and other non-zero codes go to defaultHandle. Callbacks re-check isAttach because
 * the view may detach first.
 */
package com.ralredex.ebike.mvp.charge;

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
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import java.util.HashMap;
import java.util.List;

public class ChargePresenterImpl extends MvpPresenter<ChargeView> implements ChargePresenter {

    public final ChargeModelImpl chargeModel = new ChargeModelImpl();

    public ChargePresenterImpl(ChargeView mvpView) {
        super(mvpView);
    }

    @Override
    public void destory() {

    }


    @Override
    public void getChargeInfo(final int pageNum,int capitalType) {
        if(!isAttach()){
            return;
        }
        boolean networkAvailable = CommonUtil.isNetworkAvailable(getmContext());
        // When offline, only a toast is shown and no list callback fires.
        if (!networkAvailable) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }


        String loginToken = EbikeLoginManager.getInstance().getLoginToken();

        // A missing token ends the call silently, with no view callback at all.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }

        L.e("request_param", "getChargeInfo:  pageNum=" + pageNum+"  ;type="+capitalType);
        // The keys pageNum and type are the parameter names handed to getBillList; e.g. pageNum 2
        // and type 1 give {pageNum=2, type=1}.
        HashMap<String, Object> capitalHas = new HashMap<>();
        capitalHas.put("pageNum",pageNum);
        capitalHas.put("type",capitalType);
        // The view is cast to LifecycleOwner, so every ChargeView given to this presenter must
        // also implement LifecycleOwner.
        chargeModel.getBillList(loginToken, capitalHas).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<CapitalInfo>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<CapitalInfo>> resultDataPageVo) {
                        if(!isAttach()){
                            return;
                        }
                        if (resultDataPageVo.getCode() == 0) {
                            // Example: pageNum 1 replaces the list, while pageNum 3 appends and
                            // closes the load-more indicator; setAllItemCount receives getTotal in
                            // both cases.
                            if(pageNum>1){
                                getBaseView().hideLoadMore();
                                getBaseView().addMoreNewsList(resultDataPageVo.getData());
                                getBaseView().setAllItemCount(resultDataPageVo.getTotal());
                            }else{
                                getBaseView().getNewsList(resultDataPageVo.getData());
                                getBaseView().setAllItemCount(resultDataPageVo.getTotal());
                            }
                        }  else if (resultDataPageVo.getCode() == 3) {
                            getBaseView().tokenInvalid(resultDataPageVo.getMsg());
                        } else {
                            getBaseView().defaultHandle(resultDataPageVo.getCode(), resultDataPageVo.getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        // On failure only the exception message is shown as a toast, whatever the
                        // page number.
                        getBaseView().showToast(e.getMessage());
                    }
                });

    }
}
