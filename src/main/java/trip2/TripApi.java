/*
 * Thin facade whose methods each build a fresh service from ApiConfig and return its Observable
 * unchanged; a trip is fetched through getTripWithLock and ended through scanParkingCode.
 */
package trip2;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TripApi {
    //查询指定行程
    public Observable<ResultDataVo<SpecifiedTripInfo>> fetchSpecifiedTrip(String token, HashMap<String,String> map) {
        return ApiConfig.getInstance()
                .createService()
                .getTripWithLock(token, map);
    }

    //结束行程
    public Observable<ResultVo> postEndTrip(String token, RequestBody body) {
        return ApiConfig.getInstance()
                .createService()
                .scanParkingCode(token, body);
    }
}
