/*
 * Carries only an addressId, which stays 0 until a caller sets it.
 */
package com.ralredex.ebike.bean.data.parms

class AddressDeleteParam : BaseParam() {
    var addressId: Long = 0
}
