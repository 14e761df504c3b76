/*
 * Runs each supplied suspend network call on the IO dispatcher and returns its result unchanged,
 * so repositories can call it from the main thread without blocking. The helpers differ only in
 * the response type they accept. Any exception thrown by the call reaches the caller through
 * withContext.
 */
package com.ralredex.ebike.mvvm.base

import com.ralredex.ebike.bean.data.TomTomMapBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * @Description: 所有数据操作相关的共同逻辑
 *
 */
open class BaseRepository {

    /**
     * Suspends the caller until the call finishes, then resumes on the caller's original context.
     */
    suspend fun apiCall(api: suspend () -> ResultVo): ResultVo {
        return withContext(Dispatchers.IO) {
            api.invoke()
        }
    }

    suspend fun apiCallBody(api: suspend () -> ResponseBody): ResponseBody {
        return withContext(Dispatchers.IO) {
            api.invoke()
        }
    }

    /**
     * The Any bound means T cannot be a nullable type.
     */
    suspend fun <T: Any> apiCallData(api: suspend () -> ResultDataVo<T>): ResultDataVo<T> {
        return withContext(Dispatchers.IO) {
            api.invoke()
        }
    }

    suspend fun <T: Any> apiCallPageData(api: suspend () -> ResultPageDataVo<T>): ResultPageDataVo<T> {
        return withContext(Dispatchers.IO) {
            api.invoke()
        }
    }

    suspend fun apiCallTomtom(api: suspend () -> TomTomMapBean): TomTomMapBean {
        return withContext(Dispatchers.IO) {
            api.invoke()
        }
    }
}
