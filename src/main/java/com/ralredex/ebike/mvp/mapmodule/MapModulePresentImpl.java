/*
 * Presenter for the map screen. Each interface method except onDestroy first checks that the view
 * is attached, then builds parameters, calls MapModuleModelImpl and passes the results to the
 * ContentView callbacks. Requests are composed with RxScheduler and bound to the view cast as a
 * LifecycleOwner. The nearby search picks one of three requests from the red-envelope switch and
 * the cached trip state. The nearLockRequesting flag lets only one search run until a code-0
 * response, handleNearFailure or handleTokenInvalid clears it, and a code of 3 goes to the
 * token-invalid path.
 */
package com.ralredex.ebike.mvp.mapmodule;

import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.NearLockParkInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.ebike.mvp.content.ContentView;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.mvvm.helps.RequestHeadWrap;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.LastTripInfoCache;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MapModulePresentImpl extends MvpPresenter<ContentView> implements MapModulePresent {
    /**
     * Guard shared by getNearByLock2 and its three request paths. It is set by compareAndSet when
     * a search starts and cleared on a code-0 response, in handleNearFailure and in
     * handleTokenInvalid, so overlapping map searches are dropped rather than queued.
     */
    public AtomicBoolean nearLockRequesting = new AtomicBoolean(false);
    /**
     * Guard for deviceMiss; it is set before requestDeviceMiss and cleared in either callback
     * while the view is still attached.
     */
    public AtomicBoolean deviceMissRequesting = new AtomicBoolean(false);
    /**
     * Created once in the constructor and used for every request this presenter sends.
     */
    public MapModuleModelImpl model;

    public MapModulePresentImpl(ContentView baseView) {
        super(baseView);
        model = new MapModuleModelImpl();
    }

    @Override
    public void deviceMiss(String tid, double lat, double lng) {
        if (!isAttach())
            return;
        if (TextUtils.isEmpty(tid)) return;
        if (!CommonUtil.isNetworkAvailable(getmContext()))
            return;
        // The user's own position comes from LastKnowLocation and is separate from the lat and lng
        // passed in; both pairs are sent.
        Location location = LastKnowLocation.getInstance().getLastLocation();
        if (location == null)
            return;
        double locationlat = location.getLatitude();
        double locationlng = location.getLongitude();
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Lets one report through at a time: while a report is pending the flag is already true,
        // so compareAndSet returns false and the call is skipped.
        if (deviceMissRequesting.compareAndSet(false, true)) {
            requestDeviceMiss(tid, lat, lng, locationlat, locationlng, token);
        }
    }

    /**
     * Builds a JSON body with the tid, the user's coordinates as userLat and userLng, and the
     * caller's coordinates as lat and lng, each passed through KeepDecimalPoint.remainN with 7. It
     * then posts the body with the login token. The response content is not used; both callbacks
     * only clear deviceMissRequesting.
     */
    public final void requestDeviceMiss(String tid, double lat, double lng, double locationlat, double locationlng, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("tid", tid);
            object.put("userLat", KeepDecimalPoint.remainN(7, locationlat));
            object.put("userLng", KeepDecimalPoint.remainN(7, locationlng));
            object.put("lat", KeepDecimalPoint.remainN(7, lat));
            object.put("lng", KeepDecimalPoint.remainN(7, lng));
            RequestBody requestBody = RequestBody.create(object.toString(), MediaType.parse("application/json"));
            L.e("request_param", "findDeviceByRing--postBody=" + object.toString());
            model.deviceMiss(token, requestBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo result) {
                            if (!isAttach())
                                return;
                            if (deviceMissRequesting != null)
                                deviceMissRequesting.set(false);
                        }

                        @Override
                        public void failure(Throwable result) {
                            if (!isAttach())
                                return;
                            if (deviceMissRequesting != null)
                                deviceMissRequesting.set(false);
                        }
                    });
        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }


    @Override
    public void getLockInfoByTid(String tid) {
        if (!isAttach())
            return;
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            getBaseView().hideMarkInfoWindow();
            getBaseView().getMarkDetailFailure();
            return;
        }

        L.e("request_param", "getLockInfoByTid--tid=" + tid);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        // showPrice is fixed to false for every request sent from here.
        params.put("showPrice", false);
        model.getLockInfo(token, params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<LockInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<LockInfo> result) {
                        if (!isAttach())
                            return;
                        // Code 0 hands the lock info to the view. Code 3 goes to the token-invalid
                        // path, and any other code closes the marker info window after default
                        // handling.
                        if (result.getCode() != 0) {
                            if (result.getCode() == 3) {
                                handleTokenInvalid(result.getMsg());
                            } else {
                                getBaseView().defaultHandle(result.getCode(), result.getMsg());

                                getBaseView().hideMarkInfoWindow();
                                getBaseView().getMarkDetailFailure();
                            }
                        } else {
                            getBaseView().getMarkInfoSuccess(result.getData());
                        }
                    }

                    @Override
                    public void failure(Throwable result) {
                        if (!isAttach())
                            return;
                        // A thrown error shows the throwable's message as a toast, then closes the
                        // marker window, the same cleanup as a non-zero code.
                        getBaseView().showToast(result.getMessage());
                        getBaseView().hideMarkInfoWindow();
                        getBaseView().getMarkDetailFailure();
                    }
                });

    }

    @Override
    public void getNearByLock2(String radius, String x, String y) {
        if (!isAttach())
            return;

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            handleNearFailure(-1000, "");
            return;
        }
        L.e("request_param", "getNearByLock2--radius=" + radius + "  ;lat=" + x + "  ;lng=" + y);

        if (nearLockRequesting.compareAndSet(false, true)) {
            // Trip state is read from LastTripInfoCache on each call, so a changed mode takes
            // effect on the next search.
            int deviceGroup = LastTripInfoCache.getInstance().getDeviceGroup(getmContext());
            int deviceProp = LastTripInfoCache.getInstance().getDeviceProp(getmContext());
            int status = LastTripInfoCache.getInstance().getStatus(getmContext());
            // Branch choice, for example: switch off with cached group 2, prop 1 and status 0 goes
            // to getNearFamilyParks; switch off with group 2 but status 1 goes to getNearLockInfo;
            // switch on goes to getNearParkingAreas whatever the cache holds.
            if (AppConfigCacheData.newIstance().getReadEnvelopeSwitchFlag()) {
                //开启红包，只查询停车点
                getNearParkingAreas(radius, x, y);
            } else if (deviceGroup == 2 && deviceProp == 1 && status == 0) {
                //家庭模式未骑行
                getNearFamilyParks(radius, x, y);
            } else {
                getNearLockInfo(radius, x, y);
            }

        }
    }

    /**
     * Requests family parking areas with radius, lat and lng, using headers built from the
     * region's base64 auth name and the login token. On code 0 it stops the animation and
     * progress, clears the guard, passes an empty bike list and shows the returned areas
     * unfiltered.
     */
    public void getNearFamilyParks(String radius, String x, String y) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("radius", "" + radius);
            params.put("lat", "" + x);
            params.put("lng", "" + y);
            String authName = RegionConfigManager.getInstance().getAuthName();
            String base64Auth = RetrofitManager.getInstance().getBase64Auth(authName);
            String token = EbikeLoginManager.getInstance().getLoginToken();
            Map<String, String> head = RequestHeadWrap.INSTANCE.authAndTokenHead(base64Auth, token);
            model.getFamilyParkingAreasNew(head, params)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataPageVo<List<ParkAreaInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataPageVo<List<ParkAreaInfo>> result) {
                            if (!isAttach())
                                return;
                            if (result.getCode() == 0) {
                                getBaseView().stopCenterIconAnim();
                                getBaseView().hideLoadProgress();
                                nearLockRequesting.set(false);
                                List<NearLockInfo> nearLockInfos = new ArrayList<>();
                                getBaseView().showNearBike(nearLockInfos);
                                List<ParkAreaInfo> parkAreaInfos = result.getData();
                                getBaseView().showNearParkArea(parkAreaInfos);
                            } else {
                                if (result.getCode() == 3) {
                                    handleTokenInvalid(result.getMsg());
                                } else {
                                    handleNearFailure(result.getCode(), result.getMsg());
                                }
                            }
                        }

                        @Override
                        public void failure(Throwable result) {
                            if (!isAttach())
                                return;
                            // A thrown error reaches handleNearFailure with code -100;
                            // getNearLockInfo and getNearParkingAreas use the same code.
                            handleNearFailure(-100, result.getMessage());
                        }
                    });
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * 获取停车点
     */
    @Override
    public void getParkingInfo(String tno){
        if (!isAttach())
            return;

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().hideLoadProgress();
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token))
            return;
        getBaseView().showLoadProgress("");
        L.e("request_param", "getLockInfo--tno="+tno);
        HashMap<String,Object> params = new HashMap<>();
        params.put("qrCode",tno);
        model.getParkingInfo(token,params).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<ParkingMarkerGuideInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ParkingMarkerGuideInfo> result) {
                        if (!isAttach()) return;
                        if(result.getCode() == 0){
                            getBaseView().hideLoadProgress();
                            ParkingMarkerGuideInfo info = result.getData();
                            getBaseView().getParkingInfoSuccess(info);
                        }else{
                            // Code 3 leaves the progress indicator to handleTokenInvalid, which
                            // hides it and also clears nearLockRequesting.
                            if (result.getCode() == 3) {
                                handleTokenInvalid(result.getMsg());
                            } else {
                                getBaseView().hideLoadProgress();
                                getBaseView().getParkingInfoFail();
                            }
                        }
                    }

                    @Override
                    public void failure(Throwable result) {
                        if (!isAttach()) return;
                        getBaseView().hideLoadProgress();
                        getBaseView().getParkingInfoFail();
                    }
                });
    }

    /**
     * Common failure end of a nearby search. It lets the view handle the code and message, reports
     * the failed search, and stops the center icon animation and the progress. It then clears
     * nearLockRequesting so the next getNearByLock2 can start. Callers pass the server code, -100
     * for thrown errors or -1000 when offline.
     */
    public final void handleNearFailure(int code, String msg) {
        getBaseView().defaultHandle(code, msg);

        getBaseView().getNearJustScootFail();
        getBaseView().stopCenterIconAnim();
        getBaseView().hideLoadProgress();
        nearLockRequesting.set(false);
    }

    /**
     * Requests nearby locks and parking areas together. It adds tripProgress, the cached riding
     * state as text, to the radius, lat and lng parameters, and uses the same auth and token
     * headers as the other searches.
     */
    public final void getNearLockInfo(String radius, String x, String y) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("radius", "" + radius);
            params.put("lat", "" + x);
            params.put("lng", "" + y);
            params.put("tripProgress", "" + LastTripInfoCache.getInstance().isRiding(getmContext()));
            String authName = RegionConfigManager.getInstance().getAuthName();
            String base64Auth = RetrofitManager.getInstance().getBase64Auth(authName);
            String token = EbikeLoginManager.getInstance().getLoginToken();
            Map<String, String> head = RequestHeadWrap.INSTANCE.authAndTokenHead(base64Auth, token);
            model.getNearLockInfoNew(head, params)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<NearLockParkInfo>>() {
                        @Override
                        public void onSuccess(ResultDataVo<NearLockParkInfo> result) {
                            if (!isAttach())
                                return;
                            if (result.getCode() == 0) {
                                getBaseView().stopCenterIconAnim();
                                getBaseView().hideLoadProgress();
                                nearLockRequesting.set(false);
                                // The red-envelope switch is read again when the response arrives.
                                // If it has turned on since the request was sent, the animation,
                                // progress and guard are cleared, but no bikes or areas are shown.
                                if (AppConfigCacheData.newIstance().getReadEnvelopeSwitchFlag()) {
                                    return;
                                }
                                NearLockParkInfo nearLockParkInfo = result.getData();
                                // Null data under code 0 goes through handleNearFailure with code
                                // 0. The guard is already false, and setting it false again leaves
                                // it so.
                                if(nearLockParkInfo == null){
                                    handleNearFailure(result.getCode(), result.getMsg());
                                    return;
                                }
                                List<NearLockInfo> nearLockInfos = nearLockParkInfo.getLock();
                                getBaseView().showNearBike(nearLockInfos);
                                List<ParkAreaInfo> parkAreaInfos = nearLockParkInfo.getArea();
                                getBaseView().showNearParkArea(parkAreaInfos);
                            } else {
                                if (result.getCode() == 3) {
                                    handleTokenInvalid(result.getMsg());
                                } else {
                                    handleNearFailure(result.getCode(), result.getMsg());
                                }
                            }
                        }

                        @Override
                        public void failure(Throwable result) {
                            if (!isAttach())
                                return;
                            handleNearFailure(-100, result.getMessage());
                        }
                    });

        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

    }

    /**
     * Requests parking areas only, for red-envelope mode. On code 0 it clears the animation,
     * progress and guard, passes an empty bike list, and hands the areas to filterAndShowParkAreas
     * for the family-mode filter.
     */
    public final void getNearParkingAreas(String radius, String x, String y) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("radius", "" + radius);
            params.put("lat", "" + x);
            params.put("lng", "" + y);
            String authName = RegionConfigManager.getInstance().getAuthName();
            String base64Auth = RetrofitManager.getInstance().getBase64Auth(authName);
            String token = EbikeLoginManager.getInstance().getLoginToken();
            Map<String, String> head = RequestHeadWrap.INSTANCE.authAndTokenHead(base64Auth, token);
            model.getNearParkingAreasNew(head, params)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataPageVo<List<ParkAreaInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataPageVo<List<ParkAreaInfo>> result) {
                            if (!isAttach())
                                return;
                            if (result.getCode() == 0) {
                                getBaseView().stopCenterIconAnim();
                                getBaseView().hideLoadProgress();
                                nearLockRequesting.set(false);
                                // Mirrors the check in getNearLockInfo: if the switch has turned
                                // off since the request was sent, the result is dropped after the
                                // cleanup.
                                if (!AppConfigCacheData.newIstance().getReadEnvelopeSwitchFlag()) {
                                    return;
                                }

                                List<NearLockInfo> nearLockInfos = new ArrayList<>();
                                getBaseView().showNearBike(nearLockInfos);
                                filterAndShowParkAreas(result.getData());
                            } else {
                                if (result.getCode() == 3) {
                                    handleTokenInvalid(result.getMsg());
                                } else {
                                    handleNearFailure(result.getCode(), result.getMsg());
                                }
                            }
                        }

                        @Override
                        public void failure(Throwable result) {
                            if (!isAttach())
                                return;
                            handleNearFailure(-100, result.getMessage());
                        }
                    });

        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * Shared handler for every code-3 response in this class. It hides the progress, stops the
     * center animation, passes the message to tokenInvalid2 and clears nearLockRequesting, even
     * when the caller was a lock-detail or parking-info request.
     */
    public final void handleTokenInvalid(String message) {
        getBaseView().hideLoadProgress();
        getBaseView().stopCenterIconAnim();
        getBaseView().tokenInvalid2(message);
        nearLockRequesting.set(false);
    }

    /**
     * 停车点过滤，展示
     */
    public final void filterAndShowParkAreas(List<ParkAreaInfo> pas) {
        int deviceGroup = LastTripInfoCache.getInstance().getDeviceGroup(getmContext());
        int deviceProp = LastTripInfoCache.getInstance().getDeviceProp(getmContext());
        int status = LastTripInfoCache.getInstance().getStatus(getmContext());
        if (deviceGroup == 2 && deviceProp == 1 && status == 0) {
            // 家庭模式未骑行，只展示家庭停车点
            ArrayList<ParkAreaInfo> familys = new ArrayList<>();
            if (pas != null && !pas.isEmpty()) {
                for (int i = 0; i < pas.size(); i++) {
                    ParkAreaInfo pa = pas.get(i);
                    if (pa.isFamilyParking()) {
                        familys.add(pa);
                    }
                }
                getBaseView().showNearParkArea(familys);
            } else {
                getBaseView().showNearParkArea(familys);
            }

        } else {
            //普通模式，直接展示
            getBaseView().showNearParkArea(pas);
        }
    }

    /**
     * Does nothing; each request is bound to the view's lifecycle when it is subscribed, and the
     * presenter holds only the two flags and the model.
     */
    @Override
    public void onDestroy() {
    }
}
