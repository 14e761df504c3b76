/*
 * Holds payment completion and success flags, a status code, a submit URL and DbsParamBean form
 * parameters.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class DbsPayResult {
    var completed:Boolean = false
    var submitUrl: String? = ""
    var success:Boolean = false
    var formParameters: DbsParamBean? = null
    var statusCode:String? = ""

}
