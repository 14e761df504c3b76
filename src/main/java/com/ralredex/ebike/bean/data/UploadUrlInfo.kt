package com.ralredex.ebike.bean.data

import java.io.File

/**
 * Only tempCdbReportFile starts null; the other fields start at 0 or "".
 */
class UploadUrlInfo {
    var expiration:Long = 0L
    // Set on the phone, never sent: Gson leaves it out (reflecting into File fails on a module JVM).
    @Transient
    var tempCdbReportFile:File? = null
    var signedUrl:String? = ""
    var contentType:String? = ""
    var url:String? = ""
}
