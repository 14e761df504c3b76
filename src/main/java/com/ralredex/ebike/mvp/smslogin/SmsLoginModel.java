/*
 * Declares the network calls behind SMS login: sending a verification code, logging in by SMS,
 * logging in with a phone bound to a Facebook or Google sign-in, and fetching user info. Each call
 * returns an RxJava Observable of the server's result wrapper.
 */
package com.ralredex.ebike.mvp.smslogin;

import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface SmsLoginModel {
    Observable<ResultDataVo<UserToken>> smsLogin(Map<String, String> headhonerMap, RequestBody body);
    Observable<ResultDataVo<UserInfoDeposit>> getUserInfo(String authorization);
    Observable<ResultDataVo<UserToken>> facebookBindPhoneLoginNew(Map<String, String> headerMap, RequestBody body);
    Observable<ResultDataVo<UserToken>> googleBindPhoneLoginNew(Map<String, String> headerMap, RequestBody body);

    Observable<ResultVo> getSmsVerficationCodeNew(Map<String, String> map, RequestBody body);
}
