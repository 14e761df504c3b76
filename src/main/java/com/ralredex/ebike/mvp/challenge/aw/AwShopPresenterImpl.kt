/*
 * Loads one page of Aw shop products and routes the outcome to AwShopView. A request goes out only
 * when the view is attached, the network is available and a login token exists. The call runs
 * through AwShopModelImpl, is moved onto io and main threads and is bound to the view's lifecycle.
 * The result code then decides whether to fill or append the list, report an invalid token, or use
 * the view's default error handling.
 */
package com.ralredex.ebike.mvp.challenge.aw

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import java.util.HashMap

class AwShopPresenterImpl(baseView: AwShopView) : MvpPresenter<AwShopView>(baseView),
    AwShopPresenter {

    /**
     * Created on the first request and reused for later pages.
     */
    val model by lazy { AwShopModelImpl() }

    override fun getAwShopProductList(pageNum: Int) {
        if (!isAttach) {
            return
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().loginToken
        // With no token the call ends silently, with no toast and no view callback.
        if (TextUtils.isEmpty(token)) {
            return
        }
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        // baseView must also be a LifecycleOwner, or the cast throws ClassCastException before
        // anything subscribes.
        model.getAwProductList(token, map)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<ResultDataPageVo<List<ShopProductInfo>>?>() {
                override fun onSuccess(value: ResultDataPageVo<List<ShopProductInfo>>?) {
                    if (!isAttach) {
                        return
                    }
                    baseView.hidePb()
                    // A null response only hides the progress indicator.
                    if (value != null) {
                        if (0 == value.code) {
                            // Page 2 and later pages append to the shown list after hiding the
                            // load-more state, while page 1 or lower replaces the list. Both paths
                            // update the total.
                            if (pageNum > 1) {
                                baseView.hideLoadMore()
                                baseView.addMoreNewsList(value.data)
                                baseView.setAllItemCount(value.total)
                            } else {
                                baseView.getNewsList(value.data)
                                baseView.setAllItemCount(value.total)
                            }
                        } else if (3 == value.code) {
                            baseView.tokenInvalid(value.msg)
                        } else {
                            baseView.defaultHandle(value.code, value.msg)
                        }
                    }
                }

                // On failure the progress indicator is hidden and the exception message is shown
                // as a toast when an error object is present.
                override fun failure(error: Throwable?) {
                    if (!isAttach) {
                        return
                    }
                    baseView.hidePb()
                    if (null != error) {
                        baseView.showToast(error.message)
                    }
                }
            })
    }


}
