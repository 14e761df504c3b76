/*
 * Passes the token and request body to updateStore on the service from ApiConfig and returns its
 * Observable unchanged.
 */
package app.shop

import app.net.ApiConfig
import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

class CoffeeShopRepository {

    fun modifyCoffeeShopInfo2(token:String,requestBody: RequestBody?): Observable<ResultVo> {
        return ApiConfig.getInstance().createService().updateStore(token,requestBody)
    }
}
