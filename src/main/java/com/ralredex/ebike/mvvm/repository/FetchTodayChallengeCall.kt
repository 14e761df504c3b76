/*
 * Fetches a TodayChallengeBean from ApiRepository.service.getTodayChallenge, sending only the
 * header map and no other parameters.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun fetchTodayChallengeCall(
    head: Map<String, @JvmSuppressWildcards Any>
): ResultDataVo<TodayChallengeBean> = ApiRepository.service.getTodayChallenge(head)
