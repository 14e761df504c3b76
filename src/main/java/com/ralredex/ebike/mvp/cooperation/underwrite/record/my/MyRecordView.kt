/*
 * Receives the record presenter's results on the main thread: list pages that either replace or
 * extend the shown list, the server's total count, and the export outcome.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.my

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.ebike.mvp.MvpView

interface MyRecordView : MvpView {
    /**
     * This is called for page 1 and replaces the shown list. The list may be null.
     */
    fun getNewsList(coupons: MutableList<UnderWriteInfoBean>?)
    /**
     * This is called for pages above 1 and appends to the shown list.
     */
    fun addMoreNewsList(coupons: MutableList<UnderWriteInfoBean>?)
    fun getNewsListFail()
    fun hideLoadMore()
    fun setAllItemCount(total: Int)
    fun exportSuccess(underWriteOffExportBean: UnderWriteOffExportBean?)
    fun exportFail()
}
