/*
 * Loads the home screen's data and publishes each result through MutableResult fields, which the
 * UI observes instead of reading return values. Each public request first checks the network and
 * token or authorization state with base-class helpers, then runs the API call in launchRequest
 * and routes the response through a handleResponse helper into one or more fields. Nearby-device
 * lookups share the requesting flag: requestNearLock sets it, and every success and failure
 * callback of requestParkAreas and requestNearLockData clears it. A new lookup therefore starts
 * only after the previous one has finished.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.HomeSuperRewardBean
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.PartnerCouponRewardBean
import com.ralredex.ebike.bean.data.host.HomeAdBean
import com.ralredex.ebike.bean.data.host.HomeBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.NearDeviceParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.data.NearLockInfo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class HomeHostVM : BaseViewModel() {

    val homeBean = MutableResult<HomeBean>()
    private val iceShops = MutableResult<List<IceShopBean>>()
    val partnerCoupons = MutableResult<List<PartnerCouponRewardBean>>()
    val homeAd = MutableResult<HomeAdBean>()
    /**
     * Receives true whenever the super reward result has no home promo, including when the request
     * fails.
     */
    var noPromo = MutableResult<Boolean>()

    // Only one nearby-device request runs at a time
    private var requesting = AtomicBoolean(false)

    /**
     * Set to true on every failed nearby lookup, including when the precondition check rejects it.
     */
    val nearLockFailed = MutableResult<Boolean>()

    val nearLock = MutableResult<List<NearLockInfo>>()
    val parkAreas = MutableResult<List<ParkAreaInfo>>()

    val parkAreaList = MutableResult<List<ParkAreaInfo>>()


    /**
     * Calls deleteSuperRewardRecord with an empty body, and clears partnerCoupons only when that
     * call succeeds.
     */
    fun requestHome(baseParam: BaseParam) {
        if (!meetBaseCondition(baseParam.netValid, baseParam.loginToken)) return

        val header = RequestHeaders.tokenHeader(baseParam.loginToken ?: "")
        val body = RequestBodyBuilder.buildEmptyBody()
        launchRequest({
            handleResponse(
                ApiRepository.deleteSuperRewardRecord(header, body),
                {
                    partnerCoupons.setValue(emptyList())
                },
                { true }
            )
        }, { true })
    }

    fun loadHomeBean(baseParam: BaseParam) {
        if (!meetBaseConditionAuth(baseParam.netValid, baseParam.authorization)) return
        // The progress indicator is hidden in finallyBlock, so it closes whether the request
        // succeeds or fails.
        showPb.setValue("")
        val header = RequestHeaders.buildHeadersAsObjects(
            baseParam.authorization, baseParam.loginToken
        )
        launchRequest({
            val resultVo = ApiRepository.getHomePageTip(header)
            handleResponseData(resultVo, { result ->
                result.data?.let {
                    // A null data field leaves the previously published HomeBean in place.
                    homeBean.setValue(it)
                }
            })

        }, finallyBlock = {
            hidePb.setValue(true)
        })
    }

    fun requestSuperReward(baseParam: BaseParam) {
        if (!meetBaseCondition(baseParam.netValid, baseParam.loginToken)) return

        val header = RequestHeaders.tokenHeader(baseParam.loginToken ?: "")
        launchRequest({
            // Success and both failure callbacks all go through applySuperReward, so
            // partnerCoupons is always emitted, as an empty list when the request fails.
            handleResponseData(
                ApiRepository.getSuperRewardRecords(header),
                { applySuperReward(it.data) },
                { applySuperReward(null); true }
            )
        }, { applySuperReward(null); true })
    }

    private fun applySuperReward(
        rewardBean: HomeSuperRewardBean?,
    ) {
        partnerCoupons.setValue(rewardBean?.rewards ?: emptyList())
        // If rewardBean is null, coupons become empty and noPromo is set to true. A bean that
        // carries homePromo emits it to homeAd and does not touch noPromo.
        rewardBean?.homePromo?.let {
            homeAd.setValue(it)
        } ?: noPromo.setValue(true)
    }


    fun requestParkAreas(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>) {
        launchRequest({
            handleResponsePageData(ApiRepository.getFamilyNearbyParks(headMap, paramsMap), {
                requesting.set(false)
                // Lock markers are cleared on this path, so nearLock and parkAreas are both
                // emitted from the same response.
                nearLock.setValue(emptyList())
                parkAreas.setValue(it.data ?: emptyList())
            }, {
                requesting.set(false)
                nearLockFailed.setValue(true)
                true
            })
        }, {
            requesting.set(false)
            nearLockFailed.setValue(true)
            true
        })
    }

    fun requestNearLock(deviceParam: NearDeviceParam) {
        // While a lookup is in flight, further calls return at once and emit nothing, not even a
        // failure.
        if (requesting.compareAndSet(false, true)) {
            if (!meetBaseConditionAuth(deviceParam.netValid, deviceParam.authorization)) {
                // The flag must be cleared here, or every later lookup would be blocked.
                requesting.set(false)
                nearLockFailed.setValue(true)
                return
            }
            // With deviceGroup 2, deviceProp 1 and rideStatus 0, the call goes to park areas. Any
            // other combination, for example rideStatus 1, requests nearby locks, passing true to
            // nearDeviceParams.
            if (deviceParam.deviceGroup == 2 && deviceParam.deviceProp == 1 && deviceParam.rideStatus == 0)
                requestParkAreas(
                    RequestHeaders.buildHeadersAsObjects(
                        deviceParam.authorization, deviceParam.loginToken
                    ), ParamBuilder.nearDeviceParams(deviceParam)
                )
            else requestNearLockData(
                RequestHeaders.buildHeadersAsObjects(
                    deviceParam.authorization, deviceParam.loginToken
                ), ParamBuilder.nearDeviceParams(deviceParam, true)
            )
        }
    }

    fun requestNearLockData(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>) {
        launchRequest({
            handleResponseData(ApiRepository.getNearbyLocks(headMap, paramsMap), {
                requesting.set(false)
                // If data is null, both lists are emitted empty.
                nearLock.setValue(it.data?.lock ?: emptyList())
                parkAreas.setValue(it.data?.area ?: emptyList())
            }, {
                requesting.set(false)
                nearLockFailed.setValue(true)
                true
            })
        }, {
            requesting.set(false)
            nearLockFailed.setValue(true)
            true
        })
    }
}
