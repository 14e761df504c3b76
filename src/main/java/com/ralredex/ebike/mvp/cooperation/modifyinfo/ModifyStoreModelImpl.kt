/*
 * Fulfils the store update contract by fetching the e-bike API service from RetrofitManager on
 * each call and returning its modifyCoffeeShopInfo Observable, with the nullable body passed
 * through as is.
 */
package com.ralredex.ebike.mvp.cooperation.modifyinfo

import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

class ModifyStoreModelImpl:ModifyStoreModel {
    override fun modifyCoffeeShopInfo(token: String, requestBody: RequestBody?): Observable<ResultVo> {
        val service = RetrofitManager
            .getInstance()
            .createEBikeApi()
        return service.modifyCoffeeShopInfo(token,requestBody)
    }

}
