/*
 * Declares the record screen actions: paging through entries, exporting them for a time range and
 * downloading the exported file.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.my

interface MyRecordPresenter {
    fun getUnderWriteList(pageNum:Int, range:Int, startTime:Long, endTime:Long)

    fun exportUnderWriteList(range:Int, startTime:Long, endTime:Long)

    fun downloadXls(url:String, fileName:String)
}
