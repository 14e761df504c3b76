package underwritedetail

import app.mvp.base.MvpView
import com.ralredex.ebike.bean.data.UnderWriteDetail

/**
 * The redeem record page of the store staff (UnderWriteDetailActivity).
 */
interface UnderWriteDetailView : MvpView {
    fun showUnderWriteDetail(underWriteDetail: UnderWriteDetail?)
    fun onLoadComplete()
}
