/*
 * Fetches one page of UnderWriteInfoBean records for the cached store, filtered by an upper-cased
 * redeemNo, and hands the result to an UnderWriteView. The request parameters are built here and
 * sent through UnderWriteRepository. The call chain is switched by
 * SchedulerUtils.ioMainTransformer and bound to the view's lifecycle by AutoDisposeHelper. Each
 * callback re-checks that the view is still attached before touching it.
 */
package app.search

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.common.UserSession
import app.mvp.base.PresenterBase
import app.net.AutoDisposeHelper
import app.net.ResultObserver
import app.net.SchedulerUtils
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import config2.UserInfoCache
import java.util.HashMap

class UnderWritePresenter(baseView: UnderWriteView) :
    PresenterBase<UnderWriteView>(baseView)
{

    /**
     * Created on the first getRepository call and then reused for the presenter's lifetime.
     */
    private val repository: Lazy<UnderWriteRepository> = lazy {
        createRepository()
    }

    fun createRepository(): UnderWriteRepository
    {
        return UnderWriteRepository()
    }

    fun getRepository(): UnderWriteRepository = repository.value

    /**
     * Returns silently if the view is detached or the token is empty. With no network it only
     * shows a toast and sends nothing.
     */
    fun loadUnderWriteList(pageNum: Int, redeemNo: String)
    {
        if (!isViewAttached())
        {
            return
        }
        if (!AppHelper.isNetworkAvailable(context))
        {
            view.showToast2(context.getString(R.string.common_text_neterrortryagain))
            return
        }
        val token: String? = UserSession.getInstance().getToken()
        // The empty check also rejects null, which is what keeps token!! below from throwing.
        if (TextUtils.isEmpty(token))
        {
            return
        }
        // showDialog is called only for the first page, while hideProgress runs in both callbacks.
        if (pageNum == 1)
        {
            view.showDialog("")
        }
        val params = HashMap<String, Any>()
        params["storeId"] = UserInfoCache.getInstance().getStoreId()
        params["pageNum"] = pageNum
        params["redeemNo"] = AppHelper.toUpperSafe(redeemNo)
        params["range"] = 1
        // The view must implement LifecycleOwner, or this cast throws ClassCastException before
        // anything is subscribed.
        getRepository().getUnderWriteList4(token!!, params)
            .compose(SchedulerUtils.ioMainTransformer<ResultDataPageVo<MutableList<UnderWriteInfoBean>>>())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(view as LifecycleOwner))
            .subscribe(object :
                ResultObserver<ResultDataPageVo<MutableList<UnderWriteInfoBean>>>()
            {
                override fun onSuccess(resultDataPageVo: ResultDataPageVo<MutableList<UnderWriteInfoBean>>?)
                {
                    if (!isViewAttached())
                    {
                        return
                    }
                    // Runs before the null check, so progress is hidden even when the body is
                    // null.
                    view.hideProgress()
                    if (null == resultDataPageVo)
                    {
                        return
                    }
                    // Code 0 delivers data and total, so pageNum 1 goes to showUnderWriteList.
                    // Code 3 shows the server msg, and any other code goes to onError2 with both
                    // code and msg.
                    if (resultDataPageVo.code == 0)
                    {
                        if (pageNum > 1)
                        {
                            view.clearList()
                            view.appendUnderWriteList(resultDataPageVo.data)
                            view.showTotalCount(resultDataPageVo.total)
                        }
                        else
                        {
                            view.showUnderWriteList(resultDataPageVo.data)
                            view.showTotalCount(resultDataPageVo.total)
                        }
                    }
                    else if (resultDataPageVo.code == 3)
                    {
                        view.showMessage(resultDataPageVo.msg)
                    }
                    else
                    {
                        view.onError2(resultDataPageVo.code, resultDataPageVo.msg)
                    }
                }

                // Failure path. A null throwable only hides progress, with no toast.
                override fun handleError(e: Throwable?)
                {
                    if (!isViewAttached())
                    {
                        return
                    }
                    view.hideProgress()
                    if (null != e)
                    {
                        view.showToast2(e.message)
                    }
                }
            })
    }


}
