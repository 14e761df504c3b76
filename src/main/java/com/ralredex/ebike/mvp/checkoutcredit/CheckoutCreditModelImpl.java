/*
 * Maps each saved-card call onto the e-bike API from RetrofitManager, passing the token and body
 * through unchanged.
 */
package com.ralredex.ebike.mvp.checkoutcredit;

import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class CheckoutCreditModelImpl implements CheckoutCreditModel{
    @Override
    public Observable<ResultVo> checkoutCreditCardDelete(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().checkoutCreditCardDelete(token,requestBody);
    }

    @Override
    public Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getCheckOutCreditCardList(String token) {
        // getCheckOutCreditCardList is backed by the API's getLastCheckoutPayCard, which takes
        // only the token and no request body.
        return RetrofitManager.getInstance().createEBikeApi().getLastCheckoutPayCard(token);
    }

    @Override
    public Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> getLastCheckoutPayCardNew(String token, RequestBody requestBody) {
        // The variant that carries a body; the presenter sends it an empty JSON object to list
        // cards.
        return RetrofitManager.getInstance().createEBikeApi().getLastCheckoutPayCardNew(token,requestBody);
    }
}
