/*
 * Loads one page of invoice activity for the signed-in user and publishes the outcome through
 * observable result fields. loadInvoices checks network and token first, then requests the page
 * with a token header and page parameters. On success, page 1 feeds the refresh fields and later
 * pages feed the load-more fields, after processList fills in each item's count and icon off the
 * main thread. Failures and exceptions hide the progress indicator and may raise the empty state.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.invoice

import android.text.TextUtils
import api.params.ParamBuilder
import api.params.RequestHeaders
import app.util5.JsonParser
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.redesign.AcInvoiceBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AcInVoiceVM : BaseViewModel() {
    val showEmpty = MutableResult<Boolean>()
    val totalCount = MutableResult<Int>()

    val loadMoreDone = MutableResult<Boolean>()
    val refreshDone = MutableResult<Boolean>()

    val refreshList = MutableResult<List<AcInvoiceBean>>()
    /**
     * Nullable, unlike refreshList.
     */
    val loadMoreList = MutableResult<List<AcInvoiceBean>?>()

    /**
     * Yields an empty string when the product JSON parses to null or has no image.
     */
    fun getProductImage(json: String): String {
        return JsonParser.parseProduct(json)?.img ?: ""
    }

    fun loadInvoices(pageNum: Int, isNetWorkAvailable: Boolean, currToken: String?){
        if(!meetBaseCondition(isNetWorkAvailable,currToken)){
            // Only a first-page request raises the empty state; a failed load-more just returns.
            if(pageNum == 1){
                showEmpty.value = true
            }
            return
        }
        if(pageNum == 1){
            showPb.value = ""
        }
        val headers = RequestHeaders.tokenHeader(currToken!!)
        val params = ParamBuilder.pageParams(pageNum)
        launchRequest(
            tryBlock = {
                val result = ApiRepository.getInvoiceActivityPage(headers, params)
                handleResponsePageData(result, { successData ->
                    totalCount.value = successData.total
                    val infos = successData.data
                    val data = infos ?: emptyList()
                    // Pages above 1 go to the load-more fields; any other page number goes to
                    // refresh.
                    if(pageNum > 1){
                        loadMoreDone.value = true
                        loadMoreList.value = processList(data)
                    }else{
                        refreshDone.value = true
                        refreshList.value = processList(data)
                    }
                    hidePb.value = true
                }, { failureData ->
                    hidePb.value = true
                    // Failure code 3 leaves the empty state untouched, and the returned flag
                    // reports that choice.
                    val shouldShowEmpty =  failureData.code != 3
                    if(shouldShowEmpty){
                        showEmpty.value = true
                    }
                    shouldShowEmpty
                })
            },

            catchBlock = {
                hidePb.value = true
                showEmpty.value = true
                true
            }
        )
    }

    /**
     * Mutates the given items in place and returns the same list.
     */
    private suspend fun processList(data: List<AcInvoiceBean>): List<AcInvoiceBean> {
        return withContext(Dispatchers.Default) {
            data.forEach { item ->
                if(item.orderType != 0){
                    item.productTotalNum = item.productTotalNum - 1
                    item.firstProductIcon = item.logo
                }else{
                    // Items with null or empty details keep their productTotalNum and
                    // firstProductIcon unchanged.
                    if(!item.details.isNullOrEmpty()){
                        var imgTemp = ""
                        var productTotalNum = 0
                        item.details?.forEach { infoItem->
                            productTotalNum += infoItem.number
                            // The first non-empty image wins, but every detail's number is still
                            // summed.
                            if(TextUtils.isEmpty(imgTemp)){
                                imgTemp = getProductImage(infoItem.productJson ?: "")
                            }
                        }
                        // Example: details numbered 2 and 3 give a productTotalNum of 2 + 3 - 1 =
                        // 4.
                        item.productTotalNum = productTotalNum - 1
                        item.firstProductIcon = imgTemp
                    }
                }
            }
            data
        }
    }
}
