/*
 * Implements each call by fetching the EBike API from RetrofitManager and passing the header map
 * and request body through unchanged. The caller must build headers and bodies, and must also
 * handle threading and errors, since no mapping happens here.
 */
package com.ralredex.ebike.mvp.smslogin;

import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class SmsLoginModelImpl implements SmsLoginModel{
    @Override
    public Observable<ResultDataVo<UserToken>> smsLogin(Map<String, String> headhonerMap, RequestBody body) {
        // The API is obtained again on every request rather than held by this class.
        return RetrofitManager.getInstance().createEBikeApi().smsLogin(headhonerMap,body);
    }

    @Override
    public Observable<ResultDataVo<UserInfoDeposit>> getUserInfo(String authorization) {
        return RetrofitManager.getInstance().createEBikeApi().getUserInfo(authorization);
    }

    @Override
    public Observable<ResultDataVo<UserToken>> facebookBindPhoneLoginNew(Map<String, String> headerMap, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().facebookBindPhoneLoginNew(headerMap,body);
    }

    @Override
    public Observable<ResultDataVo<UserToken>> googleBindPhoneLoginNew(Map<String, String> headerMap, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().googleBindPhoneLoginNew(headerMap,body);
    }

    @Override
    public Observable<ResultVo> getSmsVerficationCodeNew(Map<String, String> map, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().getSmsVerficationCodeNew(map,body);
    }
}
