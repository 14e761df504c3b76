package com.ralredex.ebike.bean

/** A web link handed over as JSON: the url to open. */
class WebUrlInfo {
    var url: String? = null
}
