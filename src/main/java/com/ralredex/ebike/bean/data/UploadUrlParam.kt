/*
 * Request holder extending BaseParam with a count, an integer type and a file type string, all
 * non-null with zero or empty defaults.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.data.parms.BaseParam

class UploadUrlParam : BaseParam() {
    var num:Int = 0
    var type:Int = 0
    var fileType:String = ""
}
