/*
 * Mutable holder for a prompt's amount, promo details and duration. promoSource starts at -1, not
 * 0.
 */
package com.ralredex.lib_base.bean.data

import com.google.gson.annotations.SerializedName

class SuperPassPromptInfo {
     var amount:Double=0.0
     var promoSource=-1
     var promoCode:String=""
     var duration=0

     /**
      * Gson maps the JSON key expireTime to this property.
      */
     @SerializedName("expireTime")
     var expiryTime:Long=0
}
