/*
 * Declares the wallet's network calls: a mobile-number registration check plus wxPay and aliPay
 * payment requests, each taking the login token and a prepared request body.
 */
package com.ralredex.ebike.mvp.wallet;

import com.ralredex.ebike.bean.data.WxPayInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface WalletModel {

    Observable<ResultVo> checkMobile(String loginToken, RequestBody requestBody);

    Observable<ResultDataVo<WxPayInfo>> wxPay(String loginToken, RequestBody requestBody);

    Observable<ResultDataVo<String>> aliPay(String loginToken, RequestBody requestBody);

}
