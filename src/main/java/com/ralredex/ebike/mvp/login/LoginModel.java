/*
 * Declares the network calls behind login: two token exchanges that each yield a UserToken, and a
 * user-info fetch, all returned as RxJava Observables wrapped in ResultDataVo.
 */
package com.ralredex.ebike.mvp.login;

import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface LoginModel {
    Observable<ResultDataVo<UserToken>> facebookLogin(Map<String, String> headMap, RequestBody body);
    Observable<ResultDataVo<UserInfoDeposit>> getUserInfo(String authHeader);
    Observable<ResultDataVo<UserToken>> googleLogin(Map<String, String> headMap, RequestBody body);
}
