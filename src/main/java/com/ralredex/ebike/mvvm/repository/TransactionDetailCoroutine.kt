/*
 * Forwards the head map and the paramHead map to getTransactionDetail; nothing is caught here, so
 * any failure reaches the caller.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.TransactionDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun transactionDetailCoroutine(
    headMap: MutableMap<String, Any>,
    paramHead: java.util.HashMap<String, Any>
): ResultDataVo<TransactionDetailBean> {
    return DataRepository.getApi().getTransactionDetail(headMap, paramHead)
}
