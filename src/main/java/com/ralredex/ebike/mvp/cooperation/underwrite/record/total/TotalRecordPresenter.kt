/*
 * Declares paged listing, export and file download for records within a range and a start and end
 * time.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.total

interface TotalRecordPresenter{
    fun getUnderWriteList(pageNum:Int,range:Int,startTime: Long, endTime: Long)
    fun exportUnderWriteList(range:Int,startTime: Long, endTime: Long)
    fun downloadXls(url:String,fileName:String)
}
