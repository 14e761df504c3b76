/*
 * Forwards the headers and a RequestBody to the API's getSmsVerficationCode call and returns its
 * non-generic ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun smsVerificationCodeRequest(
    headMap: Map<String, Any>,
    body: RequestBody
): ResultVo {
    return DataRepository.getApi().getSmsVerficationCode(headMap,body)
}
