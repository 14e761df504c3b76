package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.CheckoutErrorResponse
import y3.a_2

/**
 * Body is empty; it only fixes CheckoutErrorResponse as the a_2 type argument.
 */
class CheckoutErrorResponseType : a_2<CheckoutErrorResponse>()
