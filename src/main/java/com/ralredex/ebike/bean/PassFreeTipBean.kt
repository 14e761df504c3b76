/*
 * Free-time tip state; limitMinTime and passType both default to -1.
 */
package com.ralredex.ebike.bean

class PassFreeTipBean {
    /**
     * 是否展示tip
     */
    var showFreeTip = false

    /**
     * 免费时长
     */
    var limitMinTime = -1

    /**
     * 购买类型
     */
    var passType = -1
}
