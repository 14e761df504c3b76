/*
 * Runs the pass-card screen's network requests and turns each response into PassCardView calls.
 * Each public method follows the same order. It checks that the view is attached, checks
 * connectivity, reads the login token, shows progress and builds parameters. It then subscribes to
 * the PassCardModelImpl call through the shared scheduler transformer and a lifecycle binding on
 * the view. Each callback re-checks attachment, hides progress and branches on the response code:
 * 0 is success, and 3 sends the view to tokenInvalid.
 */
package com.ralredex.ebike.mvp.passcard;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.PassInfo;
import com.ralredex.ebike.bean.data.RidePassCard;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The view passed to the constructor must also be a LifecycleOwner, because every request casts
 * getBaseView() to one to bind its subscription.
 */
public class PassCardPresenterImpl extends MvpPresenter<PassCardView> implements PassCardPresenter {

    /**
     * The single data source for all requests, created once per presenter.
     */
    public PassCardModelImpl passCardModel;
    // ensures moreTimeBuyYearCard() is triggered only once per presenter
    public AtomicBoolean moreTimeBuyYearCardShown = new AtomicBoolean(false);

    public PassCardPresenterImpl(PassCardView baseView) {
        super(baseView);
        passCardModel = new PassCardModelImpl();
    }

    @Override
    public void getPassCardList(int type) {
        // Requires an attached view because the steps below call getBaseView() and getmContext()
        // directly.
        if (!isAttach()) return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            // When offline, only a toast is shown; getPassListFail is not called.
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        // A missing token goes straight to tokenInvalid with an empty message, before any progress
        // is shown.
        if (TextUtils.isEmpty(token)) {
            getBaseView().tokenInvalid("");
            return;
        }
        getBaseView().showPb("");
        HashMap<String, Object> map = new HashMap<>();
        // The type argument is sent unchanged as the only request parameter.
        map.put("type", type);
        passCardModel.getPassCardList(token,map)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<RidePassCard>>() {
                    @Override
                    public void onSuccess(ResultDataVo<RidePassCard> resultDataVo) {
                        // The view may have detached while the request was in flight, so the
                        // callback checks again before touching it.
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        // Code 0 passes the discount-tip flag and the pass list from the
                        // RidePassCard payload to the view. Any code other than 0 or 3 gets
                        // default handling and then getPassListFail.
                        if (resultDataVo.getCode() == 0) {
                            RidePassCard cards = resultDataVo.getData();
                            boolean showDiscountTip = cards.getEmailDiscount();
                            getBaseView().showDiscountTip(showDiscountTip);
                            List<PassInfo> passInfos = cards.getPass();
                            getBaseView().passCardList(passInfos);
                        }else if (resultDataVo.getCode() == 3) {
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        } else {
                            getBaseView().defaultHandle(resultDataVo.getCode(), resultDataVo.getMsg());
                            getBaseView().getPassListFail();
                        }
                    }

                    @Override
                    public void failure(Throwable error) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        getBaseView().showToast(error.getMessage());
                        getBaseView().getPassListFail();
                    }
                });
    }

    @Override
    public void getCouponByRideCardId(int cardId) {
        if (!isAttach()) return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().getSpecialCouponFail();
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            getBaseView().getSpecialCouponFail();
            return;
        }
        getBaseView().showPb("");

        HashMap<String, Object> map = new HashMap<>();
        // Coupons are requested for one card, sent as cardId.
        map.put("cardId", cardId);
        passCardModel.getSpecialCoupon(token,map)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<CouponApplyInfo>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<CouponApplyInfo>> resultDataVo) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        if (resultDataVo.getCode() == 0) {
                            // The payload list is cast to ArrayList to match the parameter type of
                            // getSpecialCouponSuccess.
                            ArrayList<CouponApplyInfo> data = (ArrayList<CouponApplyInfo>) resultDataVo.getData();
                            getBaseView().getSpecialCouponSuccess(data);
                        }else if (resultDataVo.getCode() == 3) {
                            getBaseView().getSpecialCouponFail();
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        } else if (resultDataVo.getCode() == 3020){
                            getBaseView().noGetSpecialCoupon();
                        }else {
                            getBaseView().getSpecialCouponFail();
                        }
                    }

                    @Override
                    public void failure(Throwable error) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        getBaseView().getSpecialCouponFail();
                    }
                });
    }

    @Override
    public void checkYearCard(int cardId,String cc,String mobile) {
        if (!isAttach()) return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        // An empty token returns quietly here, with no progress shown and no view callback.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        RequestBody postBody;
        // JSONObject.put declares the checked JSONException, so building the body sits inside the
        // try; any exception is only logged.
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("cc", cc);
            paramJson.put("mobile", mobile);
            paramJson.put("cardId",cardId);
            postBody = RequestBody.create(paramJson.toString(), MediaType.parse("application/json"));
            LogUtil.getInstance().e("request_param", "checkMobile--postBody=" + paramJson.toString());
            passCardModel.checkYearCard(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            if (!isAttach()) return;
                            // Progress is hidden before branching, so every code, including 3602,
                            // leaves no spinner.
                            getBaseView().hidePb();
                            switch (resultVo.getCode()) {
                                case 0:
                                    getBaseView().goBuyYearCard();
                                    break;
                                case 3:
                                    getBaseView().tokenInvalid(resultVo.getMsg());
                                    break;
                                case 3602:
                                    getBaseView().showToast(resultVo.getMsg());
                                    // Every 3602 still shows the toast. compareAndSet returns true
                                    // only for the call that flips the flag from false to true,
                                    // and nothing here resets it.
                                    boolean oldV = moreTimeBuyYearCardShown.compareAndSet(false,true);
                                    if (oldV){
                                        getBaseView().moreTimeBuyYearCard();
                                    }
                                    break;
                                default:
                                    getBaseView().defaultHandle(resultVo.getCode(), resultVo.getMsg());
                                    break;
                            }
                        }

                        @Override
                        public void failure(Throwable error) {
                            if (!isAttach()) return;
                            getBaseView().hidePb();
                            getBaseView().showToast(error.getMessage());
                        }
                    });

        } catch (Exception e) {
            // Only logs; the view gets no callback when building the body or subscribing throws.
            L.e("request_error", e.getMessage(), e);
        }

    }

    @Override
    public void checkMobile(String cc, String mobile) {
        if (!isAttach()) return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        // As in checkYearCard, an empty token ends the call silently before showPb.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        RequestBody postBody;
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("cc", cc);
            paramJson.put("mobile", mobile);
            postBody = RequestBody.create(paramJson.toString(), MediaType.parse("application/json"));
            LogUtil.getInstance().e("request_param", "checkMobile--postBody=" + paramJson.toString());
            passCardModel.checkMobile(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            if (!isAttach()) return;
                            getBaseView().hidePb();
                            switch (resultVo.getCode()) {
                                case 0:
                                    getBaseView().haveRegister();
                                    break;
                                case 3:
                                    getBaseView().tokenInvalid(resultVo.getMsg());
                                    break;
                                case 3006:
                                    getBaseView().noRegister();
                                    break;
                                default:
                                    getBaseView().defaultHandle(resultVo.getCode(), resultVo.getMsg());
                                    break;
                            }
                        }

                        @Override
                        public void failure(Throwable error) {
                            if (!isAttach()) return;
                            getBaseView().hidePb();
                            getBaseView().showToast(error.getMessage());
                        }
                    });

        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

    }

    @Override
    public void queryOmisePayResult(String chargeId,boolean cancelable) {
        if (!isAttach()) return;
        // When offline, this method both shows a toast and reports haveQueryOmisePayFail.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().haveQueryOmisePayFail();
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        if(cancelable) {
            getBaseView().showPb("");
        }
        HashMap<String, String> params = new HashMap<>();
        // The charge id is sent as a string parameter and is not checked for emptiness here,
        // unlike in backQueryOmisePayResult.
        params.put("chargeId", chargeId);
        passCardModel.queryOmisePayResult(loginToken, params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<OmisePayInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<OmisePayInfo> resultDataVo) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();

                        if (resultDataVo.getCode() == 0) {
                            // Code 0 passes the OmisePayInfo payload to the view as it is; this
                            // method does not interpret the charge status.
                            OmisePayInfo omisePayInfo = resultDataVo.getData();
                            getBaseView().haveQueryOmisePay(omisePayInfo);
                        } else if (resultDataVo.getCode() == 3) {
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        } else {
                            getBaseView().defaultHandle(resultDataVo.getCode(), resultDataVo.getMsg());
                            getBaseView().haveQueryOmisePayFail();
                        }
                    }

                    @Override
                    public void failure(Throwable error) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        getBaseView().showToast(error.getMessage());
                        getBaseView().haveQueryOmisePayFail();
                    }
                });
    }

    @Override
    public void backQueryOmisePayResult(String chargeId) {
        if (!isAttach()) return;
        if (TextUtils.isEmpty(chargeId)) {
            getBaseView().backOmiseQueryFail();
            return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().backOmiseQueryFail();
            return;
        }

        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        // An empty token returns without any view callback.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        getBaseView().showPb("");

        HashMap<String, String> params = new HashMap<>();
        // Uses the same model call and parameter as queryOmisePayResult; only the view callbacks
        // differ.
        params.put("chargeId", chargeId);
        passCardModel.queryOmisePayResult(loginToken, params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<OmisePayInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<OmisePayInfo> resultDataVo) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        if (resultDataVo.getCode() == 0) {
                            // Success goes to backOmiseQuerySuccess rather than haveQueryOmisePay,
                            // so the two queries reach the view through separate callbacks.
                            OmisePayInfo omisePayInfo = resultDataVo.getData();
                            getBaseView().backOmiseQuerySuccess(omisePayInfo);
                        } else if (resultDataVo.getCode() == 3) {
                            getBaseView().tokenInvalid(resultDataVo.getMsg());
                        } else {
                            getBaseView().backOmiseQueryFail();
                        }
                    }

                    @Override
                    public void failure(Throwable error) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        getBaseView().backOmiseQueryFail();
                    }
                });
    }

    @Override
    public void destory() {

    }
}
