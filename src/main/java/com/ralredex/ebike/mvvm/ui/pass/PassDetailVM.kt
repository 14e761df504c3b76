/*
 * Loads ride-pass, auto-renew, super-pass reward and user-detail data through ApiRepository and
 * publishes each result to a MutableResult field that observers read. Each public method first
 * checks meetBaseCondition with the network flag and login token, builds a token header, then
 * calls launchRequest. Inside launchRequest, handleResponseData gets a success handler and a
 * failure handler, and an outer block handles errors. The progress indicator comes from
 * BaseViewModel's showPb and hidePb, and every handler shown here hides it. loadOnce uses the
 * requesting flag so only one user-detail request runs at a time.
 */
package com.ralredex.ebike.mvvm.ui.pass

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import config2.UserInfoCache
import api.params.ParamBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class PassDetailVM : BaseViewModel() {
    /**
     * Each result is written only by the method that owns it: fetchAutoRenewDetail fills
     * passInfoList, payForPass fills autoRenewDetail, fetchSuperPassReward fills both reward
     * fields, and loadOnce drives paySuccess and requestFailed.
     */
    val passInfoList = MutableResult<List<PassInfo>>()
    val autoRenewDetail = MutableResult<PassAutoRenewDetailBean>()
    val rewardInfo = MutableResult<String>()
    val rewardInfoList = MutableResult<List<SuperPassRewardBean>>()
    val paySuccess = MutableResult<Boolean>()
    val requestFailed = MutableResult<Boolean>()
    val ridePassCard = MutableResult<RidePassCard>()
    val noPassData = MutableResult<Boolean>()

    /**
     * Set by loadOnce and cleared on every exit path after that, including each handler in
     * requestWithHead.
     */
    val requesting = AtomicBoolean(false)

    fun fetchRidePassCard(param: PassParam) {
        meetBaseCondition(param.netValid, param.loginToken).let {
            if (!it) {
                // Unlike the other fetches, this one reports a failed precondition, so observers
                // can show an empty state instead of waiting.
                noPassData.value = true
                return
            }
        }

        val requestHead = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val requestParam = ParamBuilder.passTypeParams(param.passType)

        launchRequest(
            {
                ApiRepository.getPassList(requestHead, requestParam).apply {
                    handleResponseData(this, {
                        // The whole data object from getPassList is published as the card here,
                        // while fetchAutoRenewDetail reads only its pass list from the same call.
                        it.data?.let { passInfo ->
                            ridePassCard.value = passInfo
                        } ?: kotlin.run {
                            noPassData.value = true
                        }
                    }, {
                        // Result code 3 is not marked as missing data here
                        if (it.code != 3) {
                            noPassData.value = true
                            true
                        } else {
                            false
                        }
                    })
                }
            }, {
                // Any error in the request itself is also reported as missing data.
                noPassData.value = true
                true
            }
        )
    }

    fun fetchAutoRenewDetail(param: PassParam) {
        meetBaseCondition(param.netValid, param.loginToken).let {
            if (!it) {
                return
            }
        }
        val requestHead = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        val requestParam = ParamBuilder.passTypeParams(param.passType)

        // Shown before the request starts, and each of the three handlers below hides it again.
        showPb.value = ""
        launchRequest(
            {
                ApiRepository.getPassList(requestHead, requestParam).apply {
                    handleResponseData(this, {
                        hidePb.value = true
                        // A null data object or a null list both become an empty list, so
                        // observers always get a value.
                        val passList = it.data?.pass ?: emptyList()
                        passInfoList.value = passList
                    }, {
                        hidePb.value = true
                        false
                    })
                }
            }, {
                hidePb.value = true
                true
            }
        )
    }

    fun payForPass(param: PassParam) {
        meetBaseCondition(param.netValid, param.loginToken).let {
            if (!it) {
                return
            }
        }
        val requestHead = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        // Built with typeParams, not the passTypeParams used by the two pass-list requests.
        val requestParam = ParamBuilder.typeParams(param.passType)

        showPb.value = ""
        launchRequest(
            {
                ApiRepository.getAutoRenewInfo(requestHead, requestParam).apply {
                    handleResponseData(this, {
                        hidePb.value = true
                        // When data is null, autoRenewDetail is left unchanged and no other field
                        // is set.
                        it.data?.let { passDetail ->
                            autoRenewDetail.value = passDetail
                        }
                    }, {
                        hidePb.value = true
                        true
                    })
                }
            }, {
                hidePb.value = true
                true
            }
        )
    }

    fun fetchSuperPassReward(param: PassParam) {
        meetBaseCondition(param.netValid, param.loginToken).let {
            if (!it) {
                return
            }
        }
        val requestHead = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        showPb.value = ""
        launchRequest(
            {
                ApiRepository.getSuperRewardUsableList(requestHead).apply {
                    handleResponseData(this, {
                        hidePb.value = true
                        // Both reward fields are always published, with empty values when data is
                        // missing, so observers of each one fire on every success.
                        val returnedRewardInfo = it.data?.rewardInfo.orEmpty()
                        rewardInfo.value = returnedRewardInfo
                        val returnedRewardList = it.data?.rewardInfoList ?: emptyList()
                        rewardInfoList.value = returnedRewardList
                    }, {
                        hidePb.value = true
                        false
                    })
                }
            }, {
                hidePb.value = true
                true
            }
        )
    }

    fun loadOnce(param: BaseParam) {
        // Takes the guard atomically. For example, a second call made while the first request is
        // still running finds true and returns without any effect.
        val acquired = requesting.compareAndSet(false, true)
        if (!acquired) {
            return
        }
        meetBaseCondition(param.netValid, param.loginToken).let {
            if (!it) {
                // The flag is released before the failure is reported, so an observer can call
                // loadOnce again at once.
                requesting.set(false)
                requestFailed.value = true
                return
            }
        }
        showPb.value = ""
        val requestHead = RequestHeaders.tokenHeader(param.loginToken.orEmpty())
        requestWithHead(requestHead)
    }

    private fun requestWithHead(head: Map<String, Any>) {
        launchRequest(
            {
                ApiRepository.getUserDetail(head).apply {
                    handleResponseData(this, {
                        hidePb.value = true
                        // The flag is released before results are published, so an observer that
                        // reacts to them can start a new request.
                        requesting.set(false)
                        it.data?.let { userInfo ->
                            UserInfoCache.getInstance().cacheUserInfoAndDeposit2(userInfo)
                            paySuccess.value = true
                        } ?: kotlin.run {
                            requestFailed.value = true
                        }
                    }, {
                        hidePb.value = true
                        requesting.set(false)
                        // Result code 3 is not marked as failed here
                        if (it.code != 3) {
                            requestFailed.value = true
                            true
                        } else {
                            false
                        }
                    })
                }
            }, {
                // Errors from the request always release the flag and count as a failure. Result
                // code 3 is not treated specially here.
                hidePb.value = true
                requesting.set(false)
                requestFailed.value = true
                true
            }
        )
    }
}
