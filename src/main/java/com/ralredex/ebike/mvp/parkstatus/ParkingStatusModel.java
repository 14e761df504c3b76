/*
 * Declares the network calls for the parking-status flow: the nearest parking area, updateTpTime
 * for a trip, QR end-trip and trip details. Each returns an RxJava Observable of the server's
 * wrapped result.
 */
package com.ralredex.ebike.mvp.parkstatus;

import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface ParkingStatusModel {

    Observable<ResultDataVo<NearestParkingAreaInfoBean>> getNearestParkingArea(String token, HashMap<String,Object> map);

    Observable<ResultVo> updateTpTime(String token, RequestBody data);

    Observable<ResultVo> scanQrEndTrip(String token, RequestBody data);

    Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String token, HashMap<String,String> map);
}
