/*
 * Carries two optional tokens, fcAccessToken and ggIdToken, both starting empty.
 */
package com.ralredex.ebike.bean.data.parms

class BindThirdAccountParam:BaseParam() {
    var fcAccessToken: String? = ""
    var ggIdToken: String? = ""
}
