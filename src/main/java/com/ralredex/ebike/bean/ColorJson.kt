/*
 * Holder of one flag, false by default, and three strings that start empty.
 */
package com.ralredex.ebike.bean

class ColorJson {
    var navBarHidden = false
    var navBarColor = ""
    var navItemColor = ""
    var navRightBtnTitle = ""
}
