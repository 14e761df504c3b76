/*
 * Suspends while it passes the header map to DataRepository.api.getTidNew and returns that ad
 * result unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun AdInfoFetcher(headMap: Map<String, Any>): ResultDataVo<AdInfo> = DataRepository.api.getTidNew(headMap);
