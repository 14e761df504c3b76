/*
 * Runs the wallet screen's network calls and publishes each outcome through its own MutableResult
 * field for observers. Each load method first checks meetBaseCondition with the param's network
 * flag and login token, builds a token header, then passes an ApiRepository call to launchRequest,
 * sending success data and failures into the fields. Several methods set showPb before the request
 * and hidePb once it ends. Pass lists and auto-renew details are split into separate fields by
 * passType. The get* methods return the same instances that are also exposed as @JvmField
 * properties.
 */
package com.ralredex.ebike.mvvm.ui.wallet

import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.bean.data.WalletMenuBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.cdb.CdbDepositInfo
import config2.UserInfoCache

class WalletVM : BaseViewModel() {

   @JvmField val walletMenus = MutableResult<MutableList<WalletMenuBean>>()

    /**
     * Set to true only after deposit data has been cached in UserInfoCache, so observers can read
     * the cache instead of a payload.
     */
    @JvmField val userDepositLoaded = MutableResult<Boolean>()
    @JvmField val updateFailed = MutableResult<Boolean>()
    @JvmField val cdbDepositInfo = MutableResult<CdbDepositInfo>()
    @JvmField val depositFailed = MutableResult<Boolean>()
    @JvmField val orderSuccess = MutableResult<Boolean>()
    @JvmField val passRefreshed = MutableResult<Boolean>()
    @JvmField val ridePasses = MutableResult<List<PassInfo>>()
    @JvmField val allPasses = MutableResult<List<PassInfo>>()
    @JvmField val passesTypeThree = MutableResult<List<PassInfo>>()
    @JvmField val passesTypeNine = MutableResult<List<PassInfo>>()

    /**
     * The three auto-renew results are filled by loadAutoRenewDetail according to passType 9, 2 or
     * 3.
     */
    @JvmField val autoRenewNine = MutableResult<PassAutoRenewDetailBean>()
    @JvmField val autoRenewTwo = MutableResult<PassAutoRenewDetailBean>()
    @JvmField val autoRenewThree = MutableResult<PassAutoRenewDetailBean>()
    fun refreshPass(param: BaseParam) {
        // On a failed base check this returns silently, so no progress indicator or flag is
        // emitted.
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(param.loginToken?:"")
        val body = RequestBodyBuilder.buildDefaultBody()
        launchRequest(
            tryBlock = {
                val response =
                    ApiRepository.refreshPassInfo(header,body)
                handleResponse(response,{
                    // Only a success flag is published; the response body is not kept.
                    this@WalletVM.passRefreshed.value = true
                })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

    fun loadUserDeposit(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getUserInfoDeposit(header)
                handleResponseData(response, { result ->
                    hidePb.value = true
                    // A success response with null data hides the progress indicator but emits
                    // neither userDepositLoaded nor updateFailed.
                    result.data?.let { depositInfo ->
                        UserInfoCache.getInstance().cacheUserInfoAndDeposit2(depositInfo)
                        userDepositLoaded.value = true
                    }
                },  { result ->
                    hidePb.value = true
                    // Code 3 is excluded from updateFailed; for every code the handler returns
                    // false to handleResponseData.
                    if (result.code != 3) updateFailed.value = true
                    return@handleResponseData false
                })
            },
            catchBlock = {
                hidePb.value = true
                updateFailed.value = true
                true

            }
        )
    }
    fun loadCdbDeposit(param: BaseParam) {
        // Unlike the other loaders, a failed base check here emits depositFailed so the screen
        // still gets an outcome.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            depositFailed.value = true
            return
        }
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getCdbDepositInfo(header)
                handleResponseData(response, { result ->
                    hidePb.value = true
                    // Null data on a success response is treated as a failure and emits
                    // depositFailed.
                    result.data?.let { depositInfo ->
                        cdbDepositInfo.value = depositInfo
                    } ?: run {
                        depositFailed.value = true
                    }
                }, { result ->
                    hidePb.value = true
                    // For code 3 no flag is set and the handler returns false. Any other code, for
                    // example 5, sets depositFailed and returns true.
                    if (result.code != 3) depositFailed.value = true
                    return@handleResponseData result.code != 3
                })
            },
            catchBlock = {
                hidePb.value = true
                depositFailed.value = true
                true
            }
        )
    }

    /**
     * Queries the current CDB order.
     */
    fun bookingViewDidLoad(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getCdbOrderInfo(header)
                handleResponseData(response, { result ->
                    result.data?.let {
                        // Only the presence of order data is signalled; the data itself is
                        // discarded.
                        orderSuccess.value = true
                    }
                }, { it.code != 3 })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }
    fun getAutoRenewTwo(): MutableResult<PassAutoRenewDetailBean> {
        return autoRenewTwo
    }

    fun getAutoRenewThree(): MutableResult<PassAutoRenewDetailBean> {
        return autoRenewThree
    }

    fun loadAutoRenewDetail(param: PassParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // The query is built with typeParams here, while loadPasses uses passTypeParams.
        val parm = ParamBuilder.typeParams(param.passType);
        // No showPb or hidePb is set for this request, and the catch block returns true without
        // setting any flag.
        launchRequest(
            tryBlock = {
                val response =
                    ApiRepository.getPassAutoRenewDetail(header,parm)
                handleResponseData(response, { result ->
                    result.data?.let {
                        // A passType other than 2, 3 or 9 gets a response whose data is dropped
                        // without updating any field.
                        when(param.passType){
                            2->{
                                autoRenewTwo.value = it
                            }
                            3->{
                                autoRenewThree.value = it
                            }
                            9->{
                                autoRenewNine.value = it
                            }
                        }
                    }
                }, { true })
            },
            catchBlock = {
                true
            }
        )
    }

    fun getAutoRenewNine(): MutableResult<PassAutoRenewDetailBean> {
        return autoRenewNine
    }

    fun getPassRefreshed(): MutableResult<Boolean> {
        return passRefreshed
    }

    fun getDepositFailed(): MutableResult<Boolean> {
        return depositFailed
    }

    fun getCdbDepositInfo(): MutableResult<CdbDepositInfo> {
        return cdbDepositInfo
    }

    fun getOrderSuccess(): MutableResult<Boolean> {
        return orderSuccess
    }

    fun loadPasses(param: PassParam){
        if (!meetBaseCondition(param.netValid, param.loginToken)) return
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        // Unlike the deposit loaders, this method sets no showPb value before the request, though
        // every outcome sets hidePb.
        val params = ParamBuilder.passTypeParams(param.passType)
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getRidePassCard(header,params)
                handleResponseData(response, { result ->
                    hidePb.value = true
                    // Null data or a null pass list becomes an empty list, so observers always get
                    // a list and never null.
                    val passList = result.data?.pass ?: emptyList()
                    // Types 3 and 9 have their own results; any other type, 2 for example, is
                    // routed to ridePasses.
                    when (param.passType) {
                        3 -> passesTypeThree.value = passList
                        9 -> passesTypeNine.value  = passList
                        else -> ridePasses.value   = passList
                    }
                }, {
                    hidePb.value = true
                    // On a failure response no list is emitted, so observers keep whatever value
                    // they held before.
                    false
                })
            },
            catchBlock = { _ ->
                hidePb.value = true
                true
            }
        )
    }

    /**
     * This returns the same instance as the ridePasses property, so Kotlin and Java callers
     * observe one object.
     */
    fun getRidePasses(): MutableResult<List<PassInfo>> {
        return ridePasses
    }

    fun getPassesTypeNine(): MutableResult<List<PassInfo>> {
        return passesTypeNine
    }

    fun getPassesTypeThree(): MutableResult<List<PassInfo>> {
        return passesTypeThree
    }

    fun getUpdateFailed(): MutableResult<Boolean> {
        return updateFailed
    }

    fun getUserDepositLoaded(): MutableResult<Boolean> {
        return userDepositLoaded
    }
}
