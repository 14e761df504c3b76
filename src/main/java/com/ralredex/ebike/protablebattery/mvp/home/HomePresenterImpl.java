/*
 * Fetches nearby stations and shop details and returns the results through HomeView callbacks.
 * Both requests are skipped while the view is detached or the network is unavailable. Otherwise
 * they show a progress indicator and hand the subscription to RxLifecycleUtil with the view cast
 * to LifecycleOwner, so the view must implement it or the cast throws. getNearJgs lets only one
 * nearby request run at a time through the jgLoading flag, which the response handlers clear.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.ebike.mvvm.helps.RequestHeadWrap;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomePresenterImpl extends MvpPresenter<HomeView> implements HomePresenter {

    public HomeModelImpl model = new HomeModelImpl();

    /**
     * Set by getNearJgs before a request and cleared when its response or error arrives. While it
     * is true, further getNearJgs calls are dropped, not queued.
     */
    public AtomicBoolean jgLoading = new AtomicBoolean(false);


    public HomePresenterImpl(HomeView view) {
        super(view);
    }


    @Override
    public void destroy() {
    }

    @Override
    public void getCdbShopInfo(String shopId, boolean calBatteryNum) {
        // These early returns happen before showPb, so no progress indicator is left showing.
        if(!isAttach()){
            return;
        }
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        // A missing login token ends the call silently, because the shop request is authorised by
        // the token alone.
        if(TextUtils.isEmpty(token)){return;}

        getBaseView().showPb("");
        HashMap<String,Object> body = new HashMap<>();
        body.put("shopId",shopId);
        body.put("calBatteryNum",calBatteryNum);

        model.getCdbShopInfo(token,body)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<CdbShopInfo>>(){

                    @Override
                    public void onSuccess(ResultDataVo<CdbShopInfo> resultVo) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        // Code 0 delivers the shop data, and 3 reports an invalid token with the
                        // server message. Any other code goes to the view's generic handler with
                        // its code and message.
                        switch (resultVo.getCode()){
                            case 0:
                                getBaseView().getAddressSuccess(resultVo.getData());
                                break;
                            case 3:
                                getBaseView().tokenInvalid(resultVo.getMsg());
                                break;
                            default:
                                getBaseView().defaultHandle(resultVo.getCode(),resultVo.getMsg());
                                break;

                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        // On a transport error the exception text is shown as the toast.
                        getBaseView().showToast(e.toString());
                    }
                });
    }

    @Override
    public void getNearJgs(int distance,String lat,String lng) {
        if(!isAttach()){
            return;
        }
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            return;
        }

        // compareAndSet flips false to true atomically, so of two overlapping calls only the first
        // starts a request.
        if (jgLoading.compareAndSet(false, true)) {
            requestNearJgs(distance,lat,lng);
        }
    }

    /**
     * Public and unguarded: calling it directly neither checks nor sets jgLoading. The headers
     * combine the region's auth name, encoded by getBase64Auth, with the login token. That token
     * is not checked for emptiness here.
     */
    public final void requestNearJgs(int distance,String lat,String lng) {
        getBaseView().showPb("");
        HashMap<String,Object> body = new HashMap<>();
        body.put("radius",distance);
        body.put("lat",lat);
        body.put("lng",lng);

        String authName = RegionConfigManager.getInstance().getAuthName();
        String auth = RetrofitManager.getInstance().getBase64Auth(authName);
        String accessToken = EbikeLoginManager.getInstance().getLoginToken();
        Map<String, String> params = RequestHeadWrap.INSTANCE.authAndTokenHead(auth, accessToken);

        model.getNearJgsNew(params,body)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<CdbJg>>>(){
                    @Override
                    public void onSuccess(ResultDataPageVo<List<CdbJg>> resultVo) {
                        // Returning while detached skips the reset below, so jgLoading stays true
                        // and later getNearJgs calls start nothing.
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        if (jgLoading != null) {
                            jgLoading.set(false);
                        }
                        // A non-zero code only clears the flag and gives the view no callback.
                        if(resultVo.getCode()==0){
                            getBaseView().getJgListSuccess(resultVo.getData());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();

                        if (jgLoading != null) {
                            jgLoading.set(false);
                        }
                    }
                });
    }

}
