/*
 * Contract for sending a store info update body with a login token.
 */
package com.ralredex.ebike.mvp.cooperation.modifyinfo

import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

interface ModifyStoreModel {
    fun modifyCoffeeShopInfo(token:String,requestBody: RequestBody?): Observable<ResultVo>
}
