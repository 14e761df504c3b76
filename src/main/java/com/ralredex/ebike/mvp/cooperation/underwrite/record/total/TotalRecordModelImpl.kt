/*
 * Implements each of the three total-record calls by passing its arguments unchanged to the API
 * from RetrofitManager. The list call uses the same getUnderWriteList endpoint as the search
 * screen's model, so the two screens share one endpoint method. The download returns the raw
 * ResponseBody, so reading and saving the bytes is left to the caller.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.total

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import okhttp3.ResponseBody

class TotalRecordModelImpl:TotalRecordModel {

    override fun getMyRecordList(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<MutableList<UnderWriteInfoBean>>> = RetrofitManager.getInstance().createEBikeApi().getUnderWriteList(token,map)

    override fun exportUnderWriteList(token: String,map: HashMap<String, Any>): Observable<ResultDataVo<UnderWriteOffExportBean>> = RetrofitManager.getInstance().createEBikeApi().exportUnderWriteList(token,map)

    override fun downloadUnderWriteOffXls(
        url: String,
        token: String
    ): Observable<ResponseBody> = RetrofitManager.getInstance().createEBikeApi().downloadUnderWriteOffXls(url,token)

}
