/*
 * Holds a payment response with its submit URL, transaction and request ids, and encrypted
 * payload.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class DbsPayRespBean {
    var submitUrl: String? = ""
    var transactionId: String? = ""
    var requestId:String? = ""
    var encryptedPayload: String? = ""

}
