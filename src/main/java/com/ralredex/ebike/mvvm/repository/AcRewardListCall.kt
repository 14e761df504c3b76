/*
 * Suspends, forwarding the header and parameter maps to getAcRewardList and returning its result
 * as is.
 */
package com.ralredex.ebike.mvvm.repository

suspend fun acRewardListCall(
    headMap: MutableMap<String, Any?>,
    paramMap: HashMap<String, Any?>
) = DataRepository.getApi().getAcRewardList(headMap, paramMap)
