/*
 * Adds a total count to ResultDataVo for a payload type that must be a List.
 */
package com.ralredex.lib_base.bean.base

class ResultDataPageVo<T:List<Any>>: ResultDataVo<T>() {
    var total: Int = 0
}
