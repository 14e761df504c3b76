/*
 * Callbacks the underwrite presenter calls: list results are replaced or appended with a total,
 * export data is handed over, and separate hooks report query and export failures.
 */
package app.mvp.underwrite

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import app.mvp.base.MvpView

interface UnderWriteExportView: MvpView {
    fun onExportError()

    fun showExportData(bean: UnderWriteOffExportBean?)
    fun showCoupons(result: List<UnderWriteInfoBean>?)
    fun clearCoupons()
    fun showTotal(total: Int)
    fun appendCoupons(result: List<UnderWriteInfoBean>?)
    fun onQueryError()
}
