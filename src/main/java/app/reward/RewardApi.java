/*
 * Sends the trip-share completion request to the shared API service with the token and a prebuilt
 * request body, and returns it as an Observable.
 */
package app.reward;

import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 行程分享奖励接口
 */
public class RewardApi {

    public Observable<ResultVo> postReward(String token, RequestBody body){
        return ApiConfig.getInstance().createService().completeTripShare(token,body);
    }
}
