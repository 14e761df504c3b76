/*
 * Declares the paged points history request, taking the login token and a map of request values,
 * and returning a page wrapper Observable.
 */
package com.ralredex.ebike.mvp.challenge.history.points;

import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface PointsModel {
    Observable<ResultDataPageVo<List<ChallengePointsHistroyBean>>> getPointHistoryList(String lt, HashMap<String, Object> map);
}
