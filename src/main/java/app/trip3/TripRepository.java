/*
 * Wraps the trip endpoints as RxJava Observables that TripPresenter schedules and subscribes to;
 * nothing is cached or changed here. Each method asks a singleton for its service every time it is
 * called. Parking, trip lookup and time update go through ApiConfig's service, while ending a trip
 * goes through RetrofitManager's e-bike API. The token is passed straight through with each
 * request map or body.
 */
package app.trip3;

import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TripRepository {

    public Observable<ResultDataVo<NearestParkingAreaInfoBean>> nearestParkingArea(String token, HashMap<String, Object> hashMap) {
        return ApiConfig.getInstance().createService().getNearestParkingArea(token, hashMap);
    }

    public Observable<ResultDataVo<SpecifiedTripInfo>> specifiedTrip(String token, HashMap<String, String> hashMap) {
        return ApiConfig.getInstance().createService().getTripWithLock(token, hashMap);
    }

    public Observable<ResultVo> endTrip(String token, RequestBody loginPostEntity) {
        return com.ralredex.ebike.network.retrofit.RetrofitManager.getInstance().createEBikeApi().serviceEndTrip(token, loginPostEntity);
    }

    public Observable<ResultVo> updateTripTime(String token, RequestBody tpTimeEntity) {
        return ApiConfig.getInstance().createService().updateTripTpTime(token, tpTimeEntity);
    }
}
