/*
 * Paged variant that takes the element type T, fixes the payload to List<T> and adds a total.
 */
package com.ralredex.lib_base.bean.base

class ResultPageDataVo<T>: ResultDataVo<List<T>>() {
    var total: Int = 0
}
