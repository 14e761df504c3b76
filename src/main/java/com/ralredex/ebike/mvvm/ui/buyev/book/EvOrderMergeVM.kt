/*
 * Requests one page of order items with a login-token header, then parses each item's product JSON
 * into an EvCarInfo object off the main thread. Page 1 is published through firstPageItems and
 * later pages through moreItems. The UI observes the MutableResult fields for results, totals,
 * completion and errors. Control runs from requestPage through the response callback to
 * refreshItems or loadMoreItems, then parseItemsInBackground, parseProductInfos and
 * parseProductJson.
 */
package com.ralredex.ebike.mvvm.ui.buyev.book

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.ebike.bean.data.car.EvCarOrderMergeItemInfo
import com.ralredex.ebike.bean.data.parms.EvCarParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.params.ParamBuilder
import api.params.RequestHeaders

class EvOrderMergeVM: BaseViewModel() {

    /**
     * Set true when page 1 fails the base condition, when a failed response has a code other than
     * 3, or when the request itself fails.
     */
    val errorFlag = MutableResult<Boolean>()
    val totalCount = MutableResult<Int>()
    val loadMoreDone = MutableResult<Boolean>()
    val refreshDone = MutableResult<Boolean>()
    val firstPageItems = MutableResult<List<EvCarOrderMergeItemInfo>>()
    val moreItems = MutableResult<List<EvCarOrderMergeItemInfo>>()

    /**
     * Parsing runs on Dispatchers.Default; the caller resumes in viewModelScope, so the result is
     * assigned back on the main dispatcher.
     */
    private suspend fun parseItemsInBackground(data: List<EvCarOrderMergeItemInfo>): List<EvCarOrderMergeItemInfo> {
        return withContext(Dispatchers.Default) {
            parseProductInfos(data)
        }
    }

    /**
     * 将每项的商品JSON预先解析为对象
     */
    private fun parseProductInfos(data: List<EvCarOrderMergeItemInfo>): List<EvCarOrderMergeItemInfo> {
        // Items are changed in place, and the same list is returned.
        var i = 0
        val length = data.size
        while (i < length) {
            parseProductJson(data[i])
            ++i
        }
        return data
    }

    fun requestPage(param: EvCarParam) {
        // Captured here so the callback can choose between refresh and load-more.
        val pageNum=param.pageNum

        if (!meetBaseCondition(param.netValid,param.loginToken)){
            // When the condition fails on a later page, the method returns without flagging an
            // error.
            if (param.pageNum==1){
                errorFlag.value = true
            }
            return
        }
        showPb.value=""
        val headers= RequestHeaders.tokenHeader(param.loginToken ?: "")
        val params= ParamBuilder.pageParams(param.pageNum)
        launchRequest({
            handleResponsePageData(ApiRepository.getCarApplyAndDriveOrders(headers, params),{
                hidePb.value=true
                totalCount.value=it.total
                val data=it.data ?: emptyList()

                // pageNum 2 sends the items to moreItems; pageNum 1 sends them to firstPageItems.
                if (pageNum>1){
                    loadMoreDone.value=true
                    loadMoreItems(data)
                }else{
                    refreshDone.value=true
                    refreshItems(data)
                }

            }){

                hidePb.value=true
                // A code of 3 leaves errorFlag unset, and this boolean is returned to
                // handleResponsePageData.
                val last = it.code != 3
                if (last){
                   errorFlag.value=true
                }
                last
            }
        }, {

            hidePb.value=true
            errorFlag.value = true
            true
        })


    }

    fun refreshItems(data:List<EvCarOrderMergeItemInfo>){
        viewModelScope.launch {
            showPb.value = ""
            firstPageItems.value = parseItemsInBackground(data)
            hidePb.value = true
        }
    }

    fun loadMoreItems(data:List<EvCarOrderMergeItemInfo>){
        viewModelScope.launch {
            showPb.value = ""
            moreItems.value = parseItemsInBackground(data)
            hidePb.value = true
        }
    }

    fun parseProductJson(bean: EvCarOrderMergeItemInfo) {
        val json = bean.productJson.orEmpty()
        // Empty JSON leaves any existing carProductInfo unchanged.
        if (TextUtils.isEmpty(json)) {
            return
        }

        // Malformed JSON stores null instead of throwing.
        bean.carProductInfo = runCatching {
            Gson().fromJson(json, EvCarInfo::class.java)
        }.getOrNull()
    }
}
