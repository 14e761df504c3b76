/*
 * Holds the encrypted payload and merchant reference that DbsPayResult carries as formParameters.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class DbsParamBean {
    var encryptedPayload: String? = ""
    var merchantReference: String? = ""
}
