/*
 * Single-field result whose point count stays zero until it is set.
 */
package com.ralredex.ebike.bean.data

class MysteryOpenBean {
    /**
     * 神秘礼物积分
     */
    var point: Int = 0
}
