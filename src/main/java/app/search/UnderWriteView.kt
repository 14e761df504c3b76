package app.search

import app.mvp.base.MvpView
import com.ralredex.ebike.bean.data.UnderWriteInfoBean

/**
 * Callbacks through which UnderWritePresenter delivers fetched records and the total count. The
 * list arguments are nullable, mirroring the response data.
 */
interface UnderWriteView : MvpView {

    fun showUnderWriteList(listData: MutableList<UnderWriteInfoBean>?)
    fun clearList()
    fun showTotalCount(total: Int)
    fun appendUnderWriteList(listData: MutableList<UnderWriteInfoBean>?)

}
