/*
 * Holds two nullable strings that start empty rather than null.
 */
package com.ralredex.ebike.bean.data

class FcmInfo {
    var token: String? = ""
    var endpointArn: String? = ""
}
