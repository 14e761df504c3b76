/*
 * Loads one page of reward-store products and publishes the results through four observable
 * results. Each request sends a token-only header and a body holding just the page number. Page 1
 * goes to firstPage and every later page goes to morePage, so observers can tell a fresh list from
 * a further page.
 */
package com.ralredex.ebike.mvvm.ui.rewardstore

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.helps.RequestHeadWrap
import com.ralredex.ebike.mvvm.repository.DataRepository
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class RewardStoreVM : BaseViewModel() {

    val firstPage = MutableResult<List<ShopProductInfo>>()
    val morePage = MutableResult<List<ShopProductInfo>>()
    val totalNum = MutableResult<Int>()
    val hideLoadMore = MutableResult<Boolean>()

    fun getAwProductList(pageNum: Int, token: String) {
        if (pageNum == 1)
            // Only the first page sets showPb, but finallyBlock sets hidePb for every page,
            // whether it is the first page or a later one.
            showPb.value = ""
        val requestHeadWrap: MutableMap<String, Any> = RequestHeadWrap.onlyTokenHead(token)
        val requestWrap: HashMap<String, Any> = HashMap()
        requestWrap["pageNum"] = pageNum
        launchRequest(
            {
                val resultVo: ResultPageDataVo<ShopProductInfo> =
                    DataRepository.getAwProductList(requestHeadWrap, requestWrap)
                handleResponsePageData(response = resultVo, successBlock = { pageVo ->
                    totalNum.value = pageVo.total
                    if (pageNum > 1) {
                        morePage.value = pageVo.data
                        // hideLoadMore is set to true after any later page, whatever its size; a
                        // first-page response never sets it.
                        hideLoadMore.value = true
                    } else {
                        firstPage.value = pageVo.data
                    }
                })
            }, finallyBlock = { hidePb.value = true })
    }
}
