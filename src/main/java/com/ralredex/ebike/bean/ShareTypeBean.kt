/*
 * Share option holding a nullable content type, an icon id and a selection flag.
 */
package com.ralredex.ebike.bean

class ShareTypeBean {
    var shareContentType: Int? = null
    var typeIcon: Int = 0
    var isSelect: Boolean = false
}
