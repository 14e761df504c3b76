/*
 * Suspending wrapper that passes the nullable header map to getAcTips and returns its result.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun acTipsRequest(headMap: MutableMap<String, Any?>?) = DataRepository.getApi().getAcTips(headMap)
