/*
 * Fetches one shop record by shop ID and publishes it through shopInfo, which getShopInfo exposes
 * to observers. loadShopDetail first checks the base conditions and the ID. It then builds a token
 * header and request body and sets the showPb signal. Finally it runs the query and sets hidePb in
 * finallyBlock.
 */
package com.ralredex.ebike.mvvm.ui.cdb.shop

import android.text.TextUtils
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.CdbShopDetailParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.cdb.CdbShopInfo

class ShopDetailVM : BaseViewModel() {
    private val shopInfo: MutableResult<CdbShopInfo> = MutableResult()

    fun getShopInfo(): MutableResult<CdbShopInfo> = shopInfo

    fun loadShopDetail(param: CdbShopDetailParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        // A null or empty shopId ends the call before showPb is set, so no request is sent.
        val shopId = param.shopId ?: return
        if (TextUtils.isEmpty(shopId)) {
            return
        }

        val header = RequestHeaders.tokenHeader(param.loginToken!!)
        val body = ParamBuilder.shopParams(shopId, param.calBatteryNum)
        showPb.value = ""
        launchRequest(tryBlock = {
            val response = ApiRepository.queryCdbShop(header, body)
            handleResponseData(response, { result ->
                result.data?.let {
                    // Only a non-null data payload replaces shopInfo; a null payload leaves the
                    // previous value in place.
                    shopInfo.value = it
                }
            })
        }, finallyBlock = {
            hidePb.value = true
        })
    }
}
