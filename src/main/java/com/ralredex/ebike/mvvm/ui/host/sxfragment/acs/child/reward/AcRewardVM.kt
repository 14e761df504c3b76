/*
 * Loads one page of reward records and fills in each record's logo and product name before
 * publishing the list. loadPage checks the network and token, shows the progress indicator, and
 * fetches the page. On success, page 1 goes to rewardList and later pages go to
 * appendedRewardList. Errors and exceptions hide the indicator and may show the empty state. Each
 * record is changed in place on the Default dispatcher, using whatever values the logoResId,
 * productName and multiProductName results hold at that moment.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.reward

import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.redesign.AcRewradBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AcRewardVM : BaseViewModel() {

    val logoResId1 = MutableResult<Int>()
    val productName1 = MutableResult<String>()

    val logoResId2 = MutableResult<Int>()
    val productName2 = MutableResult<String>()

    val logoResId3 = MutableResult<Int>()
    val productName3 = MutableResult<String>()

    val logoResId4 = MutableResult<Int>()
    val productName4 = MutableResult<String>()

    val logoResId6 = MutableResult<Int>()
    val productName6 = MutableResult<String>()

    val logoResId7 = MutableResult<Int>()
    val productName7 = MutableResult<String>()

    val multiProductName = MutableResult<String>()

    val emptyVisible = MutableResult<Boolean>()
    val total = MutableResult<Int>()
    val loadingMore = MutableResult<Boolean>()
    val refreshing = MutableResult<Boolean>()
    val rewardList = MutableResult<List<AcRewradBean>>()
    val appendedRewardList = MutableResult<List<AcRewradBean>>()

    /**
     * pageNum 1 replaces the list, and any larger number appends to it. When the base check fails,
     * only page 1 shows the empty state, so a list already on screen stays visible if a later page
     * cannot load.
     */
    fun loadPage(pageNum: Int, netValid: Boolean, token: String?) {

        if (!meetBaseCondition(netValid, token)) {
            if (pageNum == 1) {
                emptyVisible.value = true
            }
            return
        }
        showPb.value = ""

        val headers = RequestHeaders.tokenHeader(token!!)
        val params = ParamBuilder.pageParams(pageNum)

        launchRequest(
            tryBlock = {
                val pdata = ApiRepository.fetchPageData(headers, params)
                handleResponsePageData(
                    pdata,
                    successBlock = {
                        total.value = it.total
                        val orEmptyList = it.data.orEmpty()
                        if (pageNum > 1) {
                            loadingMore.value = true
                            appendedRewardList.value = fillMoreLogosInBackground(orEmptyList)
                        } else {
                            refreshing.value = true
                            rewardList.value = fillLogosInBackground(orEmptyList)
                        }
                        hidePb.value = true
                    },
                    errorBlock = {
                        hidePb.value = true
                        // Code 3 does not show the empty state
                        if (it.code != 3) {
                            // Code 3 leaves the empty state hidden, and the block then returns
                            // false. Every other code shows the empty state and returns true.
                            emptyVisible.value = true
                        }
                        if (it.code != 3) true else false
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                emptyVisible.value = true
                true
            }
        )
    }

    /**
     * This does the same work as fillMoreLogosInBackground. The loop over records runs on
     * Dispatchers.Default instead of the caller's thread.
     */
    suspend fun fillLogosInBackground(list: List<AcRewradBean>): List<AcRewradBean> =
        withContext(Dispatchers.Default) {
            fillLogos(list)
        }

    suspend fun fillMoreLogosInBackground(list: List<AcRewradBean>): List<AcRewradBean> =
        withContext(Dispatchers.Default) {
            fillLogos(list)
        }

    /**
     * The records are mutated in place, and the same list instance is returned.
     */
    private fun fillLogos(list: List<AcRewradBean>): List<AcRewradBean> {
        list.forEach { fillLogo(it) }
        return list
    }

    fun fillLogo(rb: AcRewradBean) {
        // Item 121 takes its logo and name from the attached products
        if (rb.item == 121) {
            // Records with item 121 get no resource id, so their image comes only from the logo
            // string.
            rb.logoResId = 0
            val productList = rb.productList
            // A missing or empty product list clears both logo and name.
            if (productList == null || productList.isEmpty()) {
                rb.logo = ""
                rb.productName = ""
            } else {
                // With two or more products, the image is the first product's and the name is the
                // shared multiProductName text. With exactly one product, both come from that
                // product.
                if (productList.size > 1) {
                    rb.logo = productList.firstOrNull()?.img.orEmpty()
                    rb.productName = multiProductName.value.orEmpty()
                } else {
                    val first = productList.firstOrNull()
                    rb.logo = first?.img.orEmpty()
                    rb.productName = first?.name.orEmpty()
                }
            }
            return
        }

        // Other item codes use the preset logo resource and product name
        val mapping =
            when (rb.item) {
                // Several codes share one preset pair. For example, items 1, 101 and 162 all read
                // logoResId1 and productName1. Codes not listed here, such as 8, return early and
                // leave the record unchanged.
                1, 101, 162 ->
                    logoResId1 to productName1

                2, 102, 161 ->
                    logoResId2 to productName2

                3, 5, 103, 105, 163 ->
                    logoResId3 to productName3

                4, 104 ->
                    logoResId4 to productName4

                6, 106, 164 ->
                    logoResId6 to productName6

                7 ->
                    logoResId7 to productName7

                else -> return
            }

        rb.logo = ""
        // A preset that holds no value yet gives a resource id of 0 and an empty name.
        rb.logoResId = mapping.first.value ?: 0
        rb.productName = mapping.second.value.orEmpty()
    }
}
