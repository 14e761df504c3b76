/*
 * Stands alone without BaseParam, holding a retry flag that defaults to true and a nullable
 * tempAuthName.
 */
package com.ralredex.ebike.bean.data.parms

//入参为空 方便于重试
class RetryParam {
    var retry = true

    var tempAuthName:String? = ""
}
