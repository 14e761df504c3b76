/*
 * Sends a rent request for a scanned cdb code. rent first checks the shared network and login
 * condition and requires a non-empty cdbTno, then shows progress and builds the token header and
 * request body. It calls ApiRepository.rentCdb inside launchRequest. Each outcome lands in one of
 * the observable results: orderInfo on success, or needPay, needDeposit, tipMessage or
 * errorMessage depending on the failure code. Every path that reaches the request hides progress
 * before posting.
 */
package com.ralredex.ebike.mvvm.ui.cdb.scan

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.CdbRentParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class CdbScanVM : BaseViewModel() {

    val orderInfo = MutableResult<CdbOrderInfo>()
    val needPay = MutableResult<Boolean>()
    val needDeposit = MutableResult<Boolean>()
    val tipMessage = MutableResult<String>()
    val errorMessage = MutableResult<String>()

    fun rent(param: CdbRentParam) {
        val loginToken = param.loginToken

        // If either check fails, the method returns before showing progress or posting any result,
        // so the screen gets no feedback from this call.
        if (!meetBaseCondition(param.netValid, loginToken)) return

        if (TextUtils.isEmpty(param.cdbTno)) return

        showPb.value = ""
        val tokenHead = RequestHeaders.tokenHeader(loginToken ?: "")
        val body = RequestBodyBuilder.buildBorrowCdbBody(param.cdbTno ?: "", param.cdbAgreement)

        launchRequest({
            val result = ApiRepository.rentCdb(tokenHead, body)
            handleResponseData(
                result,
                {
                    hidePb.value = true

                    // A success response without data is reported through errorMessage with no
                    // text, not through orderInfo.
                    if (it.data != null) {
                        orderInfo.value = it.data!!
                    } else {
                        errorMessage.value = ""
                    }
                },
                {
                    hidePb.value = true

                    // Code 3 returns false and posts nothing. Codes 3003 and 4010 both set
                    // needPay, 4005 sets needDeposit, and 3001 shows the server msg as a tip. Any
                    // other code posts msg, or empty text, as an error. Every code except 3
                    // returns true.
                    when (it.code) {
                        3 -> {
                            return@handleResponseData false
                        }

                        3003, 4010 -> {
                            needPay.value = true
                        }

                        4005 -> {
                            needDeposit.value = true
                        }

                        3001 -> {
                            tipMessage.value = it.msg
                        }

                        else -> {
                            errorMessage.value = it.msg ?: ""
                        }
                    }

                    return@handleResponseData true
                }
            )
        }, {
            //网络错误
            hidePb.value = true
            // Request failures report the exception message through the same errorMessage used for
            // server errors.
            errorMessage.value = it.message ?: ""

            return@launchRequest true
        })
    }
}
