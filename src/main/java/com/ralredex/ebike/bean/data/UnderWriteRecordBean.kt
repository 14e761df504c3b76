/*
 * Holds two record counts; Gson reads allRecords into totalRecords and myRecords into records.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class UnderWriteRecordBean {
    //所有记录
    @SerializedName("allRecords")
    var totalRecords = 0

    //我的记录
    @SerializedName("myRecords")
    var records = 0
}
