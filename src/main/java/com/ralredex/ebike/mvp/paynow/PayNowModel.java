/*
 * Contract that fetches an order's pay-now status as an observable server result, using a token
 * and a parameter map.
 */
package com.ralredex.ebike.mvp.paynow;

import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.HashMap;

public interface PayNowModel {
	
	Observable<ResultDataVo<PayNowStatus>> getPayNowResult(String token, HashMap<String, Object> map);
}
