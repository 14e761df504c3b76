package com.ralredex.ebike.bean.data

import t3.c

class UnderWriteRecordBean {
    //所有记录
    @c("allRecords")
    var totalRecords = 0

    //我的记录
    @c("myRecords")
    var records = 0
}
