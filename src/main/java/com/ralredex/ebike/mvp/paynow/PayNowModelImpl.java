/*
 * Implements the pay-now query by passing the token and parameter map straight to the EBike API
 * built by RetrofitManager. It adds no processing or state of its own.
 */
package com.ralredex.ebike.mvp.paynow;

import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.HashMap;

public class PayNowModelImpl implements PayNowModel {
	
	@Override
	public Observable<ResultDataVo<PayNowStatus>> getPayNowResult(String token, HashMap<String, Object> map) {
		return RetrofitManager.getInstance().createEBikeApi().getPayNowResult(token, map);
	}
	
}
