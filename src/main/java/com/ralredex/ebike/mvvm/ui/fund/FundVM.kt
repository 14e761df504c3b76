/*
 * Fetches one transaction's bill detail by trade number and publishes it through
 * transactionDetail; the progress indicator is shown before the request and hidden in the finally
 * block whatever the outcome.
 */
package com.ralredex.ebike.mvvm.ui.fund

import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.TransactionDetailBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo

class FundVM : BaseViewModel() {

    val transactionDetail : MutableResult<TransactionDetailBean> = MutableResult()

    fun loadTransactionDetail(token: String, tradeNo:String){
        showPb.value = ""
        val headMap = RequestHeaders.tokenHeader(token)
        val param = ParamBuilder.tradeParams(tradeNo)
        launchRequest({
            val response = ApiRepository.getBillDetail(
                headMap, param)
            handleResponseData(response, { vo : ResultDataVo<TransactionDetailBean> ->
                vo.data?.let {
                    transactionDetail.value = it
                }
            })

        }, finallyBlock = {
            hidePb.value = true
        })
    }

}
