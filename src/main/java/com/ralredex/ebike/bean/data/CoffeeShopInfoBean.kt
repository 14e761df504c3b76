package com.ralredex.ebike.bean.data

import t3.c

class CoffeeShopInfoBean {

    @c(value = "id")
    var storeId = 0;
    var partnerId = 0;
    /**
     * storeName, storeLogo, storeAddress, contactNo and openHours are non-null and start empty;
     * the other strings are nullable.
     */
    var storeName = "";
    @c(value = "logo")
    var storeLogo = "";
    var storeAddress = "";
    var facebook: String? = "";
    var instagram: String? = "";
    var location: String? = "";
    var cc: String? = "";
    @c(value = "contactNumber")
    var contactNo = "";
    @c(value = "businessInfo")
    var openHours: String = "";
    var storeNo:String? = "";

}
