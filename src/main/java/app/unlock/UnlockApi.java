/*
 * Wraps the two unlock-related HTTP calls and returns their Rx Observables without subscribing.
 * The token and parameters are passed through unchanged.
 */
package app.unlock;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UnlockApi {

    public UnlockApi() {
    }


    /**
     * 获取车辆锁信息
     */
    public Observable<ResultDataVo<LockInfo>> fetchLockInfo(String token, HashMap<String, String> postParams) {
        // A service is created from ApiConfig on every call rather than kept in a field.
        return ApiConfig.getInstance().createService().getLockInfo(token,postParams);
    }

    /**
     * 购买通行证
     */
    public Observable<ResultDataVo<CdbOrderInfo>> fetchOrderInfo(String token, RequestBody postBody) {
        return ApiConfig.getInstance().createService().rentCdb(token,postBody);
    }
}
