/*
 * Runs each given suspend API call on Dispatchers.IO through withContext and returns its result
 * unchanged. The calling coroutine then resumes on its own dispatcher. The overloads differ only
 * in result type: ResultVo, raw ResponseBody, ResultDataVo, ResultPageDataVo, Retrofit Response
 * and TomTomMapBean.
 */
package com.ralredex.ebike.mvvm.base

import com.ralredex.ebike.bean.data.TomTomMapBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

open class RequestHelper {
    suspend fun requestResult(api: suspend () -> ResultVo):
            ResultVo = withContext(Dispatchers.IO) {
        // Nothing is caught or retried here, so an exception from api is thrown to whoever called
        // requestResult; the other methods behave the same.
        return@withContext api.invoke()
    }

    suspend fun requestBody(api: suspend () -> ResponseBody):
            ResponseBody = withContext(Dispatchers.IO) {
        return@withContext api.invoke()
    }

    suspend fun <T> requestData(api: suspend () -> ResultDataVo<T>):
            ResultDataVo<T> = withContext(Dispatchers.IO) {
        return@withContext api.invoke()
    }

    suspend fun <T> requestPage(api: suspend () -> ResultPageDataVo<T>):
            ResultPageDataVo<T> = withContext(Dispatchers.IO) {
        return@withContext api.invoke()
    }

    suspend fun <T : Any> requestResponse(api: suspend () -> Response<T>): Response<T> = withContext(Dispatchers.IO) {
        return@withContext api.invoke()
    }

    suspend fun requestMap(api: suspend () -> TomTomMapBean):
            TomTomMapBean = withContext(Dispatchers.IO) {
        return@withContext api.invoke()
    }
}
