/*
 * Callbacks the presenter drives: list contents and total from paged loading, signals for the end
 * of loading and of export, and the export result.
 */
package underwrite

import app.mvp.base.MvpView
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean

interface UnderWriteView : MvpView {
    fun setUnderWriteList(list: List<UnderWriteInfoBean>?)
    fun clearUnderWriteList()
    fun setTotal(total: Int)
    fun appendUnderWriteList(list: List<UnderWriteInfoBean>?)
    fun onExportFinished()
    fun onListFinished()
    fun showExportResult(resultObj: UnderWriteOffExportBean?)
}
