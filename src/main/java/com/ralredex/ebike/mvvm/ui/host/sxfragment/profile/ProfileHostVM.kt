/*
 * Fetches profile-screen data (pass list, ride count, trip statistics, Yuu status and user deposit
 * details) through ApiRepository with a token header built from the caller's login token. Each
 * result is published through its own MutableResult for the view to observe. Each public loader
 * returns early when meetBaseCondition rejects the parameter's network flag and token. The deposit
 * and Yuu status loads show the progress bar and use an AtomicBoolean so only one request of each
 * kind runs at a time. Every outcome of those two requests clears the flag and hides the progress
 * bar, so a later call can start again.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import config2.UserInfoCache
import api.params.RequestHeaders
import api.params.ParamBuilder
import java.util.concurrent.atomic.AtomicBoolean

class ProfileHostVM : BaseViewModel() {
    val travelStatistics = MutableResult<TravelStatisticsInfo>()
    // Set while the deposit request is running
    private val regionLoading = AtomicBoolean(false)
    val depositSuccess = MutableResult<Boolean>()
    val depositFinished = MutableResult<Boolean>()
    val passList = MutableResult<List<PassInfo>>()
    val rideCount = MutableResult<Int>()
    val yuuStatusUpdated = MutableResult<Boolean>()
    // Set while the Yuu status request is running
    private val statusRequesting = AtomicBoolean(false)

    /**
     * Success, a failed response and a launch error all mark depositFinished, hide the progress
     * bar and clear regionLoading; only a success with non-null data caches the user info and
     * raises depositSuccess.
     */
    private fun fetchDeposit(head: Map<String, Any>) {
        launchRequest({
            handleResponseData(
                ApiRepository.getUserDetail(head),
                { result ->
                    depositFinished.value = true
                    hidePb.value = true
                    regionLoading.set(false)
                    result.data?.also {
                        UserInfoCache.getInstance().cacheUserInfoAndDeposit2(it)
                        depositSuccess.value = true
                    }
                },
                {
                    depositFinished.value = true
                    hidePb.value = true
                    regionLoading.set(false)
                    false
                }
            )
        }, {
            depositFinished.value = true
            hidePb.value = true
            regionLoading.set(false)
            true
        })

    }

    fun loadPassList(param: PassParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return

        val head = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val params = ParamBuilder.passTypeParams(param.passType)

        launchRequest({
            handleResponseData(
                ApiRepository.getPassList(head, params),
                { result ->
                    hidePb.value = true
                    // A missing body or pass field publishes an empty list, never null.
                    passList.value = result.data?.pass.orEmpty()
                },
                {
                    hidePb.value = true
                    false
                }
            )
        }, {
            hidePb.value = true
            true
        })
    }

    fun loadRideCount(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val head = RequestHeaders.tokenHeader(param.loginToken.orEmpty())

        launchRequest({
            handleResponseData(
                ApiRepository.getSuperRewardUsableCount(head),
                { result ->
                    rideCount.value = result.data ?: 0
                },
                {
                    // A missing count, a failed response or a launch error all publish 0, so the
                    // count observer always receives a value; this loader never touches the
                    // progress bar.
                    rideCount.value = 0
                    true
                }
            )

        }, {
            rideCount.value = 0
            true
        })
    }

    fun loadTravelStatistics(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val header = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        launchRequest({
            val travelData = ApiRepository.getTripStatistics(header)
            // When data is null the previously published statistics stay in place, and failures
            // publish nothing.
            handleResponseData(travelData, { result ->
                result.data?.let { travelStatistics.value = it }
            })
        }, {
            true
        })
    }

    fun loadYuuStatus(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        // The flag is claimed only after the base check passes, so a rejected call never leaves it
        // set; a second call while one request is in flight returns here without sending another.
        if (!statusRequesting.compareAndSet(false, true)) return
        val head = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        showPb.value = ""
        launchRequest({
            handleResponseData(
                ApiRepository.getYuuInfo(head),
                { result ->
                    statusRequesting.set(false)
                    hidePb.value = true
                    UserInfoCache.getInstance().setYuuStatusInfo(result.data)
                    yuuStatusUpdated.value = true
                },
                {
                    statusRequesting.set(false)
                    hidePb.value = true
                    // A failure clears the cached status to null and still raises
                    // yuuStatusUpdated, so observers refresh on both success and failure.
                    UserInfoCache.getInstance().setYuuStatusInfo(null)
                    yuuStatusUpdated.value = true
                    true
                }
            )
        }, {
            statusRequesting.set(false)
            hidePb.value = true
            UserInfoCache.getInstance().setYuuStatusInfo(null)
            yuuStatusUpdated.value = true
            true
        })
    }

    fun initDeposit(param: BaseParam) {
        if (!param.haveInitRegion) {
            return
        }
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        // The flag is claimed only after both guards pass, because an early return after setting
        // it would leave it set with no request to clear it.
        if (!regionLoading.compareAndSet(false, true)) return

        // Every fetchDeposit outcome sets hidePb, pairing with this show.
        showPb.value = ""
        val head = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        fetchDeposit(head)
    }
}
