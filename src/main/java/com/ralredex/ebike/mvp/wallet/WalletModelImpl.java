/*
 * Implements the wallet calls by forwarding the token and body unchanged to the shared Retrofit
 * API client and returning its observable; callers apply schedulers, lifecycle binding and error
 * handling.
 */
package com.ralredex.ebike.mvp.wallet;

import com.ralredex.ebike.bean.data.WxPayInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class WalletModelImpl implements WalletModel {

    @Override
    public Observable<ResultVo> checkMobile(String loginToken, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().checkMobile(loginToken, requestBody);
    }

    @Override
    public Observable<ResultDataVo<WxPayInfo>> wxPay(String loginToken, RequestBody requestBody) {
        // Payment results carry a WxPayInfo payload, whereas aliPay's payload is a plain String.
        return RetrofitManager.getInstance().createEBikeApi().wxPay(loginToken, requestBody);
    }

    @Override
    public Observable<ResultDataVo<String>> aliPay(String loginToken, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().aliPay(loginToken, requestBody);
    }

}
