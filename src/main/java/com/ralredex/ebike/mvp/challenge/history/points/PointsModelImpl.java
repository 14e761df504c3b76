/*
 * Passes the token and parameter map straight to the API object from RetrofitManager's shared
 * instance, adding nothing to the map and keeping no state.
 */
package com.ralredex.ebike.mvp.challenge.history.points;

import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class PointsModelImpl implements PointsModel{
    @Override
    public Observable<ResultDataPageVo<List<ChallengePointsHistroyBean>>> getPointHistoryList(String lt, HashMap<String, Object> map) {
        return RetrofitManager.getInstance().createEBikeApi().getPointHistoryList(lt, map);
    }
}
