/*
 * Lighter store summary than CoffeeShopDetailsBean; SerializedName maps the JSON keys id, logo,
 * contactNumber and businessInfo onto storeId, storeLogo, contactNo and openHours.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class CoffeeShopInfoBean {

    @SerializedName(value = "id")
    var storeId = 0;
    var partnerId = 0;
    var storeName = "";
    @SerializedName(value = "logo")
    var storeLogo = "";
    var storeAddress = "";
    var facebook: String? = "";
    var instagram: String? = "";
    var location: String? = "";
    var cc: String? = "";
    @SerializedName(value = "contactNumber")
    var contactNo = "";
    @SerializedName(value = "businessInfo")
    var openHours: String = "";
    var storeNo:String? = "";

}
