package com.ralredex.ebike.mvvm.repository

import api2.EbikeApi
import com.ralredex.ebike.bean.data.AsiaPayResp
import com.ralredex.ebike.bean.data.ThNewUserBindEmailTipBean
import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.ebike.bean.data.VersionUpdateInfo
import com.ralredex.ebike.bean.data.VietQrPayResultBean
import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.ebike.bean.data.gold.CurrentEventBean
import com.ralredex.ebike.bean.data.redesign.AcInvoiceBean
import com.ralredex.ebike.bean.data.redesign.AcRewradBean
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.cdb.CdbJg
import okhttp3.RequestBody

/**
 * A singleton, so api is created once, when ApiRepository is first used, and every request class
 * below shares it.
 */
object ApiRepository {

    // Shared API service used by every request below
    private val api: EbikeApi = serviceOf<EbikeApi>()

    /**
     * Each request class only holds its arguments. The network call runs on every invoke and
     * nothing is cached, so invoking twice sends the request twice.
     */
    class SimpleResultRequest(
        private val headMap: Map<String, Any?>,
        private val reqBody: RequestBody
    ) {
        // invoke suspends, so it must be called from a coroutine or another suspend function.
        suspend operator fun invoke(): ResultVo =
            api.reportBleDeviceInfo(headMap, reqBody)
    }

    class UserInfoRequest(
        private val headMap: Map<String, Any?>,
        private val requestBody: RequestBody
    ) {
        suspend operator fun invoke(): ResultDataVo<UserInfo> =
            api.updateUser(headMap, requestBody)
    }

    class CurrentEventRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<CurrentEventBean> =
            api.getGoldEvent(headMap)
    }

    /**
     * The params map is stored by reference, not copied. Any change the caller makes to it before
     * invoke is included in the request.
     */
    class ChanceHistoryRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<ChanceHistoryBean> =
            api.getGoldChanceHistoryPage(headMap, paramsMap)
    }


    class CdbJgPageRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<CdbJg> =
            api.getNearbyCdbShops(headMap, paramsMap)
    }

    class PickUpAddressPageRequest(
        private val headMap: Map<String, Any?>,
        private val paramsMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<PickUpAddress> =
            api.getPickUpAddresses(headMap, paramsMap)
    }


    class VersionUpdateRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<VersionUpdateInfo> =
            api.checkVersion(headMap)
    }

    class AsiaPayRequest(
        private val headMap: Map<String, Any?>,
        private val requestBody: RequestBody
    ) {
        suspend operator fun invoke(): ResultDataVo<AsiaPayResp> =
            api.payAsia(headMap, requestBody)
    }


    /**
     * tradeNo is passed through unchanged, with no check for an empty value.
     */
    class VietQrPayResultRequest(
        private val headMap: Map<String, Any?>,
        private val tradeNo: String
    ) {
        suspend operator fun invoke(): ResultDataVo<VietQrPayResultBean> =
            api.getVietQrPayResult(headMap, tradeNo)
    }

    class AcRewardListRequest(
        private val headMap: Map<String, Any?>,
        private val paramMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<AcRewradBean> =
            api.getRewardActivityPage(headMap, paramMap)
    }

    class AcInvoiceListRequest(
        private val headMap: Map<String, Any?>,
        private val paramMap: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(): ResultPageDataVo<AcInvoiceBean> =
            api.getInvoiceActivityPage(headMap, paramMap)
    }

    /**
     * This request fetches the email tip bean through checkThUniLocation, with only the headers as
     * input.
     */
    class NewUserBindEmailTipRequest(private val headMap: Map<String, Any?>) {
        suspend operator fun invoke(): ResultDataVo<ThNewUserBindEmailTipBean> =
            api.checkThUniLocation(headMap)
    }

}
