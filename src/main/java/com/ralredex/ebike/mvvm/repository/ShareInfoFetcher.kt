/*
 * Bundles only headers for one share info call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ShareInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * 获取分享信息
 */
class ShareInfoFetcher(private val headMap: Map<String, Any>) {
    /**
     * Passes the headers to getShareInfo and returns its result as it is.
     */
    suspend fun fetch(): ResultDataVo<ShareInfo> = DataRepository.getApi().getShareInfo(headMap)
}
