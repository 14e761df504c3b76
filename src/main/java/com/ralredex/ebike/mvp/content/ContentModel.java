/*
 * Declares the server calls a content screen needs for a device and its trips. These cover binding
 * a scanned device, fetching its details, getting and reporting Bluetooth unlock commands, ending
 * trips, light control, battery upload, trip queries and factory reset. Each call takes the login
 * token and returns an RxJava Observable. Calls that only report an outcome yield ResultVo, while
 * those that return data yield ResultDataVo with a typed payload.
 */
package com.ralredex.ebike.mvp.content;

import com.ralredex.ebike.bean.data.ActiveTripInfo;
import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.TripStatusInfo;
import com.ralredex.ebike.bean.data.UnLockIdInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface ContentModel {

    /**
     * 用户绑定设备
     */
    Observable<ResultVo> firstScanScooter(String authToken, RequestBody requestBody);

    /**
     * 获取扫码信息
     */
    Observable<ResultDataVo<LockInfo>> getDeviceInfo(String token, HashMap<String,String> params);

    /**
     * Unlike unlock, this yields a BleCmdInfo payload rather than an unlock id.
     */
    Observable<ResultDataVo<BleCmdInfo>> getBleUnlockCmd(String token, RequestBody requestBody);

    Observable<ResultDataVo<UnLockIdInfo>> unlock(String token, RequestBody requestBody);

    Observable<ResultVo> bleUnlockFail(String token, RequestBody requestBody);

    Observable<ResultVo> bleUnlockSuccess(String token, RequestBody requestBody);

    Observable<ResultVo> forceEndTrip(String token, RequestBody requestBody);

    Observable<ResultVo> serviceEndTrip(String token, RequestBody requestBody);

    Observable<ResultVo> bleCloseLockSuccess(String token, RequestBody requestBody);

    Observable<ResultVo> fitScootOpenCloseLight(String token, RequestBody requestBody);

    Observable<ResultVo> upLoadBlePower(String token, RequestBody requestBody);

    Observable<ResultDataVo<ActiveTripInfo>> getActiveTrip(String token);

    /**
     * Query filters travel as a string map rather than a request body, as with getDeviceInfo.
     */
    Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String token, HashMap<String ,String > params);

    Observable<ResultDataVo<TripStatusInfo>> longPollingRideStatus(String token, RequestBody requestBody);

    /**
     * 恢复电量、出厂设置
     */
    Observable<ResultVo> restoreFactory(String token, RequestBody requestBody);
}
