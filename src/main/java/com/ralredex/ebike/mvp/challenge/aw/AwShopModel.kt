/*
 * Contract for fetching one page of Aw shop products as a paged observable result, given a token
 * and a request map.
 */
package com.ralredex.ebike.mvp.challenge.aw

import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

interface AwShopModel {
    fun getAwProductList(token: String,map: HashMap<String, Any>): Observable<ResultDataPageVo<List<ShopProductInfo>>>
}
