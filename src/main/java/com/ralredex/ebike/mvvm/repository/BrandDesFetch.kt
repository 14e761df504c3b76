/*
 * Wraps one brand-description request: the header and parameter maps are captured when the object
 * is built and sent when it is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.BrandDesBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Fetches the brand description.
 */
class BrandDesFetch(
    private val headMap: Map<String, Any>,
    private val paramMap: HashMap<String, Any>
) {
    /**
     * Called as fetch(), this suspends the caller until DataRepository.api returns the wrapped
     * result.
     */
    suspend operator fun invoke(): ResultDataVo<BrandDesBean> {
        return DataRepository.api.getBrandDes(headMap, paramMap)
    }
}
