/*
 * Holds a Long reservation id, an integer cancelType and a nullable cancelReason string.
 */
package com.ralredex.ebike.bean.data.parms

class ReserveCancelParam : BaseParam() {
    //预约id
    var id: Long = 0

    //取消类型
    var cancelType: Int = 0

    //取消原因
    var cancelReason: String? = ""
}
