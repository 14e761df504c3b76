/*
 * Version check result holding the latest version, a description, a url, a display mode, a force
 * flag and a creation time.
 */
package com.ralredex.ebike.bean.data

class VersionUpdateInfo {
    var createTime: Long = 0
    var desc: String? = ""
    var displayMode:Int = 0
    var forceUpdate = false
    var latestVersion: String? = ""
    var url: String? = ""
}
