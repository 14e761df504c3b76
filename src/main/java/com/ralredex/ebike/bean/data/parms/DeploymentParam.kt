/*
 * Holds a type starting at -1, plus qrCode, ridingTime, location, content and three image strings.
 */
package com.ralredex.ebike.bean.data.parms

class DeploymentParam: BaseParam() {
    var type: Int = -1
    var qrCode: String? = ""
    var ridingTime: String? = ""
    var location: String? = ""
    var img1: String? = ""
    var img2: String? = ""
    var img3: String? = ""
    var content: String? = ""
}
