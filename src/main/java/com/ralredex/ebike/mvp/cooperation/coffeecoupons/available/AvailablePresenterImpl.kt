/*
 * Loads one page of available coffee coupons for an AvailableView, filtered by coupon type and
 * store, and hands the result back. getAvailableCoupons checks that the view is attached, that the
 * network is available and that a login token exists. It then shows the progress bar for page 1
 * only and sends the request through a lazily created AvailableModelImpl. The stream is composed
 * with RxScheduler.Obs_io_main() and bound to the view's lifecycle. A success code replaces or
 * appends depending on the page, and code 3 reports an invalid token. Other error codes and thrown
 * failures both end in getNewsListFail.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.available

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import java.util.HashMap

class AvailablePresenterImpl(view: AvailableView) : MvpPresenter<AvailableView>(view),
    AvailablePresenter {

    /**
     * Built on first use and reused for every page.
     */
    private val availableModel by lazy {
        AvailableModelImpl()
    }

    override fun getAvailableCoupons(type: Int,currentPage: Int, storeId: Int) {
        if (!isAttach)
            return
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(token))
            return
        // Page 1 shows the progress bar with an empty message, and any other page hides it.
        if (currentPage == 1) {
            baseView.showPb("")
        } else {
            baseView.hidePb()
        }
        // For type 1, page 2 and store 7 the map becomes {pageNum=2, couponType=1, storeId=7}.
        val params = HashMap<String, Any>()
        params["pageNum"] = currentPage
        params["couponType"] = type
        params["storeId"] = storeId
        // The cast throws ClassCastException if the view does not also implement LifecycleOwner.
        availableModel.getAvailableCoffeeCoupons(token, params)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<ResultDataPageVo<List<UserCouponBean>>>() {
                override fun onSuccess(t: ResultDataPageVo<List<UserCouponBean>>?) {
                    // Logged before the attach check, so it appears even after the view has
                    // detached.
                    L.e("request", "Available --------------------------------------->onSuccess")
                    if (!isAttach)
                        return
                    baseView.hidePb()
                    t?.let {
                        if (it.code == 0) {
                            // Page 2 and above close load-more and append, page 1 or lower
                            // replaces the list, and total is passed on in both cases.
                            if (currentPage > 1) {
                                baseView.hideLoadMore()
                                baseView.addMoreNewsList(it.data)
                                baseView.setAllItemCount(it.total)
                            } else {
                                baseView.getNewsList(it.data)
                                baseView.setAllItemCount(it.total)
                            }
                        } else if (it.code == 3) {
                            // Code 3 goes to tokenInvalid without calling getNewsListFail, unlike
                            // the other nonzero codes.
                            baseView.tokenInvalid(it.msg)
                        } else {
                            baseView.defaultHandle(it.code, it.msg)
                            baseView.getNewsListFail()
                        }
                    }
                }

                override fun failure(e: Throwable?) {
                    L.e("request", "Available --------------------------------------->failure")
                    if (!isAttach)
                        return
                    baseView.hidePb()
                    e?.let {
                        baseView.showToast(it.message)
                    }
                    // Runs whether or not the throwable is null, so the view hears about every
                    // failure that arrives while it is attached.
                    baseView.getNewsListFail()
                }
            })
    }

}
