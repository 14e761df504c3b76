/*
 * Requests a shop's details and the list of nearby CdbJg entries from the network service, and
 * hands the results to a ShopDataView. loadShopInfo sends the session token with a shopId and
 * calBatteryNum map. loadNearby checks for an attached view, a network and the requesting flag
 * before calling requestNearby, so only one nearby request runs at a time. Both paths open a
 * dialog before the call and hide the progress in the success and error callbacks. They skip all
 * view calls once the view has detached.
 */
package app.cdb.home;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;

import app.common.CityConfig;
import app.common.UserSession;

import app.mvp.base.PresenterBase;

import app.net.ApiConfig;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import api.params.RequestHeaders;

import app.util5.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 门店信息与附近 CdbJg 数据的请求
 */
public class ShopPresenter extends PresenterBase<ShopDataView> {

    /**
     * Network facade created in the constructor; it is public and non-final, so it can be swapped
     * before a request is made.
     */
    public ShopApi api;

    /**
     * Keeps nearby requests from overlapping: loadNearby flips it from false to true, and the
     * nearby callbacks set it back to false.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);

    public ShopPresenter(ShopDataView view){
        super(view);
        api = new ShopApi();
    }

    /**
     * Returns silently when the view is detached, the network is unavailable or no token is
     * stored; otherwise it posts the two parameters and routes the response by its code.
     */
    public void loadShopInfo(String shopId, boolean calBatteryNum){
        if (!isViewAttached()){
            return;
        }
        if (AppHelper.isNetworkAvailable(getContext())){

            String token = UserSession.getInstance().getToken();
            if (TextUtils.isEmpty(token)){
                return;
            }

            // Shown only after every precondition has passed, so none of the early returns above
            // leaves a dialog open.
            getView().showDialog("");

            HashMap<String,Object> param = new HashMap<>();
            param.put("shopId",shopId);
            param.put("calBatteryNum",calBatteryNum);
            // The view is cast to LifecycleOwner to bind the subscription, so a view that does not
            // implement LifecycleOwner makes this throw ClassCastException.
            api.getShopInfo(token,param)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<CdbShopInfo>>() {
                        @Override
                        public void onSuccess(ResultDataVo<CdbShopInfo> result) {
                            // The response can arrive after the view has detached; in that case no
                            // view method is called at all.
                            if (!isViewAttached()){
                                return;
                            }
                            getView().hideProgress();
                            // Code 0 delivers the data and code 3 shows the server message; any
                            // other code, e.g. 1, goes to onError2 with both the code and the
                            // message.
                            int code = result.getCode();
                            if (code == 0){
                                getView().showShopInfo(result.getData());
                            }else if (code == 3){
                                getView().showMessage(result.getMsg());
                            }else {
                                getView().onError2(result.getCode(),result.getMsg());
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()){
                                return;
                            }
                            getView().hideProgress();
                            // Failures are shown as the throwable's toString text, which starts
                            // with its class name.
                            getView().showToast2(e.toString());
                        }
                    });



        }
    }

    /**
     *  请求附近的 CdbJg 数据
     */
    public final void requestNearby(int radius, String lat, String lng){
        // Does no attached-view, network or requesting check of its own; loadNearby runs those
        // checks before calling it.
        getView().showDialog("");

        HashMap<String,Object> param = new HashMap<>();
        param.put("radius",radius);
        param.put("lat",lat);
        param.put("lng",lng);

        // Headers combine a basic-auth value built from the configured phone number with the
        // session token; here an empty token does not stop the request.
        String phone = CityConfig.getInstance().getPhoneNumber();

        String auth = ApiConfig.getInstance().buildBasicAuth(phone);
        String token = UserSession.getInstance().getToken();

        Map<String,String> headers = RequestHeaders.instance.buildHeaders(auth,token);

        api.getNearbyJg(headers,param)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataPageVo<List<CdbJg>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<CdbJg>> result) {
                        if (!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();

                        // Cleared before the code check, so a response with a non-zero code still
                        // allows the next loadNearby call.
                        if (requesting != null){
                            requesting.set(false);
                        }
                        // Only code 0 reaches the view; any other code just ends the request after
                        // the progress is hidden.
                        if (result.getCode() == 0){
                            getView().showNearbyJgList(result.getData());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()){
                            return;
                        }
                        getView().hideProgress();

                        // Reset on error as well; otherwise every later loadNearby would find true
                        // and return.
                        if (requesting != null){
                            requesting.set(false);
                        }
                    }
                });
    }

    public void loadNearby(int radius, String lat, String lng){

        if (!isViewAttached() ){
            return;
        }


        // Unlike loadShopInfo, a missing network does not open a dialog or give any feedback; the
        // call is simply dropped.
        if (!AppHelper.isNetworkAvailable(getContext())){
            return;
        }

        // Atomically claims the flag. If a request is already in flight, e.g. after a second tap
        // before the first response, this call is dropped rather than queued.
        if (!requesting.compareAndSet(false,true)){
            return;
        }

        requestNearby(radius,lat,lng);

    }
}
