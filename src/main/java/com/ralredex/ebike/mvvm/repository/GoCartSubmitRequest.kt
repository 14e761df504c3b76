/*
 * Thin suspending wrapper over one API call that returns a ShopOrderInfo result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

/**
 * 提交购物车结算
 */
suspend fun goCartSubmitRequest(headMap:Map<String,Any>,body:RequestBody):ResultDataVo<ShopOrderInfo>{
    // Exceptions from the API call are not caught here.
    return DataRepository.getApi().goCartSubmit(headMap,body)
}
