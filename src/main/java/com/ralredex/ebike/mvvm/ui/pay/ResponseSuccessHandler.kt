/*
 * Hides the progress indicator before handing a successful response to the view model's checkout
 * token parser.
 */
package com.ralredex.ebike.mvvm.ui.pay

import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.Response

class ResponseSuccessHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, response: Response<ResponseBody>) {
        vm.hidePb.setValue(true)
        vm.parseCheckoutTokenResponse(response)
    }
}
