/*
 * Pays at checkout: after confirming that the view is attached, the network is up and a login
 * token exists, it builds a JSON body from the payment parameters and sends it through the model.
 * A lifecycle-bound observer hides the progress indicator and routes the server code to success,
 * 3DS, token-invalid, partner-coupon timeout or generic failure, dropping the result if the view
 * has detached.
 */
package com.ralredex.ebike.mvp.checkout;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.pay.BasePayParam;
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CheckoutPresenterImpl extends MvpPresenter<CheckoutView> implements CheckoutPresenter {

    public CheckoutModelImpl checkoutModel;

    public CheckoutPresenterImpl(CheckoutView baseView) {
        super(baseView);
        checkoutModel = new CheckoutModelImpl();
    }

    @Override
    public void checkoutPay(CheckoutPayParam checkoutPayParam) {
        // A detached view ends the call before any UI is touched or any request is made.
        if(!isAttach()){
            return;
        }

        // With no network the user gets a toast, and no progress indicator is shown.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return ;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();

        // A missing or empty login token ends the call silently, with no toast and no request.
        if(TextUtils.isEmpty(token)){
            return ;
        }
        // Shown only after all three checks pass, so the early returns above never leave it
        // visible.
        getBaseView().showPb("");
        try{
            // type, amount and auto are put unconditionally; each later key is added only when its
            // value is present.
            JSONObject jsonObjectParam = new JSONObject();
            jsonObjectParam.put("type",checkoutPayParam.getType());
            jsonObjectParam.put("amount",checkoutPayParam.getAmount());
            jsonObjectParam.put("auto",checkoutPayParam.getPassAutoRenew());
            if (!TextUtils.isEmpty(checkoutPayParam.getAdditional())) {
                jsonObjectParam.put("additional",checkoutPayParam.getAdditional());
            }
            // Only a positive coupon id is sent; an id of 0 or below leaves the key out.
            if(checkoutPayParam.getCouponId()>0){
                jsonObjectParam.put("couponId",checkoutPayParam.getCouponId());
            }

            if (!TextUtils.isEmpty(checkoutPayParam.getCardId())) {
                jsonObjectParam.put("cardId",checkoutPayParam.getCardId());
            }

            if(!TextUtils.isEmpty(checkoutPayParam.getToken())){
                jsonObjectParam.put("token",checkoutPayParam.getToken());
            }

            if(!TextUtils.isEmpty(checkoutPayParam.getCardBin())){
                jsonObjectParam.put("bin",checkoutPayParam.getCardBin());
            }

            BasePayParam.Other other = checkoutPayParam.getOther();
            // The nested other object is sent only when the region config enables the
            // charge-for-others feature and both cc and mobile are non-empty; a mobile with an
            // empty cc sends no other key at all.
            if(RegionConfigManager.getInstance().chargeForOthersFeature() && null!=other &&!TextUtils.isEmpty(other.getCc()) && !TextUtils.isEmpty(other.getMobile())){
                JSONObject otherJsonObject = new JSONObject();
                otherJsonObject.put("cc",other.getCc());
                otherJsonObject.put("mobile",other.getMobile());
                jsonObjectParam.put("other",otherJsonObject);
            }

            // The JSONObject is serialized once into a JSON request body; the put calls above can
            // throw JSONException, which the catch below logs.
            RequestBody postBody = RequestBody.create(jsonObjectParam.toString(), MediaType.parse("application/json"));
            // only the keys are logged, the body carries the card token
            L.e("request_param","changePwd--postBody keys="+jsonObjectParam.names());
            // Casting the view to LifecycleOwner binds the subscription to its lifecycle, so the
            // view must implement it.
            checkoutModel.checkoutPay(token ,postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<CheckoutPayResultInfo>>() {
                        @Override
                        public void onSuccess(ResultDataVo<CheckoutPayResultInfo> resultVo) {
                            // The view may detach while the request is in flight, so it is checked
                            // again before it is touched.
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                            // Codes 3, 3500 and 3039 get their own view callback without
                            // checkoutPayFail; only unmatched codes, for example 42, reach
                            // defaultHandle and then checkoutPayFail.
                            if(resultVo.getCode() == 0){
                                //支付成功
                                getBaseView().checkoutPaySuccess(resultVo.getData());
                            }else if(resultVo.getCode() == 3){
                                //token invalid
                                getBaseView().tokenInvalid(resultVo.getMsg());
                            }else if(resultVo.getCode()==3500){
                                //3DS验证
                                getBaseView().checkoutPaySuccess3DS(resultVo.getData());
                            }else if(resultVo.getCode()==3039){
                                getBaseView().partnerCouponPayTimeout(resultVo.getMsg());
                            }else{
                                getBaseView().defaultHandle(resultVo.getCode(),resultVo.getMsg());
                                getBaseView().checkoutPayFail();
                            }
                        }

                        @Override
                        public void failure(Throwable throwable) {
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                            getBaseView().showToast(throwable.getMessage());
                            getBaseView().checkoutPayFail();
                        }
                    });

        }catch (Exception e){
            // An exception while building or sending the request is logged here, and no result
            // callback follows.
            L.e("request_error", e.getMessage(),e);
        }
    }

    @Override
    public void destroy() {

    }
}
