/*
 * Suspending call that forwards both maps as given to the API's getNearLockInfoNew.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun NearLockParkInfoRequest(headMap: MutableMap<String, Any>?, map: HashMap<String, Any>?) =
    DataRepository.getApi().getNearLockInfoNew(headMap,map)
