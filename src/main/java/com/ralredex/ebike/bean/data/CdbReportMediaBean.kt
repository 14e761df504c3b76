/*
 * Holds photo and video paths plus a flag, all empty or false initially.
 */
package com.ralredex.ebike.bean.data

class CdbReportMediaBean {
    var photoPath = ""
    var videoPath = ""
    var takeVideoFlag = false
}
