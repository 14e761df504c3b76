/*
 * Implements the map module's data calls by handing each one, with its arguments unchanged, to the
 * API object from RetrofitManager. No method here subscribes to the call or maps its result. The
 * returned Observable goes back to the presenter, which adds threading, lifecycle binding and its
 * own observer.
 */
package com.ralredex.ebike.mvp.mapmodule;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.NearLockParkInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MapModuleModelImpl implements MapModuleModel {
    /**
     * 获取车辆锁信息
     */
    @Override
    public Observable<ResultDataVo<LockInfo>> getLockInfo(String token, HashMap<String, Object> params) {
        // Each call asks the RetrofitManager singleton for a fresh API object instead of keeping
        // one in a field, and every method below follows the same pattern.
        return RetrofitManager.getInstance().createEBikeApi().getLockInfo(token, params);
    }

    /**
     * Sends the prebuilt JSON body as it is; the presenter assembles the tid and the coordinate
     * fields before calling.
     */
    @Override
    public Observable<ResultVo> deviceMiss(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().deviceMiss(token, requestBody);
    }

    /**
     * 寻车
     */
    @Override
    public Observable<ResultVo> findDevice(String token, RequestBody requestBody) {
        return RetrofitManager.getInstance().createEBikeApi().findDevice(token,requestBody);
    }

    /**
     * 附近锁和停车点信息
     */
    @Override
    public Observable<ResultDataVo<NearLockParkInfo>> getNearLockInfoNew(Map<String, String> head, HashMap<String, String> params) {
        // The head map, which the presenter builds from the base64 auth and the login token, takes
        // the place of the token argument used by the token-based calls.
        return RetrofitManager.getInstance().createEBikeApi().getNearLockInfoNew(head, params);
    }
    /**
     * 获取停车点信息
     */
    @Override
    public Observable<ResultDataVo<ParkingMarkerGuideInfo>> getParkingInfo(String token, HashMap<String, Object> params) {
        return RetrofitManager.getInstance().createEBikeApi().getParkingInfo(token,params);
    }

    /**
     * 获取家庭模式停车点
     */
    @Override
    public Observable<ResultDataPageVo<List<ParkAreaInfo>>> getFamilyParkingAreasNew(Map<String, String> head, HashMap<String, String> params) {
        return RetrofitManager.getInstance().createEBikeApi().getFamilyParkingAreasNew(head, params);
    }

    /**
     * 获取停车点
     */
    @Override
    public Observable<ResultDataPageVo<List<ParkAreaInfo>>> getNearParkingAreasNew(Map<String, String> head, HashMap<String, String> params) {
        return RetrofitManager.getInstance().createEBikeApi().getNearParkingAreasNew(head,params);
    }
}
