/*
 * Holds a private MutableResult for a brand description, with no accessor or loader for it.
 */
package com.ralredex.ebike.mvvm.ui.shop.patner.brand

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.BrandDesBean
import com.ralredex.ebike.mvvm.base.BaseViewModel

class DesVM : BaseViewModel() {
    private val desResult = MutableResult<BrandDesBean>()

}
