/*
 * Callbacks the record presenter drives: replacing or appending the record list, the total count,
 * ending load-more, list failure, and export success or failure.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.total

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.ebike.mvp.MvpView

interface TotalRecordView :MvpView {
    fun getNewsList(coupons: List<UnderWriteInfoBean?>?)
    fun getNewsListFail()
    fun addMoreNewsList(coupons: List<UnderWriteInfoBean?>?)
    fun hideLoadMore()
    fun setAllItemCount(total: Int)
    fun exportSuccess(underWriteOffExportBean: UnderWriteOffExportBean?)
    fun exportFail()
}
