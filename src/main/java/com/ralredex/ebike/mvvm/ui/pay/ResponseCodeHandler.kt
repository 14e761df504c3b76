/*
 * Hides the progress indicator and sets the checkout error message to the HTTP status code as
 * text, so 404 becomes "404".
 */
package com.ralredex.ebike.mvvm.ui.pay

import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.Response

class ResponseCodeHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, response: Response<ResponseBody>) {
        vm.hidePb.setValue(true)
        vm.checkoutErrorMessage.setValue("${response.code()}")
    }
}
