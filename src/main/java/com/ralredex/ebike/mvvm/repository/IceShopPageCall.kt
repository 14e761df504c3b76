/*
 * Bundles header and parameter maps for one paged store-list request made through apiService.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class IceShopPageCall(
    private val headMap: Map<String, Any>,
    private val paramMap: HashMap<String, Any>,
) {
    /**
     * paramMap is held by reference, so edits made before invoke still reach the request.
     */
    suspend operator fun invoke(): ResultPageDataVo<IceShopBean> {
        return ApiRepository.apiService
            .getStoreList(headMap, paramMap)
    }
}
