/*
 * Receives the outcome of a detail request: the detail, which may be null, on code 0, or a failure
 * otherwise.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.detail

import com.ralredex.ebike.bean.data.UnderWriteDetail
import com.ralredex.ebike.mvp.MvpView

interface DetailView : MvpView{

    fun getDetailSuccess(underWriteDetail : UnderWriteDetail?)

    fun getDetailFail()
}
