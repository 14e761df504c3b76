/*
 * Bundles a File, its contentType and a url; file starts null.
 */
package com.ralredex.ebike.bean.data.parms

import java.io.File

class AlOssParam : BaseParam() {
    var file: File? = null
    var contentType: String? = ""
    var url: String? = ""
}
