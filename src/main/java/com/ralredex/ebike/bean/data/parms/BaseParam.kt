/*
 * Open base holding shared flags and strings; every other class shown here extends it, inheriting
 * these defaults.
 */
package com.ralredex.ebike.bean.data.parms

open class BaseParam {
    //是否初始化过region标识
    var haveInitRegion:Boolean = false

    var showPb: Boolean = false

    /**
     * 网络是否有效
     */
    var netValid: Boolean = true

    var loginToken: String? = ""

    var loadingMsg: String = ""

    var authorization: String? = ""

    var authName: String? = ""
}
