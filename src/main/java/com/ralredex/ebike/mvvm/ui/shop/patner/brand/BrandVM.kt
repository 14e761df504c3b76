/*
 * Loads a brand's description and a paged list of its stores, and publishes each outcome to
 * separate MutableResult channels that the view reads through getters. Both loaders stop early
 * when meetBaseCondition rejects the network flag and token. Otherwise they build token headers
 * and parameters and run the call inside launchRequest, raising showPb themselves and setting
 * hidePb once the call ends. loadBrands treats page 1 differently from later pages in where data,
 * progress and empty state go.
 */
package com.ralredex.ebike.mvvm.ui.shop.patner.brand

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.BrandDesBean
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.parms.PartnerBrandParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class BrandVM : BaseViewModel() {
    private val emptyResult = MutableResult<Boolean>()
    private val totalCount = MutableResult<Int>()
    private val loadMoreResult = MutableResult<Boolean>()
    private val firstPageResult = MutableResult<List<IceShopBean>>()
    private val nextPageResult = MutableResult<List<IceShopBean>>()
    private val brandDesResult = MutableResult<BrandDesBean>()

    private val isLoading = AtomicBoolean(false)

    private val challengePointsResult = MutableResult<ChallengePoints>()
    fun getBrandDesResult(): MutableResult<BrandDesBean> {
        return brandDesResult
    }


    fun loadBrandDes(brandId: Int, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            return
        }
        val headers = RequestHeaders.tokenHeader(token!!)
        val params = ParamBuilder.brandParams(brandId)
        // Progress is shown before the request, and finallyBlock hides it whether the call
        // succeeds or fails.
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.getBrandById(headers, params)
            handleResponseData(vo, { result ->
                result.data?.let { data ->
                    brandDesResult.value = data
                }
            })
        }, finallyBlock = {
            hidePb.value = true
        })
    }


    fun loadBrands(param: PartnerBrandParam) {
        val pageNum = param.pageNum
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // A failed precondition only signals the empty state for the first page; for later
            // pages the list already shown is left as it is.
            if (pageNum == 1) {
                emptyResult.value = true
            }
            return
        }
        // Only a first-page load shows the progress indicator.
        if (pageNum == 1) {
            showPb.value = ""
        }
        val headers = RequestHeaders.tokenHeader(param.loginToken!!)
        val params = ParamBuilder.brandSearchParams(pageNum, param.brandId, param.keyWord)
        launchRequest({
            val vo = ApiRepository.getBrandStoreList(headers, params)
            handleResponsePageData(vo, { result ->
                hidePb.value = true
                // The total is published before the page data on every successful page.
                totalCount.value = result.total
                val data = result.data ?: emptyList()
                // For example, pageNum 2 sets loadMoreResult to true and then nextPageResult. Any
                // pageNum of 1 or below goes to firstPageResult.
                if (pageNum > 1) {
                    loadMoreResult.value = true
                    nextPageResult.value = data
                } else {
                    firstPageResult.value = data
                }
            }, { result ->
                hidePb.value = true
                // Code 3 suppresses the empty state, and the lambda returns the same test, so it
                // returns false only for code 3.
                if (result.code != 3) {
                    emptyResult.value = true
                }
                result.code != 3
            })
        }, {
            hidePb.value = true
            emptyResult.value = true
            true
        })

    }


    fun getFirstPageResult() = firstPageResult
    fun getEmptyResult() = emptyResult
    fun getLoadMoreResult() = loadMoreResult

    fun getNextPageResult() = nextPageResult

    fun getChallengePointsResult() = challengePointsResult

    fun getTotalCount() = totalCount

}
