/*
 * Holds eventType, id and pageNum integers; pageNum starts at 0 here.
 */
package com.ralredex.ebike.bean.data.parms

class ChanceListParam: BaseParam() {
    var eventType: Int = 0
    var id: Int = 0
    var pageNum: Int = 0
}
