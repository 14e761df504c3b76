/*
 * Sends a mark-all-messages-read request, with a prebuilt RequestBody instead of a parameter map.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * Marks all messages as read.
 */
class MessageReadAll(
    private val headMap: Map<String, Any>,
    private val reqBody: RequestBody
) {
    /**
     * The same reqBody object is passed on each time this is invoked.
     */
    suspend operator fun invoke(): ResultVo {
        return DataRepository.api.readAllMsg(headMap, reqBody)
    }
}
