package com.ralredex.ebike.bean.data

import java.io.File

/**
 * Only tempCdbReportFile starts null; the other fields start at 0 or "".
 */
class UploadUrlInfo {
    var expiration:Long = 0L
    var tempCdbReportFile:File? = null
    var signedUrl:String? = ""
    var contentType:String? = ""
    var url:String? = ""
}
