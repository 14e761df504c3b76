/*
 * Suspends on the API's in-using detail call, passing the header and parameter maps through
 * unchanged, and returns its CdbOrderDetail result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail

suspend fun cdbInUsingDetailRequest(
    headMap:Map<String,Any>,
    paramMap:HashMap<String,Any>
): ResultDataVo<CdbOrderDetail> =
    DataRepository.getApi().getCdbInUsingDetail(headMap,paramMap)
