/*
 * Mutable holder for a push message's url, text, localization keys and type.
 */
package com.ralredex.lib_base.bean.data

class PushInfo {
    var url: String = ""

    var title: String = ""
    var body: String = ""
    var bodyLocalizationKey: String = ""
    var titleLocalizationKey: String = ""
    /**
     * This is the only nullable field, and it stays null until it is assigned.
     */
    var bodyLocalizationArgs: Array<String>? = null

    var pushType = ""

}
