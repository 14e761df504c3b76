/*
 * Bundles only headers for one deposit status call, so no body is sent.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.cdb.CdbDepositInfo

/**
 * 获取 CDB 保证金状态
 */
class CdbDepositStatusFetcher(private val headMap: Map<String, Any>) {
    /**
     * Each call runs getCdbDepositStatus again, since nothing is cached here.
     */
    suspend fun fetch(): ResultDataVo<CdbDepositInfo> = DataRepository.getApi().getCdbDepositStatus(headMap)
}
