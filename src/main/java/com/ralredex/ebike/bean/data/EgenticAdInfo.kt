/*
 * Holds an ad's image, link, link type and trigger time.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class EgenticAdInfo {
    var img: String? = ""
    var link: String? = ""
    var linkType = 0
    var triggerTime = 0
}
