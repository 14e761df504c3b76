/*
 * Forwards the detail request unchanged to the e-bike Retrofit API obtained from RetrofitManager.
 * It returns the observable without subscribing, so threading and lifecycle are left to the
 * caller.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.detail

import com.ralredex.ebike.bean.data.UnderWriteDetail
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import java.util.HashMap

class DetailModelImpl : DetailModel{
    override fun getUnderWriteDetail(token: String, map: HashMap<String, Any>): Observable<ResultDataVo<UnderWriteDetail>> {
        return RetrofitManager.getInstance().createEBikeApi().getUnderWriteDetail(token,map)
    }

}
