/*
 * Serializable holder of one string, successUrl, empty by default.
 */
package com.ralredex.ebike.bean

import java.io.Serializable

class OrderPayOtherData :Serializable{
    var successUrl:String=""
}
