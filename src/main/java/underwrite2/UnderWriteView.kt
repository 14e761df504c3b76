/*
 * The callbacks UnderWritePresenter uses on top of MvpView: they deliver shop info, the record
 * summary, list pages and a total count, and hide the refresh or secondary progress indicators.
 */
package underwrite2

import app.mvp.base.MvpView
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteRecordBean

internal interface UnderWriteView : MvpView {
    fun showCoffeeShopInfo(shopInfo :CoffeeShopInfoBean?)
    fun showUnderWriteList(list : MutableList<UnderWriteInfoBean?>?)
    fun showUnderWriteRecord(record : UnderWriteRecordBean?)
    fun clearUnderWriteList()
    fun setTotalCount(count : Int)
    fun appendUnderWriteList(list : MutableList<UnderWriteInfoBean?>?)
    fun hideRefreshing()
    fun hideProgress2()
}
