/*
 * Wraps a trip id that defaults to -1, unlike the zero default in the ride trip params.
 */
package com.ralredex.ebike.bean.data.parms

class WalkDetailParam : BaseParam() {

    var tripId = -1L

}
