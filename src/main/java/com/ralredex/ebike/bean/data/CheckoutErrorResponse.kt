package com.ralredex.ebike.bean.data

import t3.c

/**
 * errorCodes may stay null, while the string fields start empty.
 */
class CheckoutErrorResponse {

    @c(value = "error_type")
    var errorType:String? = "";
    @c(value = "error_codes")
    var errorCodes:List<String>? = null;
    @c(value = "request_id")
    var requestId:String? = "";
}
