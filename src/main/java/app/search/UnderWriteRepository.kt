/*
 * Thin data source that passes the token and parameter map to the pageUserRedeem endpoint of
 * ApiConfig's service and returns that Observable unchanged.
 */
package app.search

import app.net.ApiConfig
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

class UnderWriteRepository
{

    fun getUnderWriteList4(
        token: String,
        params: HashMap<String, Any>
    ): Observable<ResultDataPageVo<MutableList<UnderWriteInfoBean>>>
    {
        return ApiConfig.getInstance().createService()
            .pageUserRedeem(token, params)
    }
}
