/*
 * Fetches one page of car booking orders through ApiRepository and publishes the outcome through
 * observable MutableResult fields. loadPage checks preconditions and sends the request with a
 * token header and page parameters. On success it sends page 1 to showFirstPage and later pages to
 * appendPage. Both decode each item's productJson into EvCarInfo on Dispatchers.Default before
 * emitting the list. Failures set errorState.
 */
package com.ralredex.ebike.mvvm.ui.buyev.book

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.car.EvCarBookOrderItemInfo
import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.params.ParamBuilder
import api.params.RequestHeaders

/**
 * Observers tell first-page results from load-more results by which pair of fields fires:
 * firstPageDone and firstPageItems, or loadMoreDone and loadMoreItems.
 */
class BookEvVM:BaseViewModel() {
    //失败状态
    val errorState = MutableResult<Boolean>()
    //总条数
    val total = MutableResult<Int>()
    //加载更多是否成功
    val loadMoreDone = MutableResult<Boolean>()
    //第一页是否成功
    val firstPageDone = MutableResult<Boolean>()
    //第一页数据
    val firstPageItems = MutableResult<List<EvCarBookOrderItemInfo>>()
    //加载更多数据
    val loadMoreItems = MutableResult<List<EvCarBookOrderItemInfo>>()

    /**
     * 根据车订单分页请求数据
     * @param param 分页参数
     */
    fun loadPage(param: PageListParam) {
        // Captured here so the success callback can branch on the requested page: 1 goes to
        // showFirstPage, and 2 or more goes to appendPage.
        val pageNum = param.pageNum
        //判断基础条件是否满足，需要网络和token都存在
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            //条件不满足，且当前是请求第一页，失败状态赋值true
            if (param.pageNum == 1)
                // Only a failed first page sets errorState; a failed load-more returns without any
                // signal.
                errorState.value = true
            //直接return
            return
        }
        //可以显示加载框
        showPb.value = ""
        //请求头
        val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
        //参数
        val params = ParamBuilder.pageParams(param.pageNum)
        //发起请求
        launchRequest({
            //调用分页请求接口
            val vo = ApiRepository.getCarApplyOrders(head,params)
            //处理结果
            handleResponsePageData(vo, {pageVo ->
                //隐藏加载框
                hidePb.value = true
                //总数赋值
                total.value = pageVo.total
                //list
                val list = pageVo.data?:emptyList()
                //请求页是否是大于1，是则是加载第二页及以上
                if (pageNum > 1){
                    // appendPage only launches a coroutine, so this flag is emitted before
                    // loadMoreItems arrives.
                    loadMoreDone.value = true
                    appendPage(list)
                }else{
                    //第一页
                    firstPageDone.value = true
                    // As with load-more, firstPageDone is set before the decoded items are
                    // emitted.
                    showFirstPage(list)
                }
            },{ errVo ->  //错误处理
                //隐藏加载框
                hidePb.value = true
                //错误码不为3时，失败状态赋值true并返回true
                val isTokenExpire:Boolean = (errVo.code != 3)
                // Any error code other than 3 sets errorState; the same boolean is returned to the
                // callback.
                if (isTokenExpire) {
                    errorState.value = true
                }
                isTokenExpire
            })
        },{    //发生异常
            //隐藏加载框
            hidePb.value = true
            //失败状态赋值true,进行失败提示
            errorState.value = true
            // The exception handler likewise returns true after flagging the failure.
            true
        })
    }

    /**
     * 赋值第一页数据
     */
    fun showFirstPage(list: List<EvCarBookOrderItemInfo>) {
        // Suspends while items decode off the main thread, then emits the same list instance with
        // carProductInfo filled in.
        viewModelScope.launch {
            showPb.value = ""
            firstPageItems.value = parseItemsInBackground(list)
            hidePb.value = true
        }
    }

    /**
     * 加载更多，赋值数据
     */
    fun appendPage(list: List<EvCarBookOrderItemInfo>) {
        viewModelScope.launch {
            showPb.value = ""
            loadMoreItems.value = parseItemsInBackground(list)
            hidePb.value = true
        }
    }

    /**
     * Mutates the item in place: a null or empty productJson leaves carProductInfo untouched,
     * while JSON that Gson cannot parse sets it to null.
     */
    private fun parseCarProduct(bean: EvCarBookOrderItemInfo) {
        val productJson: String = bean.productJson?:""
        if (TextUtils.isEmpty(productJson)) {
            return
        }
        val productInfo = try {
            val carProductInfo = Gson().fromJson<EvCarInfo>(productJson, EvCarInfo::class.java)
            carProductInfo
        } catch (_: Exception) {
            null
        }
        bean.carProductInfo = productInfo
    }
    /**
     * Decoding runs on Dispatchers.Default so the caller's thread is not blocked during Gson
     * parsing.
     */
    private suspend fun parseItemsInBackground(list: List<EvCarBookOrderItemInfo>):List<EvCarBookOrderItemInfo> = withContext(Dispatchers.Default) {
        parseAllProducts(list)
    }
    /**
     * Items are decoded in index order, and an empty list is returned unchanged.
     */
    private fun parseAllProducts(list: List<EvCarBookOrderItemInfo>): List<EvCarBookOrderItemInfo> {
        for (i in list.indices) {
             parseCarProduct(list[i])
        }
       return list
    }
}
