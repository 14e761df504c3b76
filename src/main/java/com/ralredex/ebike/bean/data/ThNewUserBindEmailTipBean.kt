/*
 * Holds an image URL and a flag, defaulting to empty and false.
 */
package com.ralredex.ebike.bean.data

class ThNewUserBindEmailTipBean {
    var imgUrl: String=""
    var showLocationImg: Boolean = false
}
