/*
 * Hides the progress indicator, then hands the raw checkout error response to the view model to
 * parse.
 */
package com.ralredex.ebike.mvvm.ui.pay

import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.Response

class ResponseErrorHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, response: Response<ResponseBody>) {
        vm.hidePb.setValue(true)
        vm.parseCheckoutErrorResponse(response)
    }
}
