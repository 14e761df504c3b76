/*
 * Implements MyRecordModel by forwarding each call unchanged to a method of the API object from
 * RetrofitManager. getMyRecordList forwards to getUnderWriteList, while the export and download
 * calls keep their names. No filtering or mapping happens here, so the query map keys and the URL
 * must already be in the form the API takes.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.my

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo

import io.reactivex.Observable

import okhttp3.ResponseBody

class MyRecordModelImpl:MyRecordModel {
    override fun getMyRecordList(
        token:String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<List<UnderWriteInfoBean>>> {
        return RetrofitManager.getInstance().createEBikeApi().getUnderWriteList(token,map)
    }

    override fun exportUnderWriteList(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataVo<UnderWriteOffExportBean>> {
        return RetrofitManager.getInstance().createEBikeApi().exportUnderWriteList(token,map)
    }

    /**
     * Returns the raw ResponseBody, so the caller has to read the stream, write it out and close
     * it.
     */
    override fun downloadUnderWriteOffXls(url: String,token:String): Observable<ResponseBody> {
        return RetrofitManager.getInstance().createEBikeApi().downloadUnderWriteOffXls(url,token)
    }
}
