/*
 * Submits an invite code through the repository's api as a suspend call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * 填写邀请码
 */
suspend fun DataRepository.sendInviteCode(
    headMap: Map<String, Any>,
    reqBody: RequestBody
): ResultVo {
    return api.sendInviteCode(headMap, reqBody)
}
