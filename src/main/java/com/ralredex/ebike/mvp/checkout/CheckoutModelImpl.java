/*
 * Fulfils the checkout payment call by passing the token and body directly to the e-bike API from
 * RetrofitManager.
 */
package com.ralredex.ebike.mvp.checkout;

import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class CheckoutModelImpl implements CheckoutModel{
    @Override
    public Observable<ResultDataVo<CheckoutPayResultInfo>> checkoutPay
            (String token, RequestBody requestBody) {
        // Nothing is retried or mapped here; the presenter reads the response codes.
        return RetrofitManager.getInstance().createEBikeApi().checkoutPay(token,requestBody);
    }
}
