/*
 * Implements each call by delegating directly to the API object from RetrofitManager, with no
 * extra processing. scanQrEndTrip and getSpecifiedTrip make the same API calls as
 * ParkAreaQRCodeModelImpl.
 */
package com.ralredex.ebike.mvp.parkstatus;

import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ParkingStatusModelImpl implements ParkingStatusModel {
    /**
     * Unlike getSpecifiedTrip, the map values are typed Object, so callers can pass non-string
     * values.
     */
    @Override
    public Observable<ResultDataVo<NearestParkingAreaInfoBean>> getNearestParkingArea(String token, HashMap<String, Object> map) {
        return RetrofitManager.getInstance().createEBikeApi().getNearestParkingArea(token,map);
    }

    @Override
    public Observable<ResultVo> updateTpTime(String token, RequestBody data) {
        return RetrofitManager.getInstance().createEBikeApi().updateTpTime(token,data);
    }

    @Override
    public Observable<ResultVo> scanQrEndTrip(String token, RequestBody data) {
        return RetrofitManager.getInstance().createEBikeApi().scanQrEndTrip(token,data);
    }

    @Override
    public Observable<ResultDataVo<SpecifiedTripInfo>> getSpecifiedTrip(String token, HashMap<String, String> map) {
        return RetrofitManager.getInstance().createEBikeApi().getSpecifiedTrip(token,map);
    }
}
