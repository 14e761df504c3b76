/*
 * Contract for requesting a trip-share reward with a token and a prebuilt request body.
 */
package com.ralredex.ebike.mvp.share;

import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ShareModel {
	Observable<ResultVo> getShareTripReward(String token, RequestBody requestBody);
}
