/*
 * Implements LoginModel by passing each call unchanged to the API object from
 * RetrofitManager.getInstance().createEBikeApi(). It adds no headers, retries or scheduling, so
 * the caller picks threads and subscribes.
 */
package com.ralredex.ebike.mvp.login;

import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class LoginModelImpl implements LoginModel {
    @Override
    public Observable<ResultDataVo<UserToken>> facebookLogin(Map<String, String> headMap, RequestBody body) {
        // createEBikeApi() is called again on every request rather than kept in a field, and the
        // returned Observable is not subscribed here.
        return RetrofitManager.getInstance().createEBikeApi().facebookLogin(headMap, body);
    }

    @Override
    public Observable<ResultDataVo<UserInfoDeposit>> getUserInfo(String authHeader) {
        return RetrofitManager.getInstance().createEBikeApi().getUserInfo(authHeader);
    }

    @Override
    public Observable<ResultDataVo<UserToken>> googleLogin(Map<String, String> headMap, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().googleLogin(headMap, body);
    }
}
