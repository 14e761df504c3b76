package com.ralredex.ebike.mvp.historytripdetail;

import com.ralredex.ebike.bean.data.HalloweenDrawChanceBean;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.ShareInfo;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Network calls for the history trip detail screen. Each takes the user token and returns an
 * Observable of the response.
 */
public interface HistoryTripDetailModel {

    /**
     * 查询分享行程
     *
     * @param token
     * @param params
     * @return
     */
    Observable<ResultDataVo<ShareInfo>> getShareTripInfo(String token, HashMap<String, Object> params);
    /**
     * 分享行程
     *
     * @param token
     * @return
     */
    Observable<ResultVo> getShareTripReward(String token, RequestBody body);
    /**
     * 是否有反馈订单
     *
     * @param token
     * @param params
     * @return
     */
    Observable<ResultVo> userFeedbackCheck(String token, HashMap<String, Object> params);
    /**
     * 检查行程问题报告记录
     *
     * @param token
     * @param params
     * @return
     */
    Observable<ResultDataVo<TripReportIssueRecord>> tripReportIssueCountCheck(String token, HashMap<String, Object> params);

    /**
     * 获取行程跟踪
     *
     * @param token
     * @param tripId
     * @return
     */
    Observable<ResultDataVo<TravelPathInfo>> getTravelPath(String token, HashMap<String, Object> tripId);

    /**
     * 获取万圣节抽奖机会
     *
     * @param token
     * @param body
     * @return
     */
    Observable<ResultDataVo<HalloweenDrawChanceBean>> getHalloweenDrawChance(String token, RequestBody body);

    /**
     * Fetches the parking penalty appeal result for the trip given in params.
     */
    Observable<ResultDataVo<ParkingAppealResult>> parkingAppeal(String token, HashMap<String, Object> params);
}
