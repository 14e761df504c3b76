/*
 * Forwards the reward request unchanged to the EBike API from RetrofitManager and returns its
 * observable, with no added state or handling.
 */
package com.ralredex.ebike.mvp.share;

import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ShareModelImpl implements ShareModel {
	@Override
	public Observable<ResultVo> getShareTripReward(String token, RequestBody requestBody) {
		return RetrofitManager.getInstance().createEBikeApi().getShareTripReward(token, requestBody);
	}
}
