/*
 * Implements redemption by delegating straight to the EBike API built by RetrofitManager, passing
 * the token and body through unchanged and returning its Observable.
 */
package com.ralredex.ebike.mvp.challenge.reward;

import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class RedeemModelImpl implements RedeemModel {
    @Override
    public Observable<ResultVo> redeemPoints(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().redeemPoints(token,requestBody);
    }
}
