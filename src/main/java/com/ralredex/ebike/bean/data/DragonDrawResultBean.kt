/*
 * Holds a drawn card's type and name, each empty by default.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class DragonDrawResultBean {
    var cardType: String? = ""
    var cardName: String? = ""
}
