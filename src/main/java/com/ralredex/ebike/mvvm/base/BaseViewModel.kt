/*
 * Gives view models one shared way to run network requests and send their outcomes to observable
 * results. A subclass can first check meetBaseCondition or meetBaseConditionAuth, then call
 * launchRequest, whose tryBlock fetches a response and passes it to one of the handle variants.
 * Those variants run the success block on code 0, an HTTP success or a non-empty address list.
 * Otherwise the error block may claim the failure before it is posted to errorResponse. Exceptions
 * that catchBlock does not claim go to exception.
 */
package com.ralredex.ebike.mvvm.base

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util5.Logger
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.TomTomMapBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.concurrent.CancellationException

open class BaseViewModel : ViewModel() {
    /**
     * Receives exceptions from launchRequest that catchBlock did not handle; cancellation is
     * rethrown and never stored here.
     */
    val exception = MutableResult<Exception?>()
    /**
     * Holds the failed response from any handler whose errorBlock returns false, plus anything
     * sent through errorResponseBlock.
     */
    val errorResponse = MutableResult<ResultVo?>()
    val showPb = MutableResult<String?>()
    val hidePb = MutableResult<Boolean?>()
    /**
     * Set to true only by the two base condition checks, when the network is down and showNetTip
     * is true.
     */
    val netInvalid = MutableResult<Boolean?>()

    /**
     * Builds a ResultVo from a code and message for errorResponse; a null msg becomes an empty
     * string.
     */
    fun errorResponseBlock(code: Int, msg: String?) {
        errorResponse.value = ResultVo().apply {
            this.code = code
            this.msg = msg.orEmpty()
        }
    }

    /**
     * base request condition check
     * @param netValid: whether the network is available
     * @param token: the login account token
     * @param showNetTip: whether to post a network-invalid notice
     * */
    fun meetBaseCondition(
        netValid: Boolean,
        token: String?,
        showNetTip: Boolean = true
    ): Boolean{
        // The network check comes first, so with no network the result is false even with a valid
        // token.
        if (netValid.not()){
            if (showNetTip) {
                netInvalid.value = true
            }
            return false
        }
        // Both null and an empty token count as missing, so the caller gets false with no notice
        // posted.
        return TextUtils.isEmpty(token).not()
    }

    /**
     * Same rule as meetBaseCondition, applied to an auth string instead of a token.
     */
    fun meetBaseConditionAuth(
        netValid: Boolean,
        auth: String?,
        showNetTip: Boolean = true
    ): Boolean{
        if (netValid.not()){
            if (showNetTip) {
                netInvalid.value = true
            }
            return false
        }
        return TextUtils.isEmpty(auth).not()
    }


    suspend fun handleResponse(
        response: ResultVo,
        successBlock: suspend CoroutineScope.(response: ResultVo) -> Unit = { },
        errorBlock: suspend CoroutineScope.(response: ResultVo) -> Boolean = { false }
    ) {
        // coroutineScope gives the blocks a CoroutineScope receiver and waits for any children
        // they launch before returning.
        coroutineScope {
            // Code 0 means success; any other code, such as 401, goes to errorBlock, and the
            // response is posted only if that block returns false.
            if (response.code == 0) {
                successBlock(response)
            } else {
                if (!errorBlock(response)) {
                    errorResponse.value = response
                }
            }
        }
    }

    suspend fun handleResponseBody(
        response: ResponseBody,
        successBlock: suspend CoroutineScope.(response: ResponseBody) -> Unit = { }
    ) {
        coroutineScope {
            // A raw body has no code, so there is no error path and the block always runs.
            successBlock(response)
        }
    }

    suspend fun <T> handleResponseCommon(
        response: Response<T>,
        successBlock: suspend CoroutineScope.(response: Response<T>) -> Unit = { },
        errorBlock: suspend CoroutineScope.(response: Response<T>) -> Unit = { }
    ) {
        coroutineScope {
            // isSuccessful covers HTTP 200 to 299; a 404 reaches errorBlock, and nothing is posted
            // to errorResponse here.
            if (response.isSuccessful) {
                successBlock(response)
            } else {
                errorBlock(response)
            }
        }
    }

    suspend fun <T> handleResponseData(
        response: ResultDataVo<T>,
        successBlock: suspend CoroutineScope.(response: ResultDataVo<T>) -> Unit = { },
        errorBlock: suspend CoroutineScope.(response: ResultDataVo<T>) -> Boolean = { false }
    ) {
        coroutineScope {
            if (response.code == 0) {
                successBlock(response)
            } else {
                if (!errorBlock(response)) {
                    // Copies code and msg into a new ResultVo, since errorResponse holds ResultVo
                    // rather than ResultDataVo<T>.
                    errorResponse.value = ResultVo().apply {
                        this.code = response.code
                        this.msg = response.msg
                    }
                }
            }
        }
    }

    suspend fun <T> handleResponsePageData(
        response: ResultPageDataVo<T>,
        successBlock: suspend CoroutineScope.(response: ResultPageDataVo<T>) -> Unit = { },
        errorBlock: suspend CoroutineScope.(response: ResultPageDataVo<T>) -> Boolean = { false }
    ) {
        coroutineScope {
            if (response.code == 0) {
                successBlock(response)
            } else {
                if (!errorBlock(response)) {
                    // Same copy as in handleResponseData, applied to paged responses.
                    errorResponse.value = ResultVo().apply {
                        this.code = response.code
                        this.msg = response.msg
                    }
                }
            }
        }
    }

    suspend fun handleResponseTomTom(
        response: TomTomMapBean,
        successBlock: suspend CoroutineScope.(response: TomTomMapBean) -> Unit = { },
        errorBlock: suspend CoroutineScope.(response: TomTomMapBean) -> Boolean = { false }
    ) {
        coroutineScope {
            var status = false
            var addresses = response.addresses
            // Success is judged by content, not by a code: a null or empty addresses list goes to
            // errorBlock, and its result is not used.
            if (addresses != null && addresses.isNotEmpty()) {
                status = true
            }
            if (status) {
                successBlock(response)
            }else{
                errorBlock(response)
            }
        }
    }

    /**
     * @param tryBlock 执行请求
     * @param catchBlock 捕获到异常后执行，返回true，表示此异常被拦截，false 表示放行，统一交给 exception 处理
     * @param finallyBlock 无论正常执行还是异常最后都会执行
     */
    fun launchRequest(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(e: Exception) -> Boolean = { false },
        finallyBlock: suspend CoroutineScope.() -> Unit = { }
    ) {
        // viewModelScope cancels this coroutine when the view model is cleared.
        viewModelScope.launch { //viewModelScope
            try {
                tryBlock()
            } catch (e: Exception) {
                Logger.logTagged(
                    "request_th",
                    "viewModelScope exp ---------------->$e"
                )
                // catchBlock sees the cancellation, but the exception is rethrown so the coroutine
                // still ends as cancelled and exception is not set.
                if (e is CancellationException) {
                    catchBlock(e)
                    throw e
                }
                // A true result means catchBlock handled the error; returning false for an
                // IOException, for example, publishes it to exception.
                if (!catchBlock(e)) {
                    exception.value = e
                }
            } finally {
                // Runs after success, a handled failure and cancellation alike, so cleanup placed
                // here runs on every path.
                finallyBlock()
            }
        }
    }
}
