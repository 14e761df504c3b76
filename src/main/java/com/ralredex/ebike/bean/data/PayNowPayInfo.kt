/*
 * Holds an order id, deep link and QR code data, and implements Serializable for Java
 * serialization.
 */
package com.ralredex.ebike.bean.data

import java.io.Serializable

class PayNowPayInfo : Serializable {
    var orderId : String = ""
    var deepLink : String = ""
    var qrCodeData : String = ""
}
