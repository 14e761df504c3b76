/*
 * Implements the redeem-history model by passing the token and parameters straight to the e-bike
 * API that the Retrofit manager singleton provides, and returns its Observable unchanged.
 */
package com.ralredex.ebike.mvp.challenge.history.redeem;

import com.ralredex.ebike.bean.data.RedeemHistoryBean;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class RedeemHistoryModelImpl implements RedeemHistoryModel {

    @Override
    public Observable<ResultDataPageVo<List<RedeemHistoryBean>>> getRedeemHistoryList(String loginToken, HashMap<String, Object> params) {
        // No scheduling or lifecycle binding is applied here; the presenter adds both before it
        // subscribes.
        return RetrofitManager.getInstance().createEBikeApi().getRedeemHistoryList(loginToken, params);
    }
}
