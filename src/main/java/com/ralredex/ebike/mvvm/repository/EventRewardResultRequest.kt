/*
 * Suspending wrapper that passes headers and a query-style parameter map to
 * getEventRewardResultInfo.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun eventRewardResultRequest(headMap: MutableMap<String, Any?>?,paramsMap:HashMap<String,Any>) = DataRepository.getApi().getEventRewardResultInfo(headMap,paramsMap)
