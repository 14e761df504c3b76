/*
 * Passes headers and query parameters to ApiRepository.api.getBrandStoreList and returns the paged
 * ResultPageDataVo of IceShopBean items unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import api2.EbikeApi

suspend fun headerParamsIceShopCall(
    headMap: Map<String, Any>,
    paramMap: HashMap<String, Any>
): ResultPageDataVo<IceShopBean> =
    ApiRepository.api.getBrandStoreList(headMap, paramMap)
