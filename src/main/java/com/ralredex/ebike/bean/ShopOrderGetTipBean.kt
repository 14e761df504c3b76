/*
 * Tip entry made of an image resource id, a title and detail text.
 */
package com.ralredex.ebike.bean

class ShopOrderGetTipBean {
    var resId:Int=0
    var title:String?=""
    var detail:String?=""
}
