/*
 * Holds one flag for whether a draw chance exists, false by default.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class DragonDrawChanceBean {
    var hasDrawChance = false
}
