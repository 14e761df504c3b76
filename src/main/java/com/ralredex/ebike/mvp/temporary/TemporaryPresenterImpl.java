/*
 * Fetches one trip's details from the server and routes the outcome to a TemporaryView, in two
 * flavours. getEndTripDetail is a visible one-shot load: it shows and hides a progress indicator,
 * caches a successful result in LastTripInfoCache and reports through getDetailSuccess or
 * getDetailFail. loopCountDownTime issues the same request without progress UI and reports through
 * loopSuccess or loopFail. Both build the request from the login token, the trip id and the cached
 * GPS position, apply RxScheduler.Obs_io_main and bind the subscription to the view's lifecycle.
 */
package com.ralredex.ebike.mvp.temporary;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.global.LocationCacheManager;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.cache.LastTripInfoCache;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import java.util.HashMap;

public class TemporaryPresenterImpl extends MvpPresenter<TemporaryView> implements TemporaryPresenter {

    public TemporaryModelImpl temporaryModel;

    public TemporaryPresenterImpl(TemporaryView mvpView) {
        super(mvpView);
        temporaryModel = new TemporaryModelImpl();
    }

    @Override
    public void getEndTripDetail(long tripId) {
        // Bails out silently when no view is attached, since every branch below reports to
        // getBaseView().
        if (!isAttach()){
            return;
        }

        // Non-positive ids are rejected without a request and reported as a detail failure; e.g.
        // tripId 0 goes straight to getDetailFail.
        if (tripId <= 0) {
            getBaseView().getDetailFail();
            return;
        }
        // Offline is reported through againGetDetail rather than getDetailFail, so the view can
        // tell it apart from a failed load.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().againGetDetail();
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        // An empty message is passed because no server response exists on this path.
        if (TextUtils.isEmpty(loginToken)) {
            getBaseView().hidePb();
            getBaseView().tokenInvalid("");
            return;
        }
        getBaseView().showPb("");

        // Indexes 0 and 1 are sent as latitude and longitude, so getGpsLatLng must return at least
        // two elements.
        String[] latLng = LocationCacheManager.getInstance().getGpsLatLng();
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as its decimal string, e.g. 42 becomes "42".
        map.put("tripId", tripId + "");
        map.put("userLat", latLng[0]);
        map.put("userLng", latLng[1]);
        // The cast requires the view to be a LifecycleOwner, otherwise a ClassCastException is
        // thrown here; the subscription is bound to that lifecycle.
        temporaryModel.getSpecifiedTrip(loginToken, map).compose(RxScheduler.Obs_io_main()).as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> specifiedTripInfoResultDataVo) {
                        // The response may land after the view detached, so attachment is checked
                        // again before any UI call.
                        if (!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        // Code 0 is success, 3 means the token was rejected, and anything else
                        // goes to defaultHandle followed by getDetailFail.
                        switch (specifiedTripInfoResultDataVo.getCode()) {
                            case 0:
                                SpecifiedTripInfo tripInfo = specifiedTripInfoResultDataVo.getData();
                                // The trip is cached before the view is notified, so the cache
                                // already holds it when getDetailSuccess runs.
                                LastTripInfoCache.getInstance().putLastTripInfo(tripInfo, getmContext());
                                getBaseView().getDetailSuccess(tripInfo);
                                break;
                            case 3:
                                getBaseView().tokenInvalid(specifiedTripInfoResultDataVo.getMsg());
                                break;
                            default:
                                getBaseView().defaultHandle(specifiedTripInfoResultDataVo.getCode(), specifiedTripInfoResultDataVo.getMsg());
                                getBaseView().getDetailFail();
                                break;
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if (!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        // The throwable's message is shown as-is and may be null.
                        getBaseView().showToast(e.getMessage());
                        getBaseView().getDetailFail();
                    }
                });
    }

    /**
     * 轮询倒计时
     * @param tripId
     */
    @Override
    public void loopCountDownTime(long tripId) {
        if (!isAttach()){
            return;
        }
        // Unlike getEndTripDetail, a non-positive id and, below, a missing token end the poll
        // silently with no view callback.
        if (tripId <= 0) {
            return;
        }
        // Offline counts as a failed poll, so loopFail fires.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().loopFail();
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }

        String[] latLng = LocationCacheManager.getInstance().getGpsLatLng();
        HashMap<String, String> map = new HashMap<>();
        map.put("tripId", tripId + "");
        map.put("userLat", latLng[0]);
        map.put("userLng", latLng[1]);

        temporaryModel.getSpecifiedTrip(loginToken, map).compose(RxScheduler.Obs_io_main()).as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> specifiedTripInfoResultDataVo) {
                        if (!isAttach()){
                            return;
                        }
                        // Same code mapping as the detail load, but a success is not cached in
                        // LastTripInfoCache and is reported through loopSuccess.
                        switch (specifiedTripInfoResultDataVo.getCode()) {
                            case 0:
                                getBaseView().loopSuccess(specifiedTripInfoResultDataVo.getData());
                                break;
                            case 3:
                                getBaseView().tokenInvalid(specifiedTripInfoResultDataVo.getMsg());
                                break;
                            default:
                                getBaseView().defaultHandle(specifiedTripInfoResultDataVo.getCode(), specifiedTripInfoResultDataVo.getMsg());
                                getBaseView().loopFail();
                                break;
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if (!isAttach()){
                            return;
                        }
                        // No hidePb here, matching the absence of showPb for polling.
                        getBaseView().showToast(e.getMessage());
                        getBaseView().loopFail();
                    }
                });
    }
}
