/*
 * Suspending wrapper that passes the nullable header map to getPassFourteenWalkInfo and returns
 * its result.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun passFourteenWalkRequest(headMap: MutableMap<String, Any?>?) = DataRepository.getApi().getPassFourteenWalkInfo(headMap)
