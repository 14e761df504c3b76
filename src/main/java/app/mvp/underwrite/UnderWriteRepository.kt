/*
 * Thin pass-through from underwrite screens to the service that ApiConfig builds. Each method
 * hands back the service's Observable as it is, so subscribing, threading and error handling are
 * left to the caller.
 */
package app.mvp.underwrite

import app.net.ApiConfig
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import okhttp3.ResponseBody

class UnderWriteRepository {
    fun getUnderWriteList3(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<List<UnderWriteInfoBean>>> {
        // The token and parameter map go unchanged into a paged request, and the result wraps the
        // list in a page envelope.
        return ApiConfig.getInstance().createService().pageUserRedeem(token, map)
    }

    /** 导出underwrite列表 */
    fun exportUnderWriteList3(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataVo<UnderWriteOffExportBean>> {
        // Returns export data rather than a file; downloading the spreadsheet is a separate call
        // through downloadUnderWriteXls.
        return ApiConfig.getInstance().createService()
            .exportStoreRedeem(token, map)
    }

    /** 下载underwrite表格 */
    fun downloadUnderWriteXls(
        url: String,
        token: String
    ): Observable<ResponseBody> {
        // The url is passed whole to downloadFile, and the raw ResponseBody must be read and
        // closed by the subscriber.
        return ApiConfig.getInstance().createService()
            .downloadFile(url, token)
    }
}
