/*
 * Uploads a push token body with headers and gets back typed FCM info.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.FcmInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

/*
* 上传Firebase Token获取用户标签推送接口
* */
class FcmTokenUpload(

    private val headMap: Map<String, Any>,
    private val reqBody: RequestBody

) {

    /**
     * Callers must encode the token into the request body before they construct this object.
     */
    suspend operator fun invoke(): ResultDataVo<FcmInfo> = DataRepository.getApi().uploadFcmToken(headMap, reqBody)

}
