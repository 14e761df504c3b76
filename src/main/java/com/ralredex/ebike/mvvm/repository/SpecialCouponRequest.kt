/*
 * Suspending call that forwards both maps as given to the API's getSpecialCoupon.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun SpecialCouponRequest(headMap: MutableMap<String, Any>?, map: HashMap<String, Any>?) =
    DataRepository.getApi().getSpecialCoupon(headMap,map)
