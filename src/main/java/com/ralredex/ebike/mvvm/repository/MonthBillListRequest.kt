/*
 * Fetches a ResultPageDataVo of MothBillInfo from DataRepository.api.getMothsBillList, passing the
 * stored map as its only argument.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.MothBillInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class MonthBillListRequest(private val headMap: Map<String, Any>) {

    suspend operator fun invoke(): ResultPageDataVo<MothBillInfo> {
        return DataRepository.api.getMothsBillList(headMap)
    }
}
