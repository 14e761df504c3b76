/*
 * Serializable bundle of optional values; unset Ints are 0 except passType, which starts at -1.
 */
package com.ralredex.ebike.bean

import com.ralredex.ebike.bean.data.parms.OrderSubmitParam
import java.io.Serializable

class JumpParameter :Serializable{
    var code: String = ""
    var orderNo: String = ""

    var storeId: Int = 0

    /**
     * Serializing this object also serializes orderConInfo, so a non-null OrderSubmitParam must
     * itself be Serializable.
     */
    var orderConInfo: OrderSubmitParam? = null

    var defaultSelectDuration = 0

    var payParameters:OrderPayParameter?= null

    var passType = -1

    var luckDrawEventType = 0

    var isScooterPass: Boolean = false

    var selectedChildPage:String = ""

}
