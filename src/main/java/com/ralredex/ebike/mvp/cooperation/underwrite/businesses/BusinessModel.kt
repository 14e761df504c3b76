/*
 * Declares the three requests the merchant deposit-free screens need: a paged list, a single
 * record and the shop info. Each takes a login token and a parameter map and returns an Observable
 * of the wrapped result. Only the list comes back in the paged wrapper.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.businesses

import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteRecordBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo

import io.reactivex.Observable

import java.util.HashMap

interface BusinessModel {
    //获取商户免押列表
    fun getUnderWriteList(token:String, map:HashMap<String?, Any?>): Observable<ResultDataPageVo<List<UnderWriteInfoBean>>>

    // 获取商户免押记录
    fun getUnderWriteInfo(token:String, map: HashMap<String?, Any?>):Observable<ResultDataVo<UnderWriteRecordBean>>

    //获取商户信息
    fun getCoffeeShopInfo(token:String, map: HashMap<String?, Any?>):Observable<ResultDataVo<CoffeeShopInfoBean>>
}
