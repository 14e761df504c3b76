/*
 * Holds search fields: three nullable id lists, evCarId, keyword, sortType and pageNum starting at
 * 1.
 */
package com.ralredex.ebike.bean.data.parms

class EvCarParam:BaseParam() {
    var brandIds:List<Int>? = null
    var evCarId:Long = 0
    var pageNum:Int = 1
    var priceFilterIds:List<Int>? = null
    var typeIds:List<Int>? = null
    var keyword: String? = ""
    var sortType: String? = ""
}
