/*
 * Fetches a VersionUpdateInfo result by passing the header map to checkVersionInfo on
 * DataRepository.getApi().
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.VersionUpdateInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun VersionCheckCall(headMap: Map<String, Any?>): ResultDataVo<VersionUpdateInfo> {
    return DataRepository.getApi().checkVersionInfo(headMap)
}
