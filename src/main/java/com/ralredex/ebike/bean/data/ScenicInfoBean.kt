/*
 * Spot details with coordinates, route fields, photos and events; both lists stay null unless they
 * are set.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class ScenicInfoBean {
    var id = 0
    var spotName = ""
    var spotDesc = ""
    var spotThumbnail = ""
    var status = 0
    var lat = 0.0
    var lng = 0.0
    var partnerId = 0
    var type = 0

    var routeName = ""
    var routeIcon = ""
    var routeReward = ""

    /**
     * Gson fills this property from the JSON key photoList, although the property name is spelled
     * differently.
     */
    @SerializedName("photoList")
    var phototList: List<String>? = null
    var events: List<ScenicEventBean>? = null
}
