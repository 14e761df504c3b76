/*
 * Suspends and sends only the header map to getPartnerShopListNew, returning its result.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun partnerShopListNewCall(
    headMap: MutableMap<String, Any?>
) = DataRepository.getApi().getPartnerShopListNew(headMap)
