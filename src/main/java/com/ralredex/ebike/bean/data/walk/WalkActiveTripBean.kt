package com.ralredex.ebike.bean.data.walk

/**
 * <p>
 * id =行程id
 * status = 0 行程未结束   1 行程已结束
 */
class WalkActiveTripBean {
    var id: Long = 0
    /**
     * Default -1 keeps "not fetched" apart from the server's 0 and 1.
     */
    var status: Int = -1 //-1 未获取到   0 行程未结束   1 行程已结束
}
