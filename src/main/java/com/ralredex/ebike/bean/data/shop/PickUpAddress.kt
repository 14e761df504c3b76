/*
 * Serializable pickup location with address, note, GPS text and collection time, plus a selection
 * flag.
 */
package com.ralredex.ebike.bean.data.shop

import java.io.Serializable

class PickUpAddress:Serializable {

    var id = 0L
    var address:String? = ""
    var note:String? = ""
    var gps:String? = ""
    var collectionTime:String? = ""
    var tempSelected = false
}
