package com.ralredex.ebike.bean.data.walk

import t3.c

class WalkStartBean {
    @c("id")
    var tripId:Long=-1 /**本次行程的行程id**/
}
