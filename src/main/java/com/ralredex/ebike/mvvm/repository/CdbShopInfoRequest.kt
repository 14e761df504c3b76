/*
 * Suspending call that forwards both maps as given to the API's getCdbShopInfo.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun CdbShopInfoRequest(headMap: MutableMap<String, Any>?, map: HashMap<String, Any>?) =
    DataRepository.getApi().getCdbShopInfo(headMap,map)
