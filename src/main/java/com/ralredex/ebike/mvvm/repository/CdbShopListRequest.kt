/*
 * Suspending call that forwards both maps as given to the API's searchCdbShopList.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun CdbShopListRequest(headMap: MutableMap<String, Any>?, map: HashMap<String, Any>?) =
    DataRepository.getApi().searchCdbShopList(headMap,map)
