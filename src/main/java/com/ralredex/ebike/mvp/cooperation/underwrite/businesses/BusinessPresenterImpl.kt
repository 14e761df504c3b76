/*
 * Loads data for a store's underwrite business screen: shop info, a paged list of underwrite
 * entries and an underwrite record. Each request checks that the view is attached, that the
 * network is up and that a login token exists. It then builds a parameter map keyed by the cached
 * store id and gets an observable from BusinessModelImpl. That observable is moved between io and
 * main schedulers, tied to the view as a LifecycleOwner, and its result is passed back to
 * BusinessView. In the list and record requests, code 0 means success, code 3 an invalid token and
 * any other code a generic failure.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.businesses

import config2.UserInfoCache
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteRecordBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.TimeUtil
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.net.RxLifecycleUtil2
import java.util.HashMap

/**
 * The view is cast to LifecycleOwner in every request, so a BusinessView that does not implement
 * it makes each subscription throw ClassCastException.
 */
class BusinessPresenterImpl(baseView: BusinessView): MvpPresenter<BusinessView>(baseView),BusinessPresenter{

    /**
     * Created on the first request and reused by all three methods.
     */
    private val model : BusinessModelImpl by lazy { BusinessModelImpl() }

    /**
     * Every failed check returns without any feedback, and only a response with code 0 reaches the
     * view. Other codes, null responses and errors end without any view callback.
     */
    override fun getShopInfo() {
        if(!isAttach()){
            return;
        }

        // Unlike the list and record requests, no toast is shown when the network is down.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
          return
        }

        val token = EbikeLoginManager.getInstance().loginToken

        // TextUtils.isEmpty is true for both null and "", so a missing login ends the request
        // here.
        if(TextUtils.isEmpty(token)){
            return
        }

        val map = HashMap<String?,Any?>()
        map["storeId"] = UserInfoCache.getInstance().getStoreId()

        // The observable is subscribed only after the scheduler and lifecycle operators are
        // applied, so the callbacks below run after the request has finished.
        model.getCoffeeShopInfo(token,map)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil2.bindLifecycle(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataVo<CoffeeShopInfoBean>>() {

                    override fun onSuccess(resultVo: ResultDataVo<CoffeeShopInfoBean>?) {
                        // The view can detach while the request is in flight, so attachment is
                        // checked again before it is touched.
                        if (!isAttach()) {
                            return
                        }

                        resultVo?:return

                        if(resultVo.code==0){

                            baseView.getShopInfoSuccess(resultVo.data)

                        }
                    }

                    override fun failure(e: Throwable?) {
                        if (!isAttach()) {
                            return
                        }

                    }
                })
    }

    /**
     * The value of pageNum decides whether the result replaces the list or is appended to it. A
     * network failure shows a toast, while a missing token returns silently.
     */
    override fun getUnderWriteList(pageNum: Int) {

        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast( getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken

        if(TextUtils.isEmpty(token)){
            return
        }
        
        val map = HashMap<String?,Any?>()
        map["storeId"] = UserInfoCache.getInstance().getStoreId()
        // pageNum is sent as given, with range fixed at 0.
        map["pageNum"] = pageNum
        map["range"] = 0

        // Both time bounds are computed by TimeUtil on each call, so a refresh sends the window as
        // it stands at that moment.
        map["startTime"] = TimeUtil.getZeroTime()
        map["endTime"] = TimeUtil.getBeforeDawnTime()

        //请求列表数据
        model.getUnderWriteList(token,map)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataPageVo<List<UnderWriteInfoBean>>>() {

                    override fun onSuccess(resultDataPageVo : ResultDataPageVo<List<UnderWriteInfoBean>>?) {
                        if (!isAttach()) {
                            return
                        }

                        resultDataPageVo?:return

                        if(resultDataPageVo.code==0){

                            // Example: pageNum 2 hides the load-more footer, appends the entries
                            // and sets the total; pageNum 1, or even 0 or a negative value,
                            // replaces the list instead.
                            if (pageNum > 1) {
                                baseView.hideLoadMore()
                                baseView.addMoreNewsList(resultDataPageVo.data)
                                baseView.setAllItemCount(resultDataPageVo.total)

                            } else {
                                baseView.getNewsList(resultDataPageVo.data)
                                baseView.setAllItemCount(resultDataPageVo.total)
                            }

                        }else if(resultDataPageVo.code==3){
                            // Code 3 goes only to tokenInvalid; getNewsListFail is not called in
                            // this case.
                            baseView.tokenInvalid(resultDataPageVo.msg)
                        }else{
                            // Any other code gets the shared handling first, then the list failure
                            // callback.
                            baseView.defaultHandle(resultDataPageVo.code, resultDataPageVo.msg)
                            baseView.getNewsListFail()
                        }
                    }

                    override fun failure(e: Throwable?) {
                        if (!isAttach()) {
                            return
                        }

                        // A null throwable skips the toast, but getNewsListFail still runs.
                        if (e != null)
                            baseView.showToast(e.message)

                        baseView.getNewsListFail()
                    }
                })

    }

    /**
     * Shows a progress bar for the request. Once it is shown, every callback that finds the view
     * attached hides it again before doing anything else.
     */
    override fun getUnderWriteRecord() {
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            baseView.showToast( getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken

        if(TextUtils.isEmpty(token)){
            return
        }
        val obs = getBaseView()
        // The progress bar is shown only after all early returns, so those returns never leave it
        // visible.
        obs.showPb("");

        val map = HashMap<String?,Any?>()
        map["storeId"] = UserInfoCache.getInstance().getStoreId()

        model.getUnderWriteInfo(token,map)
                .compose(RxScheduler.Obs_io_main())
                .`as`(RxLifecycleUtil2.bindLifecycle(baseView as LifecycleOwner))
                .subscribe(object : BaseObserver<ResultDataVo<UnderWriteRecordBean>>() {

                    override fun onSuccess(resultVo: ResultDataVo<UnderWriteRecordBean>?) {
                        if (!isAttach()) {
                            return
                        }

                        // The bar is hidden before the null check, so a null response still clears
                        // it.
                        baseView.hidePb()

                        resultVo?:return

                        if(resultVo.code==0){

                            baseView.getUnderWriteRecordSuccess(resultVo.data)

                        }else if(resultVo.code == 3){
                            baseView.tokenInvalid(resultVo.msg)
                        }else{
                            // Non-zero codes other than 3 go to the shared handling first, then to
                            // the record failure callback.
                            baseView.defaultHandle(resultVo.code,resultVo.msg)
                            baseView.getUnderWriteRecordFail()
                        }
                    }

                    override fun failure(e: Throwable?) {
                        if (!isAttach()) {
                            return
                        }

                        // On error the order is: hide the bar, report failure, then toast the
                        // message if there is one.
                        baseView.hidePb()
                        baseView.getUnderWriteRecordFail()

                        if (e != null)
                            baseView.showToast(e.message)
                    }
                })
    }

}
