/*
 * Suspends, forwarding the header and parameter maps to getDeviceInfo and returning its result as
 * is.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun deviceInfoCall(headMap: MutableMap<String, Any?>,
                          paramMap: HashMap<String, Any?>) =
    DataRepository.getApi().getDeviceInfo(headMap,paramMap)
