/*
 * Card token data whose property names are already snake_case, so a name-based deserializer can
 * match them without SerializedName.
 */
package com.ralredex.ebike.bean.data

class CheckoutExchangeTokenInfo {
    var type:String? = "";
    var token:String? = "";
    var expires_on:String? = "";
    var expiry_month:Int = 0;
    var expiry_year:Int = 0;
    var last4:String? = "";
    var bin:String? = "";
    var name:String? = "";
    var scheme:String? = "";
}
