/*
 * Suspends and sends only the header map to getUserInfo, so callers must run it inside a
 * coroutine.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun userInfoCall(
    headMap: MutableMap<String, Any?>
) = DataRepository.getApi().getUserInfo(headMap)
