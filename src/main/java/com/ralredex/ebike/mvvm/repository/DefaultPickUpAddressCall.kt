/*
 * Suspends and sends only the header map to getDefaultPickUpAddress, returning its result.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun defaultPickUpAddressCall(
    headMap: MutableMap<String, Any?>
) = DataRepository.getApi().getDefaultPickUpAddress(headMap)
