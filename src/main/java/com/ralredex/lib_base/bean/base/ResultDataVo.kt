package com.ralredex.lib_base.bean.base

/**
 * The gateway's answer with its payload: code and msg from ResultVo, the parsed `data` here.
 */
open class ResultDataVo<T> : ResultVo() {
    var data: T? = null
}
