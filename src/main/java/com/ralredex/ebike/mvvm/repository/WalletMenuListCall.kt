/*
 * Passes nullable header and parameter maps to getWalletMenuList on DataRepository.getApi(),
 * returning its ResultPageDataVo of WalletMenuBean items.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.WalletMenuBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

suspend fun WalletMenuListCall(
    headMap: Map<String, Any?>?,
    paramsMap: HashMap<String, Any?>?
): ResultPageDataVo<WalletMenuBean> {
    return DataRepository.getApi().getWalletMenuList(headMap, paramsMap)
}
