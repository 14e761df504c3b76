/*
 * Hands the headers and the caller-built request body to DataRepository.api.balancePayCdbDeposit
 * and returns its ResultVo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

suspend fun BalancePayCdbDepositRequest(headMap: Map<String, Any>, requestBody: RequestBody): ResultVo = DataRepository.api.balancePayCdbDeposit(headMap,requestBody)
