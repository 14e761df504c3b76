/*
 * Carries fcmToken and endpointArn strings, both empty by default.
 */
package com.ralredex.ebike.bean.data.parms

class FcmParam: BaseParam() {
    var fcmToken: String? = ""
    var endpointArn: String? = ""
}
