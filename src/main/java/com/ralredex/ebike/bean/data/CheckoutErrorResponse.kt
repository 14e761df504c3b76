/*
 * Error payload from a checkout call; Gson's SerializedName maps the snake_case JSON keys onto
 * camelCase properties.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class CheckoutErrorResponse {

    @SerializedName(value = "error_type")
    var errorType:String? = "";
    @SerializedName(value = "error_codes")
    var errorCodes:List<String>? = null;
    @SerializedName(value = "request_id")
    var requestId:String? = "";
}
