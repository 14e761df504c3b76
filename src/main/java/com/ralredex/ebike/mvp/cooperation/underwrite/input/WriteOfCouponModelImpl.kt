/*
 * Implements WriteOfCouponModel by passing the token and body unchanged to the API object from
 * RetrofitManager's createEBikeApi. It keeps no state of its own, so calls do not depend on each
 * other.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.input

import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultVo

import io.reactivex.Observable

import okhttp3.RequestBody

class WriteOfCouponModelImpl:WriteOfCouponModel {
    override fun goCouponWriteOf(
        token: String,
        requestBody: RequestBody?
    ): Observable<ResultVo> {
        return RetrofitManager.getInstance().createEBikeApi().goCouponWriteOf(token,requestBody)
    }
}
