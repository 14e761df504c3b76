/*
 * Declares the three data calls behind the record screen. A paged list and an export request both
 * take a token and a query map, and a raw file download takes a URL and a token.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.my

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo

import io.reactivex.Observable

import okhttp3.ResponseBody

interface MyRecordModel {
    fun getMyRecordList(token:String,map: HashMap<String, Any>):
            Observable<ResultDataPageVo<List<UnderWriteInfoBean>>>

    fun exportUnderWriteList(token:String,map: HashMap<String, Any>):Observable<ResultDataVo<UnderWriteOffExportBean>>

    fun downloadUnderWriteOffXls(url: String,token:String):Observable<ResponseBody>
}
