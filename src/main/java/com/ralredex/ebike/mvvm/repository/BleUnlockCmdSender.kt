/*
 * Holds the headers and request body for the BLE unlock-command call, and send forwards both
 * unchanged to getBleUnlockCmd on every call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class BleUnlockCmdSender(
    private val headMap: Map<String, Any>,
    private val reqBody: RequestBody
) {
    suspend fun send(): ResultDataVo<BleCmdInfo> {
        return DataRepository.getApi().getBleUnlockCmd(headMap, reqBody)
    }
}
