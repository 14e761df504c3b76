/*
 * Contract for the points redemption call: it sends a token and a request body and emits the
 * server's ResultVo.
 */
package com.ralredex.ebike.mvp.challenge.reward;

import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface RedeemModel {
    Observable<ResultVo> redeemPoints(String token, RequestBody requestBody);

}
