/*
 * Declares the one network call behind checkout payment, returning an Rx stream of the server's
 * wrapped payment result.
 */
package com.ralredex.ebike.mvp.checkout;

import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface CheckoutModel {
    Observable<ResultDataVo<CheckoutPayResultInfo>> checkoutPay(String token, RequestBody requestBody);
}
