/*
 * Serializable holder of a string, an Int, a Double amount and an optional OrderPayOtherData.
 */
package com.ralredex.ebike.bean

import java.io.Serializable

class OrderPayParameter :Serializable{
    var additional :String =""
    var payFor :Int = 0
    var originAmount :Double = 0.0
    var otherData  :OrderPayOtherData? = null
}
