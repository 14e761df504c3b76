/*
 * Maps the serialized key id onto tripId, which defaults to -1.
 */
package com.ralredex.ebike.bean.data.walk

import com.google.gson.annotations.SerializedName

class WalkStartBean {
    @SerializedName("id")
    var tripId:Long=-1 /**本次行程的行程id**/
}
