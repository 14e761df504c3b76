/*
 * Compact vehicle summary used inside both order records, with prices, name, label and image.
 */
package com.ralredex.ebike.bean.data.car

class EvCarInfo {
    var applyEndPrice =0.0
    var applyPrice = 0.0
    var id: Long = 0
    var showPrice = 0.0
    var name=""
    var promLabel=""
    var img=""


}
