/*
 * Network layer for UnderWritePresenter. Each method passes the caller's token and parameter map
 * to the matching endpoint of the service that the ApiConfig singleton creates. It returns that
 * Observable unchanged. No threading, caching or error handling happens here, since the presenter
 * adds scheduling and lifecycle disposal.
 */
package underwrite2

import app.net.ApiConfig
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteRecordBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable

internal class UnderWriteApi {

    /**
     * Calls createService() on every request and keeps no service instance of its own.
     */
    fun fetchCoffeeShopInfo(token: String, params: HashMap<String, Any?>): Observable<ResultDataVo<CoffeeShopInfoBean?>> {
        return ApiConfig.getInstance().createService().getStoreById(token, params)
    }

    fun fetchUnderWriteRecord(token: String, params: HashMap<String, Any?>): Observable<ResultDataVo<UnderWriteRecordBean?>> {
        return ApiConfig.getInstance().createService().getStoreRedeemCount(token, params)
    }

    fun fetchUnderWriteList(token: String, params: HashMap<String, Any?>): Observable<ResultDataPageVo<List<UnderWriteInfoBean>>> {
        return ApiConfig.getInstance().createService().pageUserRedeem(token, params)
    }
}
