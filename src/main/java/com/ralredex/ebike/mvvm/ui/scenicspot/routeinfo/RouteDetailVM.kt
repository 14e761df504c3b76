/*
 * Runs the network calls for a scenic-route screen. Each public load or submit method checks its
 * params with the base condition helper, builds token headers and a body, shows progress and runs
 * an ApiRepository call inside launchRequest. Results go to MutableResult fields that the screen
 * observes, and each completion callback hides progress again. The nearby-device path adds the
 * requestInFlight gate so only one such request runs at a time, and finishRequest both reopens
 * that gate and hides progress.
 */
package com.ralredex.ebike.mvvm.ui.scenicspot.routeinfo

import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.RouteCheckInBean
import com.ralredex.ebike.bean.data.ScenicInfoBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.parms.NearDeviceParam
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.data.NearLockInfo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import java.util.concurrent.atomic.AtomicBoolean

class RouteDetailVM : BaseViewModel() {
    val hasCheckInFlag = MutableResult<Boolean>()
    val routeCheckIn = MutableResult<RouteCheckInBean>()
    val routeCheckOut = MutableResult<RouteCheckInBean>()
    val failureFlag = MutableResult<Boolean>()
    val scenicInfo = MutableResult<ScenicInfoBean>()
    /**
     * Gate for requestNearDevice. A successful compareAndSet sets it to true before any work, and
     * only finishRequest resets it. Every exit from that path, including the early precondition
     * return, must call finishRequest, or all later calls are skipped.
     */
    val requestInFlight = AtomicBoolean(false)
    val nearLocks = MutableResult<List<NearLockInfo>>()
    val parkAreas = MutableResult<List<ParkAreaInfo>>()
    val lockParkAreas = MutableResult<List<ParkAreaInfo>>()
    val tripDetailFailed = MutableResult<Boolean>()
    val specifiedTrip = MutableResult<SpecifiedTripInfo>()

    /**
     * Describe:绑定路线
     */
    fun submitCheckIn(param: ScenicSpotParam) {
        // Returns silently when the check fails and leaves failureFlag alone, unlike
        // loadScenicInfo.
        if (!meetBaseCondition(
                param.netValid,
                param.loginToken
            )
        ) {
            return
        }
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // The body carries both routeId and tripId for the bind call.
        val paramsMap = RequestBodyBuilder.buildRouteTripBody(param.routeId, param.tripId)
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.bindRouteTrip(headMap, paramsMap)
            // The success callback comes first and the failure callback second. The failure
            // callback returns false and the error callback returns true to the base helper, which
            // decides what those values mean.
            handleResponse(
                vo,
                {
                    hidePb.value = (true)
                    tripDetailFailed.value = true
                },
                {
                    hidePb.value = (true)
                    false
                })
        }, { _ ->
            hidePb.value = (true)
            true
        })
    }

    /**
     * Loads spot details for spotId into scenicInfo. Unlike the other loaders, it reports failure
     * through failureFlag, including a failed precondition, a response with null data and a thrown
     * error.
     */
    fun loadScenicInfo(param: ScenicSpotParam) {
        if (!meetBaseCondition(
                param.netValid,
                param.loginToken
            )
        ) {
            failureFlag.value = (true)
            return
        }
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramsMap = ParamBuilder.spotParams(param.spotId)
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.getSpotDetailInfo(headMap, paramsMap)
            handleResponseData(
                vo,
                {
                    hidePb.value = (true)
                    it.data?.let {
                        scenicInfo.value = (it)
                    } ?: run {
                        failureFlag.value = (true)
                    }
                },
                {
                    hidePb.value = (true)
                    // Code 3 is treated apart. A response with code 3 leaves failureFlag unset and
                    // returns false, while code 5 sets failureFlag and returns true.
                    if (it.code != 3)
                        failureFlag.value = (true)
                    it.code != 3
                })
        }, { _ ->
            hidePb.value = (true)
            failureFlag.value = (true)
            true
        })
    }

    /**
     * Rejects a tripId of zero or below before any request is built. For example, tripId 0 returns
     * without showing progress.
     */
    fun loadSpecifiedTrip(param: TripDetailParam) {
        if (!meetBaseCondition(
                param.netValid,
                param.loginToken
            ) || param.tripId <= 0L
        ) {
            return
        }
        showPb.value = ""
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // tripDetailParams takes the whole param rather than a single id.
        val paramsMap = ParamBuilder.tripDetailParams(param)
        launchRequest({
            val vo = ApiRepository.getTripWithLock(headMap, paramsMap)
            handleResponseData(
                vo,
                {
                    hidePb.value = (true)
                    // A successful response with null data posts nothing, so observers of
                    // specifiedTrip see no update.
                    it.data?.let {
                        specifiedTrip.value = (it)
                    }
                },
                {
                    hidePb.value = (true)
                    false
                })
        }, { _ ->
            hidePb.value = (true)
            true
        })
    }

    /**
     * Fetches route details into routeCheckIn. loadRouteCheckOut calls the same endpoint with the
     * same routeId params, so the two differ only in which result receives the data.
     */
    fun loadRouteCheckIn(param: ScenicSpotParam) {
        if (!meetBaseCondition(
                param.netValid,
                param.loginToken
            )
        ) {
            return
        }
        showPb.value = ""
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramsMap = ParamBuilder.routeParams(param.routeId)
        launchRequest({
            val vo = ApiRepository.getRouteDetailInfo(headMap, paramsMap)
            handleResponseData(
                vo,
                {
                    hidePb.value = (true)
                    it.data?.let {
                        routeCheckIn.value = (it)
                    }
                },
                {
                    hidePb.value = (true)
                    false
                })
        }, { _ ->
            hidePb.value = (true)
            true
        })
    }

    /**
     * Returns the same MutableResult object as the public tripDetailFailed field.
     */
    fun tripDetailFailedFlag(): MutableResult<Boolean> {
        return tripDetailFailed
    }

    fun loadRouteCheckOut(param: ScenicSpotParam) {
        if (!meetBaseCondition(
                param.netValid,
                param.loginToken
            )
        ) {
            return
        }
        showPb.value = ""
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramsMap = ParamBuilder.routeParams(param.routeId)
        launchRequest({
            val vo = ApiRepository.getRouteDetailInfo(headMap, paramsMap)
            handleResponseData(
                vo,
                {
                    hidePb.value = (true)
                    it.data?.let {
                        routeCheckOut.value = (it)
                    }
                },
                {
                    hidePb.value = (true)
                    false
                })
        }, { _ ->
            hidePb.value = (true)
            true
        })
    }

    fun requestNearDevice(param: NearDeviceParam) {
        // Skip while a previous nearby-device request is still running
        if (!requestInFlight.compareAndSet(false, true))
            return
        // A failed check must release the gate taken above, or every later call would stop at the
        // compareAndSet.
        if (!meetBaseConditionAuth(
                param.netValid,
                param.authorization
            )
        ) {
            finishRequest()
            return
        }
        showPb.value = ""
        // Only deviceGroup 2 with deviceProp 1 and rideStatus 0 uses the paged park-area endpoint.
        // Any other combination, for example rideStatus 1, uses the nearby-locks endpoint with
        // nearDeviceParams called with true.
        if (param.deviceGroup == 2 && param.deviceProp == 1 && param.rideStatus == 0) {
            loadParkAreaPage(
                RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken),
                ParamBuilder.nearDeviceParams(param)
            )
        } else {
            loadNearLockPark(
                RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken),
                ParamBuilder.nearDeviceParams(param, true)
            )
        }
    }

    /**
     * Fetches paged nearby park areas and posts an empty lock list alongside them, so nearLocks
     * does not keep locks from an earlier lock request.
     */
    private fun loadParkAreaPage(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ) {
        launchRequest({
            val vo = ApiRepository.getFamilyNearbyParks(headMap, paramsMap)
            handleResponsePageData(
                vo,
                {
                    finishRequest()
                    nearLocks.value = (emptyList())
                    // Null page data becomes an empty list rather than being skipped.
                    parkAreas.value = it.data ?: emptyList()
                },
                {
                    // finishRequest runs in each callback, so the gate reopens whatever the
                    // outcome.
                    finishRequest()
                    true
                })
        }, { _ ->
            finishRequest()
            true
        })
    }

    /**
     * One response carries both locks and areas, and each is posted to its own result. Null data
     * or a null list becomes an empty list.
     */
    private fun loadNearLockPark(
        headMap: Map<String, Any>,
        paramsMap: HashMap<String, Any>
    ) {
        launchRequest({
            val vo = ApiRepository.getNearbyLocks(headMap, paramsMap)
            handleResponseData(
                vo,
                {
                    finishRequest()
                    nearLocks.value = (it.data?.lock ?: emptyList())
                    parkAreas.value = (it.data?.area ?: emptyList())
                },
                {
                    finishRequest()
                    true
                })
        }, { _ ->
            finishRequest()
            true
        })
    }

    /**
     * Called from each near-device callback and from the failed precondition. It is the only place
     * that resets requestInFlight.
     */
    fun finishRequest() {
        requestInFlight.set(false)
        hidePb.value = (true)
    }
}
