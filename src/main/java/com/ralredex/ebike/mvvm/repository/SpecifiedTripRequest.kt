/*
 * Suspending call that forwards both maps as given to the API's getSpecifiedTrip.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun SpecifiedTripRequest(headMap: MutableMap<String, Any>?, map: HashMap<String, Any>?) =
    DataRepository.getApi().getSpecifiedTrip(headMap,map)
