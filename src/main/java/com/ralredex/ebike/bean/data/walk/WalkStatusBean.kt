package com.ralredex.ebike.bean.data.walk

/**
 * <p>
 * status 行走状态   0 未开启   1 已开启
 */
class WalkStatusBean {
    /**
     * -1 until fetched, apart from 0 (off) and 1 (on).
     */
    var status:Int=-1
}
