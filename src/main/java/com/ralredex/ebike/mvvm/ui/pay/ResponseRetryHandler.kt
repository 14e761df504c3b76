/*
 * Hides the progress indicator and passes the response to the view model's checkout token parser,
 * the same steps as the success handler.
 */
package com.ralredex.ebike.mvvm.ui.pay

import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.Response

class ResponseRetryHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, response: Response<ResponseBody>) {
        vm.hidePb.setValue(true)
        vm.parseCheckoutTokenResponse(response)
    }
}
