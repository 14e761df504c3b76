/*
 * Open base holding a code and a message, where code starts at -101011 until set.
 */
package com.ralredex.lib_base.bean.base

open class ResultVo() {
    var code = -101011
    var msg = ""
}
