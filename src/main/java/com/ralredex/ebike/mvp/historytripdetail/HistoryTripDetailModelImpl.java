/*
 * Connects HistoryTripDetailModel to the network layer. Each of the seven methods gets the API
 * from the RetrofitManager singleton through createEBikeApi and returns that call's Observable
 * unchanged. The token and the query map or request body pass straight through. No scheduler,
 * mapping or error handling is added here, so whatever subscribes handles threading and results.
 */
package com.ralredex.ebike.mvp.historytripdetail;

import com.ralredex.ebike.bean.data.HalloweenDrawChanceBean;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.ShareInfo;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class HistoryTripDetailModelImpl implements HistoryTripDetailModel {
    @Override
    public Observable<ResultDataVo<ShareInfo>> getShareTripInfo(String token, HashMap<String, Object> params) {
        // The query-style calls take a HashMap of parameters, while the share reward and Halloween
        // calls take a prepared RequestBody.
        return RetrofitManager
                .getInstance()
                .createEBikeApi()
                .getShareTripInfo(token, params);
    }

    @Override
    public Observable<ResultVo> getShareTripReward(String token, RequestBody body) {
        // Returns a plain ResultVo with no typed data payload, unlike the ResultDataVo calls.
        return RetrofitManager
                .getInstance()
                .createEBikeApi()
                .getShareTripReward(token, body);
    }

    @Override
    public Observable<ResultVo> userFeedbackCheck(String token, HashMap<String, Object> params) {
        return RetrofitManager
                .getInstance()
                .createEBikeApi()
                .userFeedbackCheck(token, params);
    }

    @Override
    public Observable<ResultDataVo<TripReportIssueRecord>> tripReportIssueCountCheck(String token, HashMap<String, Object> params) {
        return RetrofitManager
                .getInstance()
                .createEBikeApi()
                .tripReportIssueCountCheck(token, params);
    }

    @Override
    public Observable<ResultDataVo<TravelPathInfo>> getTravelPath(String token, HashMap<String, Object> params) {
        // The interface names this map tripId, but it is forwarded whole as the parameter map.
        return RetrofitManager
                .getInstance()
                .createEBikeApi()
                .getTravelPath(token, params);
    }

    @Override
    public Observable<ResultDataVo<HalloweenDrawChanceBean>> getHalloweenDrawChance(String token, RequestBody body) {
        return RetrofitManager
                .getInstance()
                .createEBikeApi()
                .getHalloweenDrawChance(token, body);
    }
    @Override
    public Observable<ResultDataVo<ParkingAppealResult>> parkingAppeal(String token, HashMap<String, Object> params) {
        // The appeal query returns a typed ParkingAppealResult wrapped in ResultDataVo.
        return RetrofitManager.getInstance().createEBikeApi().parkingAppeal(token, params);
    }
}
