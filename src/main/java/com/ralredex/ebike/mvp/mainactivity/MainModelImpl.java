/*
 * Fulfils MainModel by handing each call, with its arguments unchanged, to the API object from
 * RetrofitManager.getInstance().createEBikeApi(). No method here keeps state, checks inputs or
 * subscribes. Every returned Observable is passed straight back, so error handling, thread
 * switching and lifecycle binding happen in the caller, as in MainPresenterImpl. The API object is
 * looked up through RetrofitManager on every call rather than held in a field.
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
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MainModelImpl implements MainModel{
    @Override
    public Observable<ResultDataVo<AppConfig>> getAppConfigNew(Map<String,String> map) {
        return RetrofitManager.getInstance().createEBikeApi().getAppConfigNew(map);
    }

    @Override
    public Observable<ResultVo> cdbOrderPoll(String apiToken,RequestBody requestBody) {
        // The RequestBody is built by the caller and passed on as given.
        return RetrofitManager.getInstance().createEBikeApi().cdbOrderPoll(apiToken,requestBody);
    }

    @Override
    public Observable<ResultDataVo<TravelStatisticsInfo>> getTimeAndDistance(String apiToken) {
        return RetrofitManager.getInstance().createEBikeApi().getTimeAndDistance(apiToken);
    }

    @Override
    public Observable<ResultDataVo<UserInfoDeposit>> getUserInfo(String apiToken) {
        return RetrofitManager.getInstance().createEBikeApi().getUserInfo(apiToken);
    }

    @Override
    public Observable<ResultDataVo<VersionUpdateInfo>> checkVersionInfoNew(Map<String, String> map) {
        return RetrofitManager.getInstance().createEBikeApi().checkVersionInfoNew(map);
    }

    @Override
    public Observable<ResultDataVo<CdbOrderInfo>> getOnGoingOrder(String apiToken) {
        return RetrofitManager.getInstance().createEBikeApi().getOnGoingOrder(apiToken);
    }

    @Override
    public Observable<ResultDataVo<AdInfo>> getAdTipNew(Map<String, String> map) {
        // The model name getAdTipNew maps onto the API method getTidNew, so a search for
        // getAdTipNew in the API will not find it.
        return RetrofitManager.getInstance().createEBikeApi().getTidNew(map);
    }

    @Override
    public Observable<ResultVo> readAllMsg(String token, RequestBody body) {
        // Here readAllMsg receives the empty JSON body built in MainPresenterImpl.readAllMsg.
        return RetrofitManager.getInstance().createEBikeApi().readAllMsg(token,body);
    }

    @Override
    public Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String apitoken, HashMap<String, String> map) {
        return RetrofitManager.getInstance().createEBikeApi().getSpecifiedTrip(apitoken,map);
    }

    @Override
    public Observable<ResultDataVo<RegisterRewardBean>> registerRewards(String apiToken, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().registerRewards(apiToken,body);
    }

    @Override
    public Observable<ResultDataVo<FcmInfo>> uploadFcmToken(String apiToken, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().uploadFcmToken(apiToken,body);
    }

    @Override
    public Observable<ResponseBody> downloadMarkerJson(String fileUrl) {
        // Passes fileUrl to the general downloadFile call, so the marker JSON arrives as an
        // unparsed ResponseBody.
        return RetrofitManager.getInstance().createEBikeApi().downloadFile(fileUrl);
    }

    @Override
    public Observable<ResultDataVo<SpecifiedTripInfo>> getTempParkingDetail(String apitoken, HashMap<String, String> map) {
        // Delegates to getSpecifiedTrip, the same API call as the method above, so both send the
        // same request for an equal token and map. Changing that endpoint changes both methods.
        return RetrofitManager.getInstance().createEBikeApi().getSpecifiedTrip(apitoken,map);
    }

    @Override
    public Observable<ResultDataVo<ChallengePoints>> getChallengePoints(String apiToken) {
        return RetrofitManager.getInstance().createEBikeApi().getChallengePoints(apiToken);
    }

    @Override
    public Observable<ResultDataVo<UserToken>> switchPartner2(String apiToken, RequestBody body) {
        // Returns a UserToken payload; any storing of the new token is left to the caller.
        return RetrofitManager.getInstance().createEBikeApi().switchPartner2(apiToken,body);
    }

    @Override
    public Observable<ResultDataVo<ArrayList<FifthDaySignInBean>>> getSignInList(String apiToken) {
        return RetrofitManager.getInstance().createEBikeApi().getSignInList(apiToken);
    }

    @Override
    public Observable<ResultDataVo<FifthSignInBean>> goSignIn(String apiToken, RequestBody body) {
        return RetrofitManager.getInstance().createEBikeApi().goSignIn(apiToken,body);
    }
}
