/*
 * Lucky draw event codes: gold is 0 and SBS is 1, written as 0x1.
 */
package com.ralredex.lib_base.constant

class LuckDrawEventTypes {
    companion object {

        // SBS活动
        const val EVENT_SBS = 0x1

        // gold活动
        const val EVENT_GOLD = 0
    }
}
