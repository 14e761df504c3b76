/*
 * Suspending wrapper that passes headers and a parameter map to getWalkDetail, returning its
 * result.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun walkDetailRequest(headMap: MutableMap<String, Any?>?,paramsMap:HashMap<String,Any>) = DataRepository.getApi().getWalkDetail(headMap,paramsMap)
