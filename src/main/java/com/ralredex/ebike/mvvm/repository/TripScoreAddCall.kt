/*
 * Suspends, passing the header map and a request body to tripScoreAdd, so the return type is
 * whatever that call gives.
 */
package com.ralredex.ebike.mvvm.repository

import okhttp3.RequestBody

suspend fun tripScoreAddCall(headMap: MutableMap<String, Any?>,
                                                      reqBody: RequestBody
) = DataRepository.getApi().tripScoreAdd(headMap,reqBody)
