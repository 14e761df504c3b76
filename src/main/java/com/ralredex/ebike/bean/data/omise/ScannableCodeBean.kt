/*
 * Holds the scannable code nested in OmiseSourceBean, linking to its ImageBean.
 */
package com.ralredex.ebike.bean.data.omise

class ScannableCodeBean {
    var image: ImageBean?=null
    var livemode: Boolean=false
    var `object`: String=""
    var type: String=""
}
