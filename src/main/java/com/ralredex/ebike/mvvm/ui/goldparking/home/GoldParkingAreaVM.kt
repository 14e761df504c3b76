/*
 * Loads nearby park areas from one of three endpoints (treasure hunting, gold or SBS) and a single
 * parking marker guide, and publishes each outcome through observable result fields. The three
 * park loaders share the isRequesting flag, so at most one of them is in flight, and they all
 * write to parkAreas and conditionFailed. Each loader checks network and authorization first, then
 * builds headers and parameters from the same GoldParkingAreaParam. The guide loader is
 * independent of that flag and drives the progress indicator through showPb and hidePb.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.home

import android.text.TextUtils
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo
import com.ralredex.ebike.bean.data.parms.GoldParkingAreaParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo
import java.util.concurrent.atomic.AtomicBoolean

class GoldParkingAreaVM : BaseViewModel() {
    // Guards the park area requests so that only one runs at a time
    val isRequesting = AtomicBoolean(false)

    /**
     * Set to true when the base check fails, when the server returns an error, or when the request
     * throws, in any of the three park loaders.
     */
    val conditionFailed = MutableResult<Boolean>()
    /**
     * Shared by all three park loaders, so the most recent response overwrites the others, and
     * null data is published as an empty list.
     */
    val parkAreas = MutableResult<List<ParkAreaInfo>>()
    val guideInfo = MutableResult<ParkingMarkerGuideInfo>()
    val guideUnavailable = MutableResult<Boolean>()

    fun loadTreasureHuntingParks(param: GoldParkingAreaParam) {
        // The check runs before the flag is taken, so a failed check never leaves isRequesting
        // set.
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) {
            conditionFailed.value = true
            return
        }

        // If any park load is already running, this call is dropped without a signal: calling
        // loadGoldParks while loadSbsParks is pending does nothing.
        if (isRequesting.compareAndSet(false, true)) {
            val headMap = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
            val params = ParamBuilder.goldParkingParams(param)
            launchRequest(
                {
                    val tmp = ApiRepository.getTreasureHuntingNearbyParks(headMap, params)
                    handleResponsePageData(tmp, {
                        // Every exit path clears the flag; if one skipped it, all three loaders
                        // would stay blocked for the life of this ViewModel.
                        isRequesting.set(false)
                        val parks = it.data ?: emptyList()
                        if (parks.isNotEmpty()) {
                            // Only this loader sets the flag, which lets consumers of the shared
                            // parkAreas tell these parks from gold or SBS results.
                            parks.forEach { park -> park.treasureHuntingParking = true }
                        }
                        parkAreas.value = parks
                    }, {
                        isRequesting.set(false)
                        conditionFailed.value = true
                        true
                    })
                },
                {
                    // Handles a thrown request the same way as an error response, so observers see
                    // a single failure signal.
                    isRequesting.set(false)
                    conditionFailed.value = true
                    true
                }
            )
        }
    }

    fun loadGoldParks(param: GoldParkingAreaParam) {
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) {
            conditionFailed.value = true
            return
        }

        if (isRequesting.compareAndSet(false, true)) {
            val headMap = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
            val params = ParamBuilder.goldParkingParams(param)
            launchRequest(
                {
                    val tmp = ApiRepository.getGoldNearbyParks(headMap, params)
                    handleResponsePageData(tmp, {
                        isRequesting.set(false)
                        parkAreas.value = it.data ?: emptyList()
                    }, {
                        isRequesting.set(false)
                        conditionFailed.value = true
                        true
                    })
                },
                {
                    isRequesting.set(false)
                    conditionFailed.value = true
                    true
                }
            )
        }
    }

    fun loadSbsParks(param: GoldParkingAreaParam) {
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) {
            conditionFailed.value = true
            return
        }

        if (isRequesting.compareAndSet(false, true)) {
            val headMap = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
            val params = ParamBuilder.goldParkingParams(param)
            launchRequest(
                {
                    val tmp = ApiRepository.getSbsNearbyParks(headMap, params)
                    handleResponsePageData(tmp, {
                        isRequesting.set(false)
                        parkAreas.value = it.data ?: emptyList()
                    }, {
                        isRequesting.set(false)
                        conditionFailed.value = true
                        true
                    })
                },
                {
                    isRequesting.set(false)
                    conditionFailed.value = true
                    true
                }
            )
        }
    }

    /**
     * Unlike the park loaders, this uses meetBaseCondition with a plain token, is not gated by
     * isRequesting, and reports failure through guideUnavailable.
     */
    fun loadParkingMarkerGuide(parkingTno: String?, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token) || TextUtils.isEmpty(parkingTno)) {
            guideUnavailable.value = true
            return
        }

        val headers = RequestHeaders.tokenHeader(token!!)
        // The isEmpty check above has already returned for a null or empty parkingTno, so this
        // non-null assertion holds.
        val params = ParamBuilder.qrCodeParams(parkingTno!!)
        // Each completion path below sets hidePb, so the indicator is closed on success, on an
        // error response and on an exception.
        showPb.value = ""
        launchRequest(
            {
                val tmp = ApiRepository.getParkingCoordinate(headers, params)
                handleResponseData(tmp, {
                    hidePb.value = true
                    val guide = it.data
                    // A successful response without data is treated the same as a failed lookup.
                    if (guide != null) {
                        guideInfo.value = guide
                    } else {
                        guideUnavailable.value = true
                    }
                }, {
                    hidePb.value = true
                    // Code 3 is left to the default handling and not reported as unavailable
                    if (it.code != 3) {
                        guideUnavailable.value = true
                    }
                    // For code 3 this yields false and sets neither guideInfo nor
                    // guideUnavailable; for any other code, such as 5, it sets guideUnavailable
                    // and yields true.
                    it.code != 3
                })
            },
            {
                hidePb.value = true
                guideUnavailable.value = true
                true
            }
        )
    }
}
