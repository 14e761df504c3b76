/*
 * Declares the network calls the main screen needs. Each returns an RxJava Observable rather than
 * a result, so the caller chooses threads and subscribes. Most calls take the login token as
 * apiToken. The config, version and ad calls take a string map instead, and calls that send data
 * add an okhttp RequestBody. Results come wrapped in ResultDataVo with a typed payload, or in
 * ResultVo when only a status comes back.
 */
package com.ralredex.ebike.mvp.mainactivity;

import com.ralredex.ebike.bean.data.AdInfo;
import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.ebike.bean.data.FcmInfo;
import com.ralredex.ebike.bean.data.FifthDaySignInBean;
import com.ralredex.ebike.bean.data.FifthSignInBean;
import com.ralredex.ebike.bean.data.RegisterRewardBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.TravelStatisticsInfo;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.bean.data.VersionUpdateInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface MainModel {
    Observable<ResultDataVo<AppConfig>> getAppConfigNew(Map<String,String> map);

    Observable<ResultVo> cdbOrderPoll(String apiToken,RequestBody requestBody);

    Observable<ResultDataVo<TravelStatisticsInfo>> getTimeAndDistance(String apiToken);

    Observable<ResultDataVo<UserInfoDeposit>> getUserInfo(String apiToken);

    Observable<ResultDataVo<VersionUpdateInfo>> checkVersionInfoNew(Map<String,String> map);

    Observable<ResultDataVo<CdbOrderInfo>> getOnGoingOrder(String apiToken);

    Observable<ResultDataVo<AdInfo>> getAdTipNew(Map<String,String> map);

    Observable<ResultVo> readAllMsg(String token, RequestBody body);

    Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String apitoken, HashMap<String,String> map);

    Observable<ResultDataVo<RegisterRewardBean>> registerRewards(String apiToken,RequestBody body);

    Observable<ResultDataVo<FcmInfo>> uploadFcmToken(String apiToken,RequestBody body);

    /**
     * Gives the raw ResponseBody with no ResultVo wrapper, so the caller reads and parses the
     * downloaded bytes itself.
     */
    Observable<ResponseBody> downloadMarkerJson(String fileUrl);

    /**
     * Takes the same token and HashMap as getSpecifiedTrip and yields the same SpecifiedTripInfo
     * type.
     */
    Observable<ResultDataVo<SpecifiedTripInfo>> getTempParkingDetail(String apitoken, HashMap<String,String> map);

    Observable<ResultDataVo<ChallengePoints>> getChallengePoints(String apiToken);

    Observable<ResultDataVo<UserToken>> switchPartner2(String apiToken, RequestBody body);

    /**
     * The payload is a list of FifthDaySignInBean entries, unlike the single objects of the other
     * calls.
     */
    Observable<ResultDataVo<ArrayList<FifthDaySignInBean>>> getSignInList(String apiToken);

    Observable<ResultDataVo<FifthSignInBean>> goSignIn(String apiToken, RequestBody body);
}
