/*
 * Mutable record of key strings and settings plus device type, charge voltage and a reset flag.
 */
package com.ralredex.ebike.bean.data

class BleInfo {
    var mac: String = ""
    var aes: String = ""
    var pwd: String = ""
    var apn: String = ""
    var key: String = ""

    var deviceType : Int =0
    var masterKey :String =""
    var staticKey :String =""
    var modemEnableChargeVoltage :Int =0
    var firstKey :String =""
    var reset:Boolean =false
}
