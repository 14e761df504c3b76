/*
 * Holds image file metadata read from JSON, nested under ScannableCodeBean.image.
 */
package com.ralredex.ebike.bean.data.omise

import com.google.gson.annotations.SerializedName

class ImageBean {
    var created_at: Long=0
    var download_uri: String=""
    var filename: String=""
    var id: String=""
    var livemode: Boolean=false
    var location: String=""
    /**
     * Binds the JSON key object, a Kotlin keyword, to objectT.
     */
    @SerializedName("object")
    var objectT: String=""
}
