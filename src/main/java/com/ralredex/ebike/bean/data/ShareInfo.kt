/*
 * Holds share text, a link and a description, each starting empty.
 */
package com.ralredex.ebike.bean.data

class ShareInfo {
    var text: String = ""
    var link: String = ""
    var desc: String = ""
}
