package com.ralredex.ebike.bean.data.passkeybean

class PKRegPubKeyCredParam {
    /**
     * Holds a COSE algorithm identifier, which defaults to 0 until it is set.
     */
    var alg: Int = 0
    var type = ""
}
