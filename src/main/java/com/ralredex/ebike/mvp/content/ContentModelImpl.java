/*
 * Implements ContentModel by delegating every call to the API object obtained from
 * RetrofitManager's singleton, passing the token and the request body or query map through
 * unchanged. No validation, caching or error mapping happens here. Callers must check the token
 * and network state themselves and handle errors on the returned Observable.
 */
package com.ralredex.ebike.mvp.content;

import com.ralredex.ebike.bean.data.ActiveTripInfo;
import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.TripStatusInfo;
import com.ralredex.ebike.bean.data.UnLockIdInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Holds no state, so instances can be created freely; ContentPresenterImpl makes one per
 * presenter.
 */
public class ContentModelImpl implements ContentModel {
    @Override
    public Observable<ResultVo> firstScanScooter(String authToken, RequestBody requestBody) {
        // Calls getInstance() and createEBikeApi() on every invocation instead of keeping the API
        // object in a field.
        return RetrofitManager.getInstance().createEBikeApi().firstScanScooter(authToken,requestBody);
    }

    @Override
    public Observable<ResultDataVo<LockInfo>> getDeviceInfo(String token, HashMap<String, String> params) {
        // The params map is handed over as is; ContentPresenterImpl.getMarkInfo fills it with tid,
        // showBle and showPrice.
        return RetrofitManager.getInstance().createEBikeApi().getDeviceInfo(token, params);
    }

    @Override
    public Observable<ResultDataVo<BleCmdInfo>> getBleUnlockCmd(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().getBleUnlockCmd(token,requestBody);
    }

    @Override
    public Observable<ResultDataVo<UnLockIdInfo>> unlock(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().unlock(token,requestBody);
    }

    @Override
    public Observable<ResultVo> bleUnlockFail(String token, RequestBody requestBody) {
        // The failure and success reports are separate endpoints, and nothing here ties them to an
        // earlier getBleUnlockCmd call.
        return RetrofitManager.getInstance().createEBikeApi().bleUnlockFail(token,requestBody);
    }

    @Override
    public Observable<ResultVo> bleUnlockSuccess(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().bleUnlockSuccess(token,requestBody);
    }

    @Override
    public Observable<ResultVo> forceEndTrip(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().forceEndTrip(token,requestBody);
    }

    @Override
    public Observable<ResultVo> serviceEndTrip(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().serviceEndTrip(token,requestBody);
    }

    @Override
    public Observable<ResultVo> bleCloseLockSuccess(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().bleCloseLockSuccess(token,requestBody);
    }


    @Override
    public Observable<ResultVo> fitScootOpenCloseLight(String token, RequestBody requestBody) {
        // The body is built by ContentPresenterImpl.notifyServerOpenCloseLight as JSON with
        // tripId, type and, for type 2, a params object holding on.
        return RetrofitManager.getInstance().createEBikeApi().fitScootOpenCloseLight(token,requestBody);
    }

    @Override
    public Observable<ResultVo> upLoadBlePower(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().upLoadBlePower(token, requestBody);
    }

    @Override
    public Observable<ResultDataVo<ActiveTripInfo>> getActiveTrip(String token) {
        // The only call with no body or map; just the token is forwarded.
        return RetrofitManager.getInstance().createEBikeApi().getActiveTrip(token);
    }

    @Override
    public Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String token, HashMap<String, String> params) {
        return RetrofitManager.getInstance().createEBikeApi().getSpecifiedTrip(token,params);
    }

    @Override
    public Observable<ResultDataVo<TripStatusInfo>> longPollingRideStatus(String token, RequestBody requestBody) {
        // Returns a single Observable like the other calls, so any repeated polling has to be
        // driven by the subscriber, since nothing here loops.
        return RetrofitManager.getInstance().createEBikeApi().longPollingRideStatus(token,requestBody);
    }

    @Override
    public Observable<ResultVo> restoreFactory(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().restoreFactory(token,requestBody);
    }


}
