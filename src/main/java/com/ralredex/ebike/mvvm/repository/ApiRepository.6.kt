package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CheckoutPayResultInfo
import com.ralredex.ebike.bean.data.NearLockParkInfo
import com.ralredex.ebike.bean.data.SmsCodeBean
import com.ralredex.ebike.bean.data.ShareInfo
import com.ralredex.ebike.bean.data.ZaloQrPayResultBean
import com.ralredex.ebike.bean.data.gold.CurrentEventBean
import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.ebike.bean.data.shop.CartUpdateBean
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import api2.EbikeApi
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import okhttp3.RequestBody

/**
 * 页面与模型之间架起数据层接口
 */
object ApiRepository{

    /**
     * Created on first use rather than when the object loads. The default lazy mode is
     * synchronized, so callers racing on the first request still share one instance.
     */
    private val ebikeApi: EbikeApi by lazy { serviceOf() }

    /**
     * Each get...Call only captures its arguments. No request is sent until the returned suspend
     * function is invoked, and it must be invoked from a coroutine.
     */
    fun getShopOrderSubmitCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<ShopOrderInfo> {
        return ShopOrderCall(headMap, reqBody)
    }

    fun getCheckoutPayCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<CheckoutPayResultInfo> {
        return CheckoutPayResultCall(headMap, reqBody)
    }

    fun getCartUpdateCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<CartUpdateBean> {
        return CartUpdateCall(headMap, reqBody)
    }

    /**
     * The param map is stored by reference, not copied. Entries changed after this call and before
     * invoke are what the request uses.
     */
    fun getAcRideListCall(headMap: Map<String, Any>, paramMap: HashMap<String, Any>): suspend () -> ResultPageDataVo<AcRideBean> {
        return AcRideListCall(headMap, paramMap)
    }

    fun getCdbOrderCall(headMap: Map<String, Any>, requestBody: RequestBody): suspend () -> ResultDataVo<CdbOrderInfo> {
        return CdbOrderCall(headMap, requestBody)
    }

    fun getSmsCodeCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultDataVo<SmsCodeBean> {
        return SmsCodeCall(headMap, reqBody)
    }

    /**
     * Only tradeNo identifies the payment being queried. An empty or stale value is passed through
     * unchecked.
     */
    fun getZaloQrPayResultCall(headMap: Map<String, Any>, tradeNo: String): suspend () -> ResultDataVo<ZaloQrPayResultBean> {
        return ZaloQrPayResultCall(headMap, tradeNo)
    }

    /**
     * Returns a bare ResultVo, which has no typed data payload, so callers can only read the
     * result status.
     */
    fun getShopMessageUnReadCall(headMap: Map<String, Any>, reqBody: RequestBody): suspend () -> ResultVo {
        return GenericResultCall(headMap, reqBody)
    }

    fun getParkAreaListCall(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): suspend () -> ResultPageDataVo<ParkAreaInfo> {
        return ParkAreaListCall(headMap, paramsMap)
    }

    /**
     * Takes headers only; the request has no body or query parameters.
     */
    fun getCurrentEventCall(headMap: Map<String, Any>): suspend () -> ResultDataVo<CurrentEventBean> {
        return CurrentEventCall(headMap)
    }

    fun getNearLockParkListCall(headMap: Map<String, Any>, paramMap: HashMap<String, Any>): suspend () -> ResultDataVo<NearLockParkInfo> {
        return NearLockParkCall(headMap, paramMap)
    }

    fun getInviteCodeCall(headMap: Map<String, Any>): suspend () -> ResultDataVo<ShareInfo> {
        return ShareInfoCall(headMap)
    }

    /**
     * Each call object can be invoked more than once. Every invoke makes a new request with the
     * same captured headers and body, so a retry resends identical input.
     */
    private class NearLockParkCall(
        private val headMap: Map<String, Any>,
        private val paramMap: HashMap<String, Any>
    ) : suspend () -> ResultDataVo<NearLockParkInfo> {
        /**
         * The API result is returned as is, with no status check or exception handling here.
         * Failures reach the caller of invoke.
         */
        override suspend fun invoke(): ResultDataVo<NearLockParkInfo> {
            return ebikeApi.getNearbyLocks(headMap, paramMap)
        }
    }

    private class ShareInfoCall(
        private val headMap: Map<String, Any>
    ) : suspend () -> ResultDataVo<ShareInfo> {
        override suspend fun invoke(): ResultDataVo<ShareInfo> {
            return ebikeApi.getInviteCodeShare(headMap)
        }
    }

    private class CdbOrderCall(
        private val headMap: Map<String, Any>,
        private val requestBody: RequestBody
    ) : suspend () -> ResultDataVo<CdbOrderInfo> {
        override suspend fun invoke(): ResultDataVo<CdbOrderInfo> {
            return ebikeApi.rentCdb(headMap, requestBody)
        }
    }

    private class ZaloQrPayResultCall(
        private val headMap: Map<String, Any>,
        private val tradeNo: String
    ) : suspend () -> ResultDataVo<ZaloQrPayResultBean> {
        override suspend fun invoke(): ResultDataVo<ZaloQrPayResultBean> {
            return ebikeApi.getZaloPayResult(headMap, tradeNo)
        }
    }

    private class CartUpdateCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<CartUpdateBean> {
        override suspend fun invoke(): ResultDataVo<CartUpdateBean> {
            return ebikeApi.updateCartProductNum(headMap, reqBody)
        }
    }

    private class CheckoutPayResultCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<CheckoutPayResultInfo> {
        override suspend fun invoke(): ResultDataVo<CheckoutPayResultInfo> {
            return ebikeApi.submitCheckoutPayments(headMap, reqBody)
        }
    }

    private class AcRideListCall(
        private val headMap: Map<String, Any>,
        private val paramMap: HashMap<String, Any>
    ) : suspend () -> ResultPageDataVo<AcRideBean> {
        override suspend fun invoke(): ResultPageDataVo<AcRideBean> {
            return ebikeApi.getRidingActivityPage(headMap, paramMap)
        }
    }

    private class CurrentEventCall(
        private val headMap: Map<String, Any>
    ) : suspend () -> ResultDataVo<CurrentEventBean> {
        override suspend fun invoke(): ResultDataVo<CurrentEventBean> {
            return ebikeApi.getSbsEvent(headMap)
        }
    }

    private class ParkAreaListCall(
        private val headMap: Map<String, Any>,
        private val paramsMap: HashMap<String, Any>
    ) : suspend () -> ResultPageDataVo<ParkAreaInfo> {
        override suspend fun invoke(): ResultPageDataVo<ParkAreaInfo> {
            return ebikeApi.getSbsNearbyParks(headMap, paramsMap)
        }
    }

    private class SmsCodeCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<SmsCodeBean> {
        override suspend fun invoke(): ResultDataVo<SmsCodeBean> {
            return ebikeApi.loginCaptchaEx(headMap, reqBody)
        }
    }

    private class ShopOrderCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultDataVo<ShopOrderInfo> {
        override suspend fun invoke(): ResultDataVo<ShopOrderInfo> {
            return ebikeApi.submitShopOrder(headMap, reqBody)
        }
    }

    /**
     * Despite the generic name, this always calls readAllMessages and is used only by
     * getShopMessageUnReadCall.
     */
    private class GenericResultCall(
        private val headMap: Map<String, Any>,
        private val reqBody: RequestBody
    ) : suspend () -> ResultVo {
        override suspend fun invoke(): ResultVo {
            return ebikeApi.readAllMessages(headMap, reqBody)
        }
    }
}
