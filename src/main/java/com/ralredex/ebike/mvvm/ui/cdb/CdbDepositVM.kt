/*
 * Fetches the deposit detail for a token and reduces the outcome to two signals: depositInfo when
 * the response carries data, or noDeposit when it has none, when the server reports any error code
 * except 3, or when the request throws. Progress is shown before the launch and hidden in finally.
 */
package com.ralredex.ebike.mvvm.ui.cdb

import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.cdb.CdbDepositInfo

class CdbDepositVM : BaseViewModel() {

    val depositInfo = MutableResult<CdbDepositInfo>()
    val noDeposit = MutableResult<Boolean>()

    val depositAmount = MutableResult<Int>()
    val depositCount = MutableResult<Int>()
    val depositSubmitted = MutableResult<Boolean>()
    val depositDetail = MutableResult<CdbDepositInfo>()
    val depositReturned = MutableResult<Boolean>()
    val depositFailed = MutableResult<Boolean>()

    fun loadDeposit(token: String) {
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val headers = RequestHeaders.tokenHeader(token)
                val result = ApiRepository.getCdbDepositDetail(headers)
                handleResponseData(
                    response = result,
                    successBlock = { data ->
                        data.data?.let {
                            depositInfo.value = it
                        } ?: run {
                            // A success response without data counts as no deposit, the same as a
                            // failed request.
                            noDeposit.value = true
                        }
                    },
                    errorBlock = {
                        if (it.code == 3) {
                            false
                        } else {
                            noDeposit.value = true
                            true
                        }
                    }
                )
            },
            catchBlock = {
                noDeposit.value = true
                true
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

}
