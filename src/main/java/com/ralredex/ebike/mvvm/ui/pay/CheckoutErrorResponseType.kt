package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.CheckoutErrorResponse
import com.google.gson.reflect.TypeToken

/**
 * Body is empty; it only fixes CheckoutErrorResponse as the TypeToken type argument.
 */
class CheckoutErrorResponseType : TypeToken<CheckoutErrorResponse>()
