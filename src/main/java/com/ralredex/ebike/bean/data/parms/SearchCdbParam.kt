/*
 * Holds a search keyword and a page number, which defaults to 1.
 */
package com.ralredex.ebike.bean.data.parms

class SearchCdbParam: BaseParam() {
    var keyWord : String = ""
    var pageNum : Int = 1
}
