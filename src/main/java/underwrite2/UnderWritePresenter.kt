/*
 * Drives UnderWriteView's three loads: shop info, a record summary and a paged list limited to
 * today. Each load first checks that the view is attached, that the network is available and that
 * the session token is not empty. It then builds a parameter map keyed by the cached store id and
 * calls UnderWriteApi. Each request goes through SchedulerUtils' IO-to-main transformer and is
 * bound to the view's lifecycle through AutoDisposeHelper. The view must therefore also be a
 * LifecycleOwner, or the cast throws. In the results, code 0 hands data to the view, code 3 shows
 * the server message and other codes go to onError2.
 */
package underwrite2

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.common.UserSession
import app.mvp.base.PresenterBase
import app.net.ResultObserver
import app.net.SchedulerUtils
import app.util5.AppHelper
import app.util5.DateUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteRecordBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import config2.UserInfoCache
import net.AutoDisposeHelper

internal class UnderWritePresenter(baseView: UnderWriteView) : PresenterBase<UnderWriteView>(baseView) {
    /**
     * The API object is created on first access and then reused for every later call.
     */
    private val apiLazy = lazy { createApi() }
    private val api : UnderWriteApi
        get() = apiLazy.value

    companion object{
        private fun createApi(): UnderWriteApi = UnderWriteApi()
    }

    fun loadCoffeeShopInfo(){
        // This load gives up silently on a detached view, missing network or empty token, and
        // unlike the other two loads it shows no toast.
        if (!isViewAttached) return
        if (!AppHelper.isNetworkAvailable(context)) return
        val token = UserSession.getInstance().token
        // TextUtils.isEmpty is true for null as well as "", so the token!! below cannot throw.
        if (TextUtils.isEmpty(token)) return
        val cacheUserInfo = UserInfoCache.getInstance()
        val params = HashMap<String,Any?>()
        params["storeId"] = cacheUserInfo.getStoreId()
        api.fetchCoffeeShopInfo(token!!,params)
            .compose(SchedulerUtils.ioMainTransformer())
            .`as`(AutoDisposeHelper.bindToLifecycle(view as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataVo<CoffeeShopInfoBean?>>(){
                override fun handleError(e: Throwable?) {
                    if (isViewAttached) return
                }

                override fun onSuccess(bean: ResultDataVo<CoffeeShopInfoBean?>?) {
                    // Only code 0 updates the view; a null body or any other code is ignored.
                    if (isViewAttached && bean != null){
                        if (bean.code == 0){
                            view.showCoffeeShopInfo(bean.data)
                        }
                    }
                }

            })
    }

    fun loadUnderWriteList(pageNum:Int){
        if (!isViewAttached) return
        // With no network, the list load shows a toast and sends no request.
        if (!AppHelper.isNetworkAvailable(context)){
            view.showToast2(context.getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = UserSession.getInstance().token
        if (TextUtils.isEmpty(token)) return

        val cacheUserInfo = UserInfoCache.getInstance()
        val params = HashMap<String,Any?>()
        params["storeId"] = cacheUserInfo.getStoreId()
        params["pageNum"] = pageNum
        // range is fixed at 0 and the time window runs from DateUtils' start of today to its end,
        // so only today's entries are asked for; pageNum passes through unchanged.
        params["range"] = 0
        params["startTime"] = DateUtils.getTodayStartMillis()
        params["endTime"] = DateUtils.getTodayEndMillis()
        api.fetchUnderWriteList(token!!, params)
            .compose(SchedulerUtils.ioMainTransformer())
            .`as`(AutoDisposeHelper.bindUntilDestroy(view as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataPageVo<List<UnderWriteInfoBean>>>(){
                // On a request failure, the exception message is shown if there is one, and
                // refreshing is stopped.
                override fun handleError(e: Throwable?) {
                    if (!isViewAttached) return
                    e?.let { view.showToast2(e.message) }
                    view.hideRefreshing()
                }

                override fun onSuccess(bean: ResultDataPageVo<List<UnderWriteInfoBean>>?) {
                    if (!isViewAttached || bean == null) return
                    if (bean.code == 0){
                        if (pageNum > 1){
                            view.clearUnderWriteList()
                            view.appendUnderWriteList(bean.data?.toMutableList<UnderWriteInfoBean?>())
                            view.setTotalCount(bean.total)
                        }else{
                            // Any pageNum of 1 or less replaces the list; for example,
                            // loadUnderWriteList(1) answered with code 0 and total 25 calls
                            // showUnderWriteList with the page items, then setTotalCount(25).
                            view.showUnderWriteList(bean.data?.toMutableList<UnderWriteInfoBean?>())
                            view.setTotalCount(bean.total)
                        }
                    }else if (bean.code == 3){
                        view.showMessage(bean.msg)
                    }else{
                        // Unrecognised codes pass the code and message to onError2 and also stop
                        // refreshing.
                        view.onError2(bean.code,bean.msg)
                        view.hideRefreshing()
                    }
                }

            })

    }

    fun loadUnderWriteRecord(){
        if (!isViewAttached) return
        if (!AppHelper.isNetworkAvailable(context)){
            view.showToast2(context.getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = UserSession.getInstance().token
        if (TextUtils.isEmpty(token)) return
        // Both callbacks call hideProgress once the request ends; the error callback and
        // unrecognised codes also call hideProgress2.
        view.showDialog("")
        val cacheUserInfo = UserInfoCache.getInstance()
        val params = HashMap<String,Any?>()
        params["storeId"] = cacheUserInfo.getStoreId()

        api.fetchUnderWriteRecord(token!!, params)
            .compose(SchedulerUtils.ioMainTransformer())
            .`as`(AutoDisposeHelper.bindToLifecycle(view as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataVo<UnderWriteRecordBean?>>(){
                override fun handleError(e: Throwable?) {
                    if (!isViewAttached) return
                    view.hideProgress()
                    view.hideProgress2()
                    e?.let { view.showToast2(e.message) }
                }

                override fun onSuccess(bean: ResultDataVo<UnderWriteRecordBean?>?) {
                    if (!isViewAttached) return
                    view.hideProgress()
                    // A null body leaves the view with only the hideProgress call.
                    bean?.let {
                        if (it.code == 0){
                            view.showUnderWriteRecord(it.data)
                        }else if (it.code == 3){
                            view.showMessage(it.msg)
                        }else{
                            view.onError2(it.code,it.msg)
                            view.hideProgress2()
                        }
                    }
                }

            })
    }
}
