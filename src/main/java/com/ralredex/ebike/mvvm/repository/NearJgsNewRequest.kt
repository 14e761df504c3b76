/*
 * Passes the headers and parameter map straight to the API's getNearJgsNew call and returns a
 * paged CdbJg result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.cdb.CdbJg

suspend fun nearJgsNewRequest(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultPageDataVo<CdbJg> {
    return DataRepository.getApi().getNearJgsNew(headMap, paramsMap)
}
