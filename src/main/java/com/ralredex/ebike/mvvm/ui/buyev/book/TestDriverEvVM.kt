/*
 * Loads pages of test-drive orders for a paged list and exposes the results, totals, progress and
 * failures as observable results for the UI. loadOrderPage fetches one page. Page 1 goes down the
 * refresh path, and later pages go down the load-more path. Both paths parse each item's
 * productJson into a car object on the Default dispatcher, then publish the list back in
 * viewModelScope.
 */
package com.ralredex.ebike.mvvm.ui.buyev.book

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.google.gson.Gson
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderItemInfo
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestDriverEvVM: BaseViewModel() {
    val loadFailed= MutableResult<Boolean>()
    val total= MutableResult<Int>()
    val loadMoreFinished= MutableResult<Boolean>()
    val refreshFinished= MutableResult<Boolean>()
    val refreshList= MutableResult<List<EvCarTestDriverOrderItemInfo?>>()
    val loadMoreList= MutableResult<List<EvCarTestDriverOrderItemInfo?>>()

    fun loadOrderPage(param: PageListParam){
        val pageNumber=param.pageNum
        val netValid=param.netValid
        val loginToken=param.loginToken
        // When the base check fails, no request is sent. Only a failed first page sets loadFailed,
        // so a later page just returns silently.
        if(!meetBaseCondition(netValid, loginToken)){
            if(param.pageNum==1){
                loadFailed.value=true
            }
            return
        }
        showPb.value="";
        val head=RequestHeaders.tokenHeader(loginToken?:"");
        val params=ParamBuilder.pageParams(pageNumber);
        launchRequest({
            val data=ApiRepository.getCarDriveOrders(head,params);
            handleResponsePageData(data,{
                hidePb.value=true
                total.value=it.total
                val list:List<EvCarTestDriverOrderItemInfo?>?=it.data
                // Page 2 or higher sets loadMoreFinished and fills loadMoreList. Page 1 or lower
                // sets refreshFinished and fills refreshList. A null data list becomes an empty
                // list.
                if(pageNumber>1){
                    loadMoreFinished.value=true
                    applyLoadMoreData(list?: listOf())
                }else{
                    refreshFinished.value=true
                    applyRefreshData(list?: listOf())
                }
            },{
                hidePb.value=true
                // Any failure code except 3 sets loadFailed and returns true. Code 3 returns false
                // and leaves loadFailed unset.
                if(it.code!=3){
                    loadFailed.value=true
                    true
                }else{
                    false
                }
            })
        },{
            // This is the error callback for the request itself. It hides progress, flags the
            // failure and returns true.
            hidePb.value=true
            loadFailed.value=true
            true
        })

    }
    fun applyRefreshData(data: List<EvCarTestDriverOrderItemInfo?>){
        // Progress shows again while items are parsed off the main thread and hides once the list
        // is published.
        viewModelScope.launch {
            showPb.value=""
            refreshList.value= parseCarInfoInBackground(data)
            hidePb.value=true
        }
    }
    fun applyLoadMoreData(data: List<EvCarTestDriverOrderItemInfo?>){
        viewModelScope.launch {
            showPb.value=""
            loadMoreList.value= parseCarInfoInBackground(data)
            hidePb.value=true
        }
    }

    //   将每一项的productJson解析成车辆信息
    private fun parseCarInfoList(carInfoJson: List<EvCarTestDriverOrderItemInfo?>): List<EvCarTestDriverOrderItemInfo?> {
        // Each item is changed in place, and the same list instance is returned.
        carInfoJson.forEach {
            parseCarInfo(it)
        }
        return carInfoJson;
    }

    private suspend fun parseCarInfoInBackground(data: List<EvCarTestDriverOrderItemInfo?>): List<EvCarTestDriverOrderItemInfo?> {
        return withContext(Dispatchers.Default){
            parseCarInfoList(data)
        }
    }


    fun parseCarInfo(bean: EvCarTestDriverOrderItemInfo?){
        var carJson=(bean?.productJson ?: "")
        // A null bean or an empty productJson returns early and leaves any existing carProductInfo
        // unchanged.
        if(TextUtils.isEmpty(carJson)) return
        var carInfo:com.ralredex.ebike.bean.data.car.EvCarInfo?=null
        try {
            carInfo=( Gson().fromJson(
                carJson, com.ralredex.ebike.bean.data.car.EvCarInfo::class.java))
        } catch (e: Exception) {
        }
        // A Gson exception is swallowed, so malformed JSON overwrites carProductInfo with null.
        bean?.carProductInfo=carInfo
    }
}
