/*
 * Declares one network call that fetches an underwrite entry's detail, using a login token and a
 * request parameter map.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.detail

import com.ralredex.ebike.bean.data.UnderWriteDetail
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import java.util.HashMap

interface DetailModel {

    fun getUnderWriteDetail(token : String,map : HashMap<String,Any>):
            Observable<ResultDataVo<UnderWriteDetail>>

}
