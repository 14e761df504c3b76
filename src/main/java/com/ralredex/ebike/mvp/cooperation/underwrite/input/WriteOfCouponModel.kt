/*
 * Declares the model call that sends a token and request body and returns an Observable of
 * ResultVo.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.input

import com.ralredex.lib_base.bean.base.ResultVo

import io.reactivex.Observable

import okhttp3.RequestBody

interface WriteOfCouponModel {
    fun goCouponWriteOf(token:String,requestBody: RequestBody?): Observable<ResultVo>
}
