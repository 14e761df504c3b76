/*
 * Drives the appeal screen. Each public method checks that the view is attached, that the network
 * is up and that a login token exists, then shows progress and calls one AppealModelImpl request,
 * composed with RxScheduler.Obs_io_main() and bound to the view's lifecycle. Responses are read by
 * code: 0 is success, 3 calls tokenInvalid, and other codes go to defaultHandle plus a
 * screen-specific failure callback. The two appeal submissions are guarded by AtomicBoolean flags,
 * so a repeat call while one is in flight sends nothing. getUploadUrl and goUpLoadFileByOssS3 are
 * separate calls, and this class passes no result from one to the other.
 */
package com.ralredex.ebike.mvp.appeal;

import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.global.LocationCacheManager;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.LastTripInfoCache;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AppealPresenterImpl extends MvpPresenter<AppealView> implements AppealPresenter {

    /**
     * Created in the constructor and used by every request method below.
     */
    public AppealModelImpl appealModel;
    /**
     * Set to true through compareAndSet in parkingAppeal. It goes back to false in the attached
     * branch of each postParkingAppeal callback and on JSONException. While it is true, further
     * parkingAppeal calls send nothing.
     */
    public AtomicBoolean parkingAppealing = new AtomicBoolean(false);
    /**
     * Same guard as parkingAppealing, used by userAppeal and cleared by postUserAppeal.
     */
    public AtomicBoolean userAppealing = new AtomicBoolean(false);


    /**
     * super(view) reads view.getContext() at once, so the view passed here must be non-null.
     */
    public AppealPresenterImpl(AppealView view) {
        super(view);
        appealModel = new AppealModelImpl();
    }

    /**
     * Does nothing. Detaching is done through MvpPresenter.detachView, and every callback here
     * observes it through isAttach.
     */
    @Override
    public void destory() {

    }


    /**
     * 获取行程信息
     *
     */
    @Override
    public void getEndTripDetail(long endTripId) {
        // Every entry point and every response callback starts with this check. After detachView
        // both view and context are null, and getBaseView() would return null.
        if (!isAttach()){
            return;
        }
        // Ids of 0 or below are rejected before any network check. For example, -1 goes straight
        // to getDetailFail.
        if (endTripId <= 0) {
            getBaseView().getDetailFail();
            return;
        }

        // Offline is reported through againGetDetail, a different callback from the invalid-id
        // case.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().againGetDetail();
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        // Here tokenInvalid gets an empty message, whereas the server-driven case below passes the
        // response msg.
        if (TextUtils.isEmpty(loginToken)) {
            //防止 loginToken为""的情况
            getBaseView().hidePb();
            getBaseView().tokenInvalid("");
            return;
        }

        getBaseView().showPb("");
        // getGpsLatLng is read as an array with latitude at index 0 and longitude at index 1. All
        // query values are strings, so an id of 42 is sent as "42".
        String[] gpsLatLng = LocationCacheManager.getInstance().getGpsLatLng();
        HashMap<String, String> parkingQuery = new HashMap<String, String>();
        parkingQuery.put("tripId", endTripId + "");
        parkingQuery.put("userLat", gpsLatLng[0]);
        parkingQuery.put("userLng", gpsLatLng[1]);


        // The cast needs the view to also be a LifecycleOwner, or a ClassCastException is thrown
        // here before any request is made.
        appealModel.getSpecifiedTrip(loginToken,parkingQuery)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> specifiedTrip) {
                        if (!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        // Code 0 is success, code 3 triggers tokenInvalid with the server message,
                        // and any other code goes to defaultHandle followed by getDetailFail.
                        if (specifiedTrip.getCode() == 0) {
                            SpecifiedTripInfo specifiedTripInfo = specifiedTrip.getData();
                            // The trip is cached in LastTripInfoCache, using the presenter's
                            // context, before the view receives it.
                            LastTripInfoCache.getInstance().putLastTripInfo(specifiedTripInfo,getmContext());

                            getBaseView().getDetailSuccess(specifiedTripInfo);

                        } else if (specifiedTrip.getCode() == 3) {
                            getBaseView().tokenInvalid(specifiedTrip.getMsg());
                        } else {
                            getBaseView().defaultHandle(specifiedTrip.getCode(), specifiedTrip.getMsg());
                            getBaseView().getDetailFail();

                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if (!isAttach()){
                            return;
                        }
                        // A transport error ends the same way as a server error, with
                        // getDetailFail, but the throwable's message is shown as a toast first.
                        getBaseView().hidePb();
                        getBaseView().showToast(e.getMessage());
                        getBaseView().getDetailFail();
                    }
                });

    }


    @Override
    public void getUploadUrl(int type, String fileType, int num) {
        if (!isAttach()){
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().hidePb();
            return;
        }

        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        // Unlike getEndTripDetail, an empty token here only hides progress. It shows nothing and
        // does not call tokenInvalid.
        if (TextUtils.isEmpty(loginToken)) {
            getBaseView().hidePb();
            return;
        }
        getBaseView().showPb(getmContext().getString(R.string.common_text_uploading));

        // Values keep their own types in this Object map: type and num stay ints and fileType
        // stays a string.
        HashMap<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("type", type);
        queryMap.put("fileType", fileType);
        queryMap.put("num", num);


        appealModel.getUploadUrl(loginToken,queryMap)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<UploadUrlInfo>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<UploadUrlInfo>> uploadUrl) {
                        if (!isAttach()){
                            return;
                        }
                        // On code 0 the list goes to the view and the button is re-enabled, but
                        // hidePb is not called. Every other branch hides the progress.
                        if (uploadUrl.getCode() == 0) {
                            List<UploadUrlInfo> data = uploadUrl.getData();
                            getBaseView().getUploadUrlSuccess(data);

                            getBaseView().setBtnEnable(true);
                        } else if (uploadUrl.getCode() == 3) {
                            getBaseView().hidePb();
                            getBaseView().tokenInvalid(uploadUrl.getMsg());
                        } else {
                            getBaseView().defaultHandle(uploadUrl.getCode(), uploadUrl.getMsg());
                            getBaseView().hidePb();
                            getBaseView().setBtnEnable(true);

                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if (!isAttach()){
                            return;
                        }
                        // Transport failures toast the throwable message, hide progress and
                        // re-enable the button, with no dedicated failure callback.
                        getBaseView().showToast(e.getMessage());
                        getBaseView().hidePb();
                        getBaseView().setBtnEnable(true);

                    }

                });

    }

    @Override
    public void goUpLoadFileByOssS3(File file, String contentType, String filePath) {
        if (!isAttach()){
            return;
        }
        // Every early exit in this method ends with feedbackFail, so the view also hears of
        // failures that happen before any upload starts.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().hidePb();

            getBaseView().feedbackFail();
            return;
        }

        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(loginToken)) {
            getBaseView().hidePb();
            getBaseView().feedbackFail();
            return;
        }

        // A null or missing file skips the upload and goes to the else branch, which calls hidePb
        // and feedbackFail.
        if (file != null && file.exists()) {
            //使用本地图片路径上传
            getBaseView().showPb(getmContext().getString(R.string.common_text_uploading));
            try {

                // The whole file becomes the body, typed with contentType. The same contentType
                // string and the target filePath are also handed to the model for the request
                // itself.
                RequestBody fileBody = RequestBody.create(file, MediaType.parse(contentType));

                appealModel.uploadFileByOssOrS3(contentType,filePath,fileBody)
                        .compose(RxScheduler.Obs_io_main())
                        .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                        .subscribe(new BaseObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                if (!isAttach()){
                                    return;
                                }
                                // Success re-enables the button but leaves the progress shown, as
                                // in getUploadUrl's success branch.
                                getBaseView().setBtnEnable(true);
                                getBaseView().uploadFileToOssAndS3Success();
                            }

                            @Override
                            public void failure(Throwable e) {
                                if (!isAttach()){
                                    return;
                                }
                                // Failure hides progress, which success does not, and reports
                                // uploadFileToOssAndS3Fail.
                                getBaseView().showToast(e.getMessage());
                                getBaseView().hidePb();
                                getBaseView().setBtnEnable(true);
                                getBaseView().uploadFileToOssAndS3Fail();
                            }
                        });

            } catch (Exception e) {
                // Exceptions while building or subscribing are only logged. Progress stays shown
                // and no view callback fires.
                L.e("request_error", e.getMessage(), e);

            }
        } else {
            getBaseView().hidePb();
            getBaseView().feedbackFail();
        }

    }

    @Override
    public void parkingAppeal(long endTripId, int parkingIllegal, String content, double parkingLat, double parkingLng, String headBase64, String tailBase64, String left_side_baseimg_temp) {
        if (!isAttach()){
            return;
        }
        // The checks run in the order network, id, then token. Each failure undoes the UI in the
        // same way: hide progress, re-enable the button, then feedbackFail.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().hidePb();
            getBaseView().setBtnEnable(true);
            getBaseView().feedbackFail();
            return;
        }
        // Because the id check comes after the network check, an offline call with id 0 shows the
        // network toast rather than failing silently.
        if (endTripId <= 0) {
            getBaseView().hidePb();
            getBaseView().setBtnEnable(true);
            getBaseView().feedbackFail();
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(loginToken)) {
            getBaseView().hidePb();
            getBaseView().setBtnEnable(true);
            getBaseView().feedbackFail();
            return;
        }
        getBaseView().showPb(getmContext().getString(R.string.common_text_uploadinfo));

        // The button is disabled before the flag test. A call that loses compareAndSet therefore
        // leaves the button disabled and progress shown, and relies on the in-flight request's
        // callback to change them.
        getBaseView().setBtnEnable(false);
        // compareAndSet lets exactly one caller through until the flag is cleared. A second call
        // in the meantime returns without sending anything.
        if (parkingAppealing.compareAndSet(false, true)) {
            postParkingAppeal(endTripId, parkingIllegal, content, parkingLat, parkingLng, headBase64, tailBase64, left_side_baseimg_temp, loginToken);
        }

    }

    @Override
    public void userAppeal(long endTripId, int parkingIllegal, String content, double parkingLat, double parkingLng, String headBase64, String tailBase64, String left_side_baseimg_temp) {
        if (!isAttach()){
            return;
        }

        //获取最后一次定位的位置 上传状态时用
        Location lastLocation = LastKnowLocation.getInstance().getLastLocation();
        // With no last known location, the user position is sent as 0.0, 0.0.
        double userLat = 0.0, userLng = 0.0;
        if (lastLocation != null) {
            // Each coordinate is formatted by KeepDecimalPoint.remain7 and parsed back, so userLat
            // and userLng carry whatever precision that string holds.
            String latStr = KeepDecimalPoint.remain7(lastLocation.getLatitude());
            String lngStr = KeepDecimalPoint.remain7(lastLocation.getLongitude());
            userLat = Double.parseDouble(latStr);
            userLng = Double.parseDouble(lngStr);
        }

        // Validation order and failure handling match parkingAppeal, except that the location is
        // read before the network check.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().hidePb();
            getBaseView().setBtnEnable(true);
            getBaseView().feedbackFail();
            return;
        }
        if (endTripId <= 0) {
            getBaseView().hidePb();
            getBaseView().setBtnEnable(true);
            getBaseView().feedbackFail();
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(loginToken)) {
            getBaseView().hidePb();
            getBaseView().setBtnEnable(true);
            getBaseView().feedbackFail();
            return;
        }
        // Unlike parkingAppeal, the button is not disabled here. Only the userAppealing flag stops
        // a repeat submission.
        getBaseView().showPb(getmContext().getString(R.string.common_text_uploadinfo));
        if (userAppealing.compareAndSet(false, true)) {
            postUserAppeal(endTripId, parkingIllegal, content, parkingLat, parkingLng, userLat, userLng, headBase64, tailBase64, left_side_baseimg_temp, loginToken);
        }

    }

    /**
     * Builds the JSON body and posts it through the model's fineAppeal call, clearing
     * parkingAppealing when the request ends. tripId, type, content and the parking coordinates
     * are always written. img1 to img3 are added only when non-empty, so a null or "" image leaves
     * its key out entirely.
     */
    public final void postParkingAppeal(long endTripId, int parkingIllegal, String content, double parkingLat, double parkingLng, String headBase64, String tailBase64, String left_side_baseimg_temp, String loginToken) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("tripId", endTripId);
            // parkingIllegal is sent under the key type.
            obj.put("type", parkingIllegal);
            obj.put("content", content);
            obj.put("parkingLat", parkingLat);
            obj.put("parkingLng", parkingLng);

            if (!TextUtils.isEmpty(headBase64)) {
                obj.put("img1", headBase64);
            }

            if (!TextUtils.isEmpty(tailBase64)) {
                obj.put("img2", tailBase64);
            }

            if (!TextUtils.isEmpty(left_side_baseimg_temp)) {
                obj.put("img3", left_side_baseimg_temp);
            }


            // This uses OkHttp's create(MediaType, String) overload, while postUserAppeal uses
            // create(String, MediaType). Both produce a JSON body from the same string.
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody postBody = RequestBody.create(mediaType, obj.toString());
            // The full body, including any image strings, is logged at error level.
            L.e("request_param", "userAppeal -------------  postBody=" + obj.toString());


            // The parking path posts through fineAppeal. The user path below posts through
            // parkingAppeal.
            appealModel.fineAppeal(loginToken,postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo baseResultV5Vo) {
                            if (!isAttach()){
                                return;
                            }
                            //防止连点
                            if (parkingAppealing != null) {
                                parkingAppealing.set(false);
                            }

                            getBaseView().hidePb();
                            // Code 0 shows the server message and calls parkingAppealSuccess
                            // without re-enabling the button, and code 3 leaves the button
                            // disabled as well. Other codes re-enable it before defaultHandle and
                            // parkingAppealFail.
                            if (baseResultV5Vo.getCode() == 0) {
                                getBaseView().showToast(baseResultV5Vo.getMsg());
                                getBaseView().parkingAppealSuccess();

                            } else if (baseResultV5Vo.getCode() == 3) {
                                getBaseView().tokenInvalid(baseResultV5Vo.getMsg());
                            } else {
                                getBaseView().setBtnEnable(true);
                                getBaseView().defaultHandle(baseResultV5Vo.getCode(), baseResultV5Vo.getMsg());
                                    getBaseView().parkingAppealFail();
                            }
                        }

                        // The flag reset sits behind the attach check, so parkingAppealing is
                        // cleared here only while the view is attached.
                        @Override
                        public void failure(Throwable e) {
                            if (!isAttach()){
                                return;
                            }
                            //上传的时候防止连点
                            if (parkingAppealing != null) {
                                parkingAppealing.set(false);
                            }
                            getBaseView().setBtnEnable(true);

                            getBaseView().showToast(e.getMessage());
                            getBaseView().hidePb();

                                getBaseView().parkingAppealFail();
                        }
                    });

        } catch (JSONException e) {
            // org.json throws JSONException for a NaN or infinite double, for example a NaN
            // parkingLat. In that case only the flag is reset and the error logged; the view gets
            // no callback.
            if (parkingAppealing != null) {
                parkingAppealing.set(false);
            }
            L.e("request_error", e.getMessage(), e);

        }

    }

    /**
     * Builds the same body as postParkingAppeal plus userLat and userLng, and posts it through the
     * model's parkingAppeal call. It clears userAppealing when the request ends.
     */
    public final void postUserAppeal(long endTripId, int parkingIllegal, String content, double parkingLat,
                                double parkingLng, double userLat, double userLng, String headBase64, String tailBase64,
                                String left_side_baseimg_temp, String loginToken) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("tripId", endTripId);
            obj.put("type", parkingIllegal);
            obj.put("content", content);
            obj.put("parkingLat", parkingLat);
            obj.put("parkingLng", parkingLng);
            // These come from userAppeal and are 0.0 when no location was known.
            obj.put("userLat", userLat);
            obj.put("userLng", userLng);

            if (!TextUtils.isEmpty(headBase64)) {
                obj.put("img1", headBase64);
            }

            if (!TextUtils.isEmpty(tailBase64)) {
                obj.put("img2", tailBase64);
            }

            if (!TextUtils.isEmpty(left_side_baseimg_temp)) {
                obj.put("img3", left_side_baseimg_temp);
            }


            RequestBody postBody = RequestBody.create(obj.toString(), MediaType.parse("application/json"));
            L.e("request_param", "userAppeal -------------  postBody=" + obj.toString());

            appealModel.parkingAppeal(loginToken,postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo baseResultV5Vo) {
                            if (!isAttach()){
                                return;
                            }

                            //防止连点
                            if (userAppealing != null) {
                                userAppealing.set(false);
                            }
                            getBaseView().hidePb();
                            // Code 0 toasts and calls appealSuccess(3). Code 2102 calls
                            // appealSuccess(2) without a toast. Neither re-enables the button;
                            // only unlisted codes re-enable it, then call defaultHandle and
                            // feedbackFail.
                            if (baseResultV5Vo.getCode() == 0) {
                                getBaseView().showToast(baseResultV5Vo.getMsg());
                                getBaseView().appealSuccess(3);

                            } else if (baseResultV5Vo.getCode() == 3) {
                                getBaseView().tokenInvalid(baseResultV5Vo.getMsg());
                            } else if (baseResultV5Vo.getCode() == 2102) {
                                getBaseView().appealSuccess(2);

                            } else {
                                getBaseView().setBtnEnable(true);
                                getBaseView().defaultHandle(baseResultV5Vo.getCode(), baseResultV5Vo.getMsg());
                                getBaseView().feedbackFail();
                            }
                        }

                        // Transport errors end in feedbackFail, the same callback used by the
                        // early validation exits.
                        @Override
                        public void failure(Throwable e) {
                            if (!isAttach()){
                                return;
                            }
                            //上传的时候防止连点
                            if (userAppealing != null) {
                                userAppealing.set(false);
                            }
                            getBaseView().setBtnEnable(true);
                            getBaseView().showToast(e.getMessage());
                            getBaseView().hidePb();
                            getBaseView().feedbackFail();
                        }
                    });

        } catch (JSONException e) {
            // Same handling as the JSONException in postParkingAppeal: reset the flag, log, and
            // make no view callback.
            if (userAppealing != null) {
                userAppealing.set(false);
            }
            L.e("request_error", e.getMessage(), e);

        }

    }


}
