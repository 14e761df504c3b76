/*
 * Wraps the three park endpoints: each method creates a service through ApiConfig and returns that
 * call's Observable without subscribing. The caller adds scheduling and lifecycle binding and
 * chooses when the request starts by subscribing.
 */
package park.nearby;

import com.ralredex.ebike.bean.data.NearLockParkInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与停车相关的远程数据源，封装接口调用。
 */
public class ParkRemoteSource {

    /**
     * Unlike the other two calls, this one returns a paged wrapper around a list of areas.
     */
    public Observable<ResultDataPageVo<List<ParkAreaInfo>>> fetchParkAreas(Map<String, String> headers,
                                                                            HashMap<String, String> params) {
        return ApiConfig.getInstance().createService().getNearbyParkingFamily(headers, params);
    }

    public Observable<ResultDataVo<NearLockParkInfo>> fetchNearLockPark(Map<String, String> headers,
                                                                        HashMap<String, String> params) {
        return ApiConfig.getInstance().createService().getNearbyLocks(headers, params);
    }

    /**
     * Unlike the other two calls, this one takes the bare token instead of a header map, and its
     * parameter values are Objects.
     */
    public Observable<ResultDataVo<ParkingMarkerGuideInfo>> fetchLockInfo(String token, HashMap<String, Object> params) {
        return ApiConfig.getInstance().createService().getParkingCoordinate(token, params);
    }
}
