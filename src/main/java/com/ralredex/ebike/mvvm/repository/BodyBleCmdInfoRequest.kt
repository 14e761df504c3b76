/*
 * Wraps one suspending call to ApiRepository.apiService.getBleUnlockCommand, passing the stored
 * header map and request body, so calling the instance runs the request.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class BodyBleCmdInfoRequest(private val headMap: Map<String, Any?>,
                            private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultDataVo<BleCmdInfo> = ApiRepository.apiService.getBleUnlockCommand(headers= headMap,body=reqBody)
}
