/*
 * Drives a single redemption request: redeemPoints checks attachment, network and login token,
 * shows progress, posts the reward type as JSON through RedeemModelImpl and maps the reply to view
 * callbacks. Code 0 means success, code 3 goes to tokenInvalid, and any other code goes to
 * defaultHandle followed by redeemFail. Each asynchronous callback re-checks isAttach, because the
 * view may be gone by the time the reply arrives.
 */
package com.ralredex.ebike.mvp.challenge.reward;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultVo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemPresenterImpl extends MvpPresenter<RedeemdView> implements RedeemPresenter {

    public RedeemModelImpl redeemModel = new RedeemModelImpl();

    public RedeemPresenterImpl(RedeemdView mvpView) {
        super(mvpView);
    }

    @Override
    public void destory() {

    }

    @Override
    public void redeemPoints(int reward) {
        // The early exits below call redeemFail before showPb, so the view never has to hide a
        // progress bar it did not show.
        if(!isAttach()){
            return;
        }
        boolean networkAvailable = CommonUtil.isNetworkAvailable(getmContext());
        if (!networkAvailable) {
            getBaseView().redeemFail();
            return;
        }

        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(loginToken)) {
            getBaseView().redeemFail();
            return;
        }
        getBaseView().showPb("");
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("reward", reward);

            // The body holds the single field reward, e.g. {"reward":105}, sent as
            // application/json.
            RequestBody postBody = RequestBody.create(requestBody.toString(), MediaType.parse("application/json"));

            L.e("request_param", "userAppeal -------------  postBody=" + requestBody.toString());

            // The view is cast to LifecycleOwner for RxLifecycleUtil, so any RedeemdView passed in
            // must also implement LifecycleOwner, or this throws ClassCastException.
            redeemModel.redeemPoints(loginToken, postBody).compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {

                        @Override
                        public void onSuccess(ResultVo resultPageVo) {
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                            // Progress is hidden before branching, so every result code, including
                            // token invalid, clears it.
                            if (resultPageVo.getCode() == 0) {

                                getBaseView().redeemSuccess();
                            } else if (resultPageVo.getCode() == 3) {
                                getBaseView().tokenInvalid(resultPageVo.getMsg());
                            } else {
                                getBaseView().defaultHandle(resultPageVo.getCode(), resultPageVo.getMsg());
                                getBaseView().redeemFail();
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if(!isAttach()){
                                return;
                            }
                            // On failure the view gets a toast with the exception message, the
                            // progress bar is hidden, and redeemFail is called.
                            getBaseView().showToast(e.getMessage());
                            getBaseView().hidePb();
                            getBaseView().redeemFail();
                        }
                    });

        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }
}
