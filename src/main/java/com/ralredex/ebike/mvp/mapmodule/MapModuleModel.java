/*
 * Declares the data calls that the map screen's presenter uses: lock details by tid, reporting a
 * missing device, finding a device, and nearby locks, parking points and parking areas. Each call
 * returns an RxJava Observable of a result wrapper. It takes either a login token or a header map,
 * along with its parameters.
 */
package com.ralredex.ebike.mvp.mapmodule;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.NearLockParkInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface MapModuleModel {
    Observable<ResultDataVo<LockInfo>> getLockInfo(String token, HashMap<String, Object> params);

    Observable<ResultVo> deviceMiss(String token, RequestBody requestBody);

    Observable<ResultVo> findDevice(String token, RequestBody requestBody);

    /**
     * Calls that take a head map carry the auth and the token inside that map instead of in a
     * separate token argument.
     */
    Observable<ResultDataVo<NearLockParkInfo>> getNearLockInfoNew(Map<String, String> head, HashMap<String, String> params);
    Observable<ResultDataVo<ParkingMarkerGuideInfo>> getParkingInfo(String token, HashMap<String, Object> params);

    Observable<ResultDataPageVo<List<ParkAreaInfo>>> getFamilyParkingAreasNew(Map<String, String> head, HashMap<String, String> params);

    Observable<ResultDataPageVo<List<ParkAreaInfo>>> getNearParkingAreasNew(Map<String, String> head, HashMap<String, String> params);
}
