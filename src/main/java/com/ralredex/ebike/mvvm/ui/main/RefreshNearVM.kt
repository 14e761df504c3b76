/*
 * A view model that sends several token-authorised network requests about scenic spots and
 * publishes each outcome through MutableResult fields that the page observes. Each request method
 * first runs a base-class precondition check on the network flag and a token, then builds headers
 * and parameters, sets showPb, and hands the call to launchRequest. In launchRequest, the success
 * lambda, the error lambda and the catch block each set hidePb. The nearby-spot load and the
 * route-spot load each use an AtomicBoolean to keep one request in flight, and every exit path
 * after the flag is taken clears it again.
 */
package com.ralredex.ebike.mvvm.ui.main

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ScenicInfoBean
import com.ralredex.ebike.bean.data.ScenicRouteRewardBean
import com.ralredex.ebike.bean.data.parms.RefreshNearParam
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.data.ScenicSpotBean
import java.util.concurrent.atomic.AtomicBoolean
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class RefreshNearVM : BaseViewModel() {

    /**
     * loadNearSpots takes this flag with compareAndSet and every exit path resets it; if one path
     * skipped the reset, all later nearby loads would be silently dropped.
     */
    private val nearRequesting = AtomicBoolean(false)
    val nearSpots = MutableResult<List<ScenicSpotBean>>()
    val nearLoadError = MutableResult<Boolean>()
    /**
     * Both loadNearSpots and loadRouteSpots set this just before their request starts, so an
     * observer cannot tell which load began.
     */
    val requestStarted = MutableResult<Boolean>()

    // 景区详情接口加载状态
    val scenicInfoFailed = MutableResult<Boolean>()
    val scenicInfo = MutableResult<ScenicInfoBean>()

    // 接口返回 code 为 3 时通知页面
    val authRequired = MutableResult<Boolean>()

    val routeRewardFailed = MutableResult<Boolean>()
    val routeReward = MutableResult<ScenicRouteRewardBean>()
    val errorMessage = MutableResult<String>()

    /**
     * If the precondition fails, this method returns without setting any result field, unlike the
     * other request methods. On success, the response msg goes to errorMessage, and a null msg
     * becomes an empty string.
     */
    fun sendSpotRequest(param : ScenicSpotParam) {
        val netValid = param.netValid
        val loginToken = param.loginToken

        if (!meetBaseCondition(netValid, loginToken)) return
        // A null token becomes an empty string in the header.
        val head = RequestHeaders.tokenHeader(loginToken ?: "")
        val body = RequestBodyBuilder.buildScenicSpotBody(param)
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val vo = ApiRepository.checkInRoute(head, body)
                handleResponse(vo, {
                    hidePb.value = true
                    errorMessage.value = it.msg ?: ""
                }, {
                    hidePb.value = true
                    // This error handler returns false, while the reward, detail and nearby error
                    // handlers return true.
                    false
                })
            },
            catchBlock = { hidePb.value = true; true }
        )
    }


    /**
     * Every failure path here sets routeRewardFailed: a failed precondition, null data, a non-3
     * error code, or an exception. The one exception is code 3, which sets authRequired.
     */
    fun fetchRouteReward(param: ScenicSpotParam) {
        val netValid = param.netValid
        val loginToken = param.loginToken

        if (!meetBaseCondition(netValid, loginToken)) {
            routeRewardFailed.value = true
            return
        }

        val head = RequestHeaders.tokenHeader(loginToken ?: "")
        val paramMap = ParamBuilder.spotParams(param.spotId)

        showPb.value = ""

        launchRequest(
            tryBlock = {
                val vo = ApiRepository.getRouteWithReward(head, paramMap)
                handleResponseData(vo, {
                    hidePb.value = true
                    it.data?.let { data ->
                        routeReward.value = data
                    } ?: run {
                        // data 为 null 时改为接口加载失败
                        routeRewardFailed.value = true
                    }
                }, {
                    hidePb.value = true
                    // For example, code 3 sets authRequired, while code 500 sets
                    // routeRewardFailed.
                    if (it.code != 3) {
                        // 其他错误码仍然提示接口错误
                        routeRewardFailed.value = true
                    } else {
                        authRequired.value = true
                    }
                    true
                })
            },
            catchBlock = {
                hidePb.value = true
                routeRewardFailed.value = true
                true
            }
        )
    }

    /**
     * Follows the same outcome mapping as fetchRouteReward, but publishes to scenicInfo and
     * scenicInfoFailed.
     */
    fun fetchScenicInfo(param: ScenicSpotParam) {
        val netValid = param.netValid
        val loginToken = param.loginToken

        if (!meetBaseCondition(netValid, loginToken)) {
            scenicInfoFailed.value = true
            return
        }

        val head = RequestHeaders.tokenHeader(loginToken ?: "")
        val paramMap = ParamBuilder.spotParams(param.spotId)

        showPb.value = ""

        launchRequest(
            tryBlock = {
                val vo = ApiRepository.getSpotDetailInfo(head, paramMap)
                handleResponseData(vo, {
                    hidePb.value = true
                    // A successful response with null data counts as a failure, not as an empty
                    // detail.
                    it.data?.let { info -> scenicInfo.value = info } ?: run { scenicInfoFailed.value = true }
                }, {
                    hidePb.value = true
                    if (it.code != 3) {
                        scenicInfoFailed.value = true
                    } else {
                        authRequired.value = true
                    }
                    true
                })
            },
            catchBlock = {
                hidePb.value = true
                scenicInfoFailed.value = true
                true
            }
        )
    }

    /** 加载附近景点 */
    fun loadNearSpots(param : RefreshNearParam) {
        // A call made while a load is still running returns at once, with no error flag and no
        // progress change.
        if (!nearRequesting.compareAndSet(false, true)) return

        val netValid = param.netValid
        // The precondition checks the authorization field with meetBaseConditionAuth, not
        // loginToken.
        val loginToken = param.authorization

        if (!meetBaseConditionAuth(netValid, loginToken)) {
            nearLoadError.value = true
            // The flag is released here because no request will run to clear it.
            nearRequesting.set(false)
            return
        }

        requestStarted.value = true
        showPb.value = ""

        // The headers carry both authorization and loginToken.
        val head = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
        val paramMap = ParamBuilder.refreshNearParams(param)
        launchRequest(
            tryBlock = {
                val vo = ApiRepository.getNearbySpots(head, paramMap)
                handleResponseData(vo, {
                    nearRequesting.set(false)
                    hidePb.value = true
                    // Null data is published as an empty list, so observers still receive a value.
                    nearSpots.value = it.data ?: emptyList()
                }, {
                    nearRequesting.set(false)
                    hidePb.value = true
                    nearLoadError.value = true
                    true
                })
            },
            catchBlock = {
                nearLoadError.value = true
                nearRequesting.set(false)
                hidePb.value = true
                true
            }
        )
    }

    /**
     * This flag is separate from nearRequesting, so a route load and a nearby load can run at the
     * same time.
     */
    private val routeRequesting = AtomicBoolean(false)
    val routeSpots = MutableResult<List<ScenicSpotBean>>()

    /** 获取路线停靠点签到状态，并对返回的景区标记 RouteBind */
    fun loadRouteSpots(param: ScenicSpotParam) {
        if (!routeRequesting.compareAndSet(false, true)) return

        val netValid = param.netValid
        val loginToken = param.loginToken

        // This check uses loginToken, but the headers below are built from both authorization and
        // loginToken.
        if (!meetBaseConditionAuth(netValid, loginToken)) {
            routeRequesting.set(false)
            // Failures reuse nearLoadError, which loadNearSpots also sets, so an observer of that
            // field cannot tell the two loads apart.
            nearLoadError.value = true
            return
        }

        requestStarted.value = true
        showPb.value = ""

        val head = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
        val paramMap = ParamBuilder.routeTrackParams(param.routeId)

        launchRequest(
            tryBlock = {
                val vo = ApiRepository.getRouteCheckInStatus(head, paramMap)
                handleResponseData(vo, {
                    hidePb.value = true
                    routeRequesting.set(false)
                    // Null data becomes an empty list before marking, so markTempRouteBind always
                    // gets a non-null list.
                    routeSpots.value = markTempRouteBind(it.data ?: emptyList())
                }, {
                    hidePb.value = true
                    routeRequesting.set(false)
                    nearLoadError.value = true
                    // This error handler returns false, which differs from the true returned by
                    // loadNearSpots.
                    false
                })
            },
            catchBlock = {
                hidePb.value = true
                routeRequesting.set(false)
                nearLoadError.value = true
                true
            }
        )
    }


    /**
     *  添加RouteBind
     */
    private fun markTempRouteBind(tempList: List<ScenicSpotBean>): List<ScenicSpotBean> {
        // Each bean is changed in place, so the list that is returned is the same instance that
        // was passed in. For example, three spots come back with tempRouteBindSpot set to true on
        // all three.
        if(tempList.isNotEmpty()) {
            tempList.forEach {
                it.tempRouteBindSpot = true
            }
        }
        return tempList
    }
}
