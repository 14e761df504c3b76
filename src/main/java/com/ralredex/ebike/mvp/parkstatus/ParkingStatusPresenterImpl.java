/*
 * Runs the parking-status screen's server calls: fetching trip details, ending a trip after a QR
 * scan, refreshing trip time, and finding the nearest parking area. Each public method first
 * checks that a view is attached, then checks its input, the network and the login token, and
 * stops early with a view callback when any check fails. It then builds a query map or JSON body
 * from the trip id and the cached GPS position and subscribes to the model's request, which runs
 * on the IO thread and delivers on the main thread. The subscription is bound to the view's
 * lifecycle, so the view must also be a LifecycleOwner. Result code 0 means success and 3 means
 * the token is invalid; other codes go to each method's failure callbacks.
 */
package com.ralredex.ebike.mvp.parkstatus;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.global.LocationCacheManager;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.LastTripInfoCache;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingStatusPresenterImpl extends MvpPresenter<ParkingStatusView> implements ParkingStatusPresenter {

    /**
     * Supplies the Rx request sources that every method here subscribes to; the constructor
     * creates it.
     */
    public ParkingStatusModelImpl model;

    /**
     * Gate for the end-trip request: endTripAfterScanCod sets it, and the response, the error or a
     * body-building failure clears it, so a second scan sent while one is in flight is ignored.
     */
    public AtomicBoolean pendingRequest = new AtomicBoolean(false);

    public ParkingStatusPresenterImpl(ParkingStatusView view){
        super(view);
        model = new ParkingStatusModelImpl();
    }

    @Override
    public void onDestory() {
    }

    /**
     * The checks run in a fixed order: an id of zero or less goes to getDetailFail, no network
     * goes to againGetDetail, and an empty token goes to tokenInvalid with an empty message. The
     * progress bar is shown only after all three checks pass.
     */
    @Override
    public void getEndTripDetail(long tripId) {
        if (!isAttach()){
            return;
        }
        if (tripId<=0){
           getBaseView().getDetailFail();
           return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().againGetDetail();
            return;
        }



        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)){
            getBaseView().hidePb();
            getBaseView().tokenInvalid("");
            return;
        }


        getBaseView().showPb("");

        // Index 0 is read as latitude and index 1 as longitude, both already strings.
        String[] latLng = LocationCacheManager.getInstance().getGpsLatLng();

        HashMap<String,String> map = new HashMap<>();
        // The id is sent as decimal text, so 42 becomes "42".
        map.put("tripId",tripId+"");
        map.put("userLat",latLng[0]);
        map.put("userLng",latLng[1]);



        // The cast throws if the view is not a LifecycleOwner; the lifecycle binding disposes the
        // subscription when the view's lifecycle ends.
        model.getSpecifiedTrip(token,map)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> result) {
                        // The response can arrive after the view detaches, so every callback
                        // re-checks before touching the view.
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        switch (result.getCode()) {
                            case 0:
                                SpecifiedTripInfo tripInfo = result.getData();
                                // The trip is written to the cache before the view is told, so the
                                // cache already holds this trip when getDetailSuccess runs.
                                LastTripInfoCache.getInstance().putLastTripInfo(tripInfo,getmContext());

                                getBaseView().getDetailSuccess(tripInfo);
                                break;
                            case 3:
                              getBaseView().tokenInvalid(result.getMsg());
                                break;
                            // Any code other than 0 or 3 goes to the view's generic handler first
                            // and then to the detail-failure callback.
                            default:
                                getBaseView().defaultHandle(result.getCode(),result.getMsg());
                                getBaseView().getDetailFail();
                                break;
                        }
                    }
                    @Override
                    public void failure(Throwable throwable) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        getBaseView().showToast(throwable.getMessage());
                        getBaseView().getDetailFail();
                    }
                });
    }

    /**
     * The tripId is sent as a JSON number in the body, unlike getEndTripDetail, which sends it as
     * query text. For example, tpId 42 gives {"tripId":42}.
     */
    @Override
    public void updateTpTime(long tpId) {
        if (!isAttach()) return;
        // A bad id and a missing network both end in the same updateTimeFail callback, with no
        // toast.
        if (tpId<=0){
          getBaseView().updateTimeFail();
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().updateTimeFail();
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)){
            getBaseView().hidePb();
            getBaseView().tokenInvalid("");
            return;
        }


        getBaseView().showPb("");
        try{
            JSONObject json = new JSONObject();
            json.put("tripId",tpId);

            // OkHttp's create(String, MediaType) sends the JSON text as the request body.
            RequestBody body = RequestBody.create(json.toString(),MediaType.parse("application/json"));
            L.e("request_param","updateTpTime--postBody="+json.toString());


            model.updateTpTime(token,body)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo result) {
                            if (!isAttach()) return;
                            getBaseView().hidePb();
                            // Code 3 calls only tokenInvalid; updateTimeFail is reserved for the
                            // other non-zero codes and for transport errors.
                            if (result.getCode()==0){
                                getBaseView().updateTimeSuccess();
                            }else if (result.getCode()==3) {
                                getBaseView().tokenInvalid(result.getMsg());
                            }else{
                                getBaseView().defaultHandle(result.getCode(),result.getMsg());
                                getBaseView().updateTimeFail();
                            }
                        }

                        @Override
                        public void failure(Throwable throwable) {
                            if (!isAttach()) return;
                            getBaseView().hidePb();
                            getBaseView().showToast(throwable.getMessage());
                            getBaseView().updateTimeFail();
                        }
                    });


        }catch (JSONException e){
            // Only logs here; the view gets no callback on this path.
            L.e("request_error",e.getMessage(),e);
        }

    }

    /**
     * With no network, the failure is shown, polling is reset, and tractParkingFail is told 3 (the
     * value also used for transport errors). An empty token returns without any callback.
     */
    @Override
    public void endTripAfterScanCod(String tripId,String codeUrl,String qrGuid,int bluetoothStatus) {
        if (!isAttach()) return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().parkingFail();
            getBaseView().resetPollFlag();
            getBaseView().tractParkingFail(3);
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)){
            return;
        }

        // only one end-trip request at a time
        if (pendingRequest.compareAndSet(false,true)){
           requestEndTripAfterScan(tripId,codeUrl,qrGuid,token,bluetoothStatus);
        }

    }

    /**
     * Sends the end-trip request with tripId, the scanned code URL as userLocation, the QR id as
     * qrCode, and the Bluetooth status. Calling it directly skips the gate, so a caller must set
     * pendingRequest first for the flag to stay meaningful.
     */
    public final void requestEndTripAfterScan(String tripId,String codeUrl,String qrGuid, String token,int bluetoothStatus){
        try {
            JSONObject json = new JSONObject();
            json.put("tripId", tripId);
            json.put("userLocation", codeUrl);
            json.put("qrCode", qrGuid);
            json.put("bluetoothStatus", bluetoothStatus);

            RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json"));
            L.e("request_param", "endTripAfterScanCod--postBody=" + json.toString());

            model.scanQrEndTrip(token,body)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo result) {
                            if (!isAttach()) return;

                            // The flag is cleared before the view is updated, so a view callback
                            // can start a new scan right away.
                            if (pendingRequest != null) {
                                pendingRequest.set(false);
                            }

                            getBaseView().hidePb();
                            if (result.getCode() == 0 ){
                                //车辆停放成功
                                getBaseView().parkingScanQRSuccess(1);
                                getBaseView().showToast(result.getMsg());

                            }else if (result.getCode() == 3){
                              getBaseView().tokenInvalid(result.getMsg());
                            }else if (result.getCode() == 2101) {
                                //出禁停区
                                getBaseView().tractParkingFail(2);//禁停区
                                getBaseView().parkingOutSide(result.getMsg());
                                getBaseView().parkingViolation();
                                getBaseView().resetPollFlag();
                            }else if (result.getCode() == 2105){
                                //不在家庭停车区
                                getBaseView().tractParkingFail(3);//非家庭停车区域
                                getBaseView().goFamilyParking(result.getMsg());
                                getBaseView().parkingViolation();
                                getBaseView().resetPollFlag();
                            }else if (result.getCode() == 2102){
                                getBaseView().tractParkingFail(1);
                                getBaseView().parkingScanQRSuccess(2);
                            }else {
                                getBaseView().tractParkingFail(1);
                                getBaseView().showToast2(result.getMsg());
                                getBaseView().parkingFail();
                                getBaseView().resetPollFlag();
                            }
                        }


                        @Override
                        public void failure(Throwable throwable) {
                            if (!isAttach()) return;
                            if (pendingRequest != null) {
                                pendingRequest.set(false);
                            }

                            // A transport error is reported as 3, the same value as the no-network
                            // path. The progress bar is not hidden on this path.
                            getBaseView().tractParkingFail(3);
                            getBaseView().showToast2(throwable.getMessage());

                            getBaseView().parkingFail();
                            getBaseView().resetPollFlag();
                        }
                    });
        } catch (JSONException je) {
            if (pendingRequest != null) {
                pendingRequest.set(false);
            }
            L.e("request_error", je.getMessage(), je);
        }
    }

    /**
     * Sends the same trip query as getEndTripDetail, but shows no progress bar and does not cache
     * the result. An id of zero or less goes to noTripId, and an empty token returns silently.
     */
    @Override
    public void inTheParkInfo(long tripId) {
        if (!isAttach()) return;

        if (tripId <= 0) {
            getBaseView().noTripId();
            return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().getInTheParkFail();
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }


        String[] latLng = LocationCacheManager.getInstance().getGpsLatLng();

        HashMap<String, String> map = new HashMap<>();
        map.put("tripId", tripId + "");
        map.put("userLat", latLng[0]);
        map.put("userLng", latLng[1]);


        model.getSpecifiedTrip(token, map)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> result) {
                        if (!isAttach()) return;
                        switch (result.getCode()){
                            case 0:
                                getBaseView().getInTheParkSuccess(result.getData());
                                break;
                            case 3:
                                // Only the token-invalid branch hides the progress bar, because
                                // this method never shows one.
                                getBaseView().hidePb();
                                getBaseView().tokenInvalid(result.getMsg());
                                break;
                            default:
                                getBaseView().defaultHandle(result.getCode(),result.getMsg());
                                getBaseView().getInTheParkFail();
                        }
                    }

                    @Override
                    public void failure(Throwable throwable) {
                        if (!isAttach()) return;
                        getBaseView().showToast(throwable.getMessage());
                        getBaseView().getInTheParkFail();
                    }
                });


    }

    /**
     * Always asks for parkingType 1, while getNearestParkingArea adds it only for certain cached
     * devices. Errors are shown with toString, which includes the exception class, not just the
     * message.
     */
    @Override
    public void getFamilyNearestParkingArea() {
        if (!isAttach()) return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        getBaseView().showPb("");
        String[] latLng = LocationCacheManager.getInstance().getGpsLatLng();
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", latLng[0]);
        params.put("lng", latLng[1]);
        params.put("parkingType",1);

        model.getNearestParkingArea(token,  params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<NearestParkingAreaInfoBean>>() {
                    @Override
                    public void onSuccess(ResultDataVo<NearestParkingAreaInfoBean> result) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        switch (result.getCode()) {
                            case 0:
                                getBaseView().getFamilyNearestSuccess(result.getData());
                                break;
                            case 3:
                              getBaseView().tokenInvalid(result.getMsg());
                                break;
                            // Non-zero codes other than 3 show the server message as a toast
                            // instead of going through defaultHandle.
                            default:
                                getBaseView().showToast(result.getMsg());
                                getBaseView().getFamilyNearestFail();
                                break;
                        }
                    }

                    @Override
                    public void failure(Throwable throwable) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        getBaseView().showToast(throwable.toString());
                        getBaseView().getFamilyNearestFail();
                    }
                });

    }


    @Override
    public void getNearestParkingArea() {
        if (!isAttach()) return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }


        getBaseView().showPb("");
        String[] latLng = LocationCacheManager.getInstance().getGpsLatLng();
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", latLng[0]);
        params.put("lng", latLng[1]);
        // Both values come from the cached last trip.
        int devicePattern = LastTripInfoCache.getInstance().getDeviceGroup(getmContext());
        int mobilityUtilities = LastTripInfoCache.getInstance().getDeviceProp(getmContext());

        // parkingType 1 is added only when the group is 2 and the prop is 1. For example, group 2
        // with prop 0 sends only lat and lng, with no type filter.
        if (devicePattern == 2 && mobilityUtilities == 1){
            params.put("parkingType",1);
        }

        model.getNearestParkingArea(token,  params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<NearestParkingAreaInfoBean>>() {
                    @Override
                    public void onSuccess(ResultDataVo<NearestParkingAreaInfoBean> result) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        switch (result.getCode()) {
                            case 0:
                                getBaseView().getNearestSuccess(result.getData());
                                break;
                            case 3:
                                getBaseView().tokenInvalid(result.getMsg());
                                break;
                            default:
                                getBaseView().showToast(result.getMsg());
                                getBaseView().getNearestFail();
                                break;
                        }
                    }

                    @Override
                    public void failure(Throwable throwable) {
                        if (!isAttach()) return;
                        getBaseView().hidePb();
                        getBaseView().showToast(throwable.toString());
                        getBaseView().getNearestFail();
                    }
                });

    }
}
