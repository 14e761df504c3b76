/*
 * Calls orderReceiveConfirm with headers and a parameter map when invoked, and returns a plain
 * ResultVo that has no typed payload.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo

class OrderReceiveConfirmRequest(private val headMap: Map<String,Any>,
                                 private val paramMap:java.util.HashMap<String, Any>
) {
    suspend operator fun invoke(): ResultVo = DataRepository.getApi().orderReceiveConfirm(headMap,paramMap)
}
