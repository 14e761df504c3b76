/*
 * Fetches a BrandDesBean by passing the headers and the parameter map, unchanged, to
 * ApiRepository.service.getBrandById.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.BrandDesBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun fetchBrandDesCall(
    head: Map<String, @JvmSuppressWildcards Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<BrandDesBean> = ApiRepository.service.getBrandById(head,paramsMap)
