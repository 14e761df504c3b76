/*
 * Thin wrapper over ApiConfig that builds the service on every call. It hands back the service's
 * Observable unchanged for listing, exporting or downloading redeem records. The presenter
 * composes threading and lifecycle binding onto each result before subscribing.
 */
package underwrite

import app.net.ApiConfig
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.ResponseBody

class UnderWriteApi {

    fun getUnderWriteList(token: String, map: HashMap<String, Any>): Observable<ResultDataPageVo<List<UnderWriteInfoBean>>> {
        return ApiConfig.getInstance().createService().pageUserRedeem(token, map)
    }


    /**
     * The url is passed straight through as the download target with the token. The raw
     * ResponseBody comes back so the caller can stream it to storage itself.
     */
    fun downloadUnderWriteOffXls(url: String, token: String): Observable<ResponseBody> {
        return ApiConfig.getInstance().createService().downloadFile(url, token);
    }


    fun exportUnderWriteList(token: String, map: HashMap<String, Any>): Observable<ResultDataVo<UnderWriteOffExportBean>> {
        return ApiConfig.getInstance().createService().exportStoreRedeem(token, map)
    }
}
