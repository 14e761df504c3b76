/*
 * Mutable message record with a title, content, an optional link URL and text, an owner id,
 * status, type, and create and modify timestamps.
 */
package com.ralredex.ebike.bean.data

class UserNewsInfo {
    var content: String? = ""
    var gmtCreate:Long = 0
    var gmtModified:Long = 0
    var id:Long = 0
    var partnerId = 0
    var status = 0
    var title: String? = ""
    var type = 0
    var userId:Long = 0
    var url: String? = ""
    var linkText: String? = ""
}
