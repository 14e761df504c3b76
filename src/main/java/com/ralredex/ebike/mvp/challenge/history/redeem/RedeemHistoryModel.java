/*
 * Declares the data source for redeem history: one call that takes a login token and a parameter
 * map and emits a paged result of redeem records.
 */
package com.ralredex.ebike.mvp.challenge.history.redeem;

import com.ralredex.ebike.bean.data.RedeemHistoryBean;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface RedeemHistoryModel {
    Observable<ResultDataPageVo<List<RedeemHistoryBean>>> getRedeemHistoryList(String loginToken, HashMap<String, Object> params);
}
