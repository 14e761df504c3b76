/*
 * Declares the data source for the total records screen. It covers paging through the underwrite
 * list, requesting an export, and downloading the exported file by URL and token as a raw response
 * body.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.total

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import okhttp3.ResponseBody

interface TotalRecordModel{

    fun getMyRecordList(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<MutableList<UnderWriteInfoBean>>>

    fun exportUnderWriteList(token: String,map: HashMap<String, Any>): Observable<ResultDataVo<UnderWriteOffExportBean>>

    fun downloadUnderWriteOffXls(url:String,token: String):Observable<ResponseBody>
}
