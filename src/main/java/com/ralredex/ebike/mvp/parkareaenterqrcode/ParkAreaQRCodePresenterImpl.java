/*
 * Drives the QR-code parking screen. It checks the network and the login token, sends either the
 * end-trip request or the trip-detail request through its model, and turns each server result code
 * into calls on the attached view. Both requests run asynchronously and are bound to the view's
 * lifecycle, so the view must also be a LifecycleOwner. Every response callback first rechecks
 * attachment. The button and the progress indicator are toggled around each request and restored
 * on every response path that reaches the view.
 */
package com.ralredex.ebike.mvp.parkareaenterqrcode;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkAreaQRCodePresenterImpl extends MvpPresenter<ParkAreaQRCodeView> implements ParkAreaQRCodePresenter {

    /**
     * Created once in the constructor and used for both requests; the model keeps no state of its
     * own.
     */
    public final ParkAreaQRCodeModelImpl model;

    public ParkAreaQRCodePresenterImpl(ParkAreaQRCodeView baseView) {

        super(baseView);

        model = new ParkAreaQRCodeModelImpl();
    }

    /**
     * Sends the four inputs as a JSON body. The view learns the outcome through tractParkingFail
     * with 1, 2 or 3, plus a follow-up call chosen by the result code.
     */
    @Override
    public void endTripAfterScanCod(String tripId, String userLocation, String qrCode,int btStatus) {
        // Without an attached view there is nothing to report to, so no request is sent.
        if (!isAttach()) {
            return;
        }

        // When offline, the view gets a toast and failure value 3, the same value used when the
        // request itself errors.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().tractParkingFail(3);
            return;
        }

        String loginToken = EbikeLoginManager.getInstance().getLoginToken();

        // An empty token returns without a request and without any view callback; the button is
        // still enabled, because it is only disabled below.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }

        // Disabled so the request cannot be submitted twice while in flight; onSuccess and failure
        // both enable it again.
        getBaseView().setBtnEnable(false);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tripId", tripId);
            jsonObject.put("userLocation", userLocation);
            jsonObject.put("qrCode", qrCode);
            // btStatus is stored as a JSON number, so with btStatus 1 the body carries
            // "bluetoothStatus":1 while the other three values stay JSON strings.
            jsonObject.put("bluetoothStatus", btStatus);

            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            L.e("request_param", "endTripAfterScanCod--postBody=" + jsonObject.toString());

            // The cast requires the view to implement LifecycleOwner, or a ClassCastException is
            // thrown here; binding ties the subscription to that lifecycle.
            model.scanQrEndTrip(loginToken, requestBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {

                            // The response arrives asynchronously, so attachment is checked again
                            // before the view is touched.
                            if (!isAttach()) {
                                return;
                            }

                            // Enabled before branching, so every result code, including the
                            // token-invalid early return, leaves the button usable.
                            getBaseView().setBtnEnable(true);

                            // Code 0 is success: postEvenBus(1) plus a toast with the server
                            // message.
                            if (resultVo.getCode() == 0) {
                                getBaseView().postEvenBus(1);
                                getBaseView().showToast(resultVo.getMsg());
                            } else {
                                // Code 3 goes only to tokenInvalid and skips all parking-failure
                                // reporting.
                                if (resultVo.getCode() == 3) {
                                    getBaseView().tokenInvalid(resultVo.getMsg());
                                    return;
                                }  else if (resultVo.getCode() == 2101) {
                                    getBaseView().tractParkingFail(2);
                                    getBaseView().parkingViolation(resultVo.getMsg());
                                } else if (resultVo.getCode() == 2105) {
                                    getBaseView().tractParkingFail(3);
                                    getBaseView().goFamilyParking(resultVo.getMsg());
                                } else if (resultVo.getCode() == 2102) {
                                    getBaseView().tractParkingFail(1);
                                    getBaseView().postEvenBus(2);
                                } else {
                                    // Any other non-zero code, for example 500, reports failure
                                    // value 1 and posts the server message as a failure event.
                                    getBaseView().tractParkingFail(1);
                                    getBaseView().postFailEvenBus(resultVo.getMsg());
                                }
                            }

                        }

                        @Override
                        public void failure(Throwable ex) {
                            // On a request error the view gets failure value 3, an enabled button
                            // and the exception message, which can be null.
                            if (!isAttach()) {
                                return;
                            }

                            getBaseView().tractParkingFail(3);
                            getBaseView().setBtnEnable(true);
                            getBaseView().postFailEvenBus(ex.getMessage());
                        }
                    });

        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * Loads an ended trip's details together with the user's cached GPS position and caches the
     * result on success. The progress indicator is shown only after every precheck passes.
     */
    @Override
    public void getEndTripDetail(long localTripID) {

        if (!isAttach()) return;

        // A non-positive id, such as 0, fails at once and sends no request.
        if (localTripID <= 0) {
            getBaseView().getDetailFail();
            return;
        }

        // Being offline is reported through againGetDetail, not getDetailFail, and no progress
        // indicator has been shown yet.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().againGetDetail();
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();

        // Unlike endTripAfterScanCod, a missing token is reported to the view here, with an empty
        // message.
        if (TextUtils.isEmpty(token)) {
            getBaseView().hidePb();
            getBaseView().tokenInvalid("");
            return;
        }

        getBaseView().showPb("");


        // Indexes 0 and 1 are sent as userLat and userLng, so the cached array must hold at least
        // two entries.
        String[] userLatLng = LocationCacheManager.getInstance().getGpsLatLng();
        HashMap<String, String> hashMap = new HashMap<>();
        // The id is sent as its decimal string; for example, 42 becomes "42".
        hashMap.put("tripId", (localTripID + ""));
        hashMap.put("userLat", userLatLng[0]);
        hashMap.put("userLng", userLatLng[1]);

        model.getSpecifiedTrip(token, hashMap)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> resultVo) {
                        if (!isAttach()) {
                            return;
                        }

                        // While the view is still attached, the indicator is hidden for every
                        // result code before branching.
                        getBaseView().hidePb();

                        int code = resultVo.getCode();

                        if (code == 0) {
                            SpecifiedTripInfo tripInfo = resultVo.getData();
                            // The trip is cached before the view is notified, so the cache already
                            // holds it when getDetailSuccess runs.
                            LastTripInfoCache.getInstance().putLastTripInfo(tripInfo, getmContext());
                            getBaseView().getDetailSuccess(tripInfo);
                        } else {
                            // Code 3 goes only to tokenInvalid, without getDetailFail.
                            if (code == 3) {

                                getBaseView().tokenInvalid(resultVo.getMsg());

                            } else {
                                // Any other code gets the shared handling first and then the
                                // detail-failure callback.
                                getBaseView().defaultHandle(resultVo.getCode(), resultVo.getMsg());
                                getBaseView().getDetailFail();
                            }

                        }
                    }

                    @Override
                    public void failure(Throwable ex) {
                        if (!isAttach()) {
                            return;
                        }
                        // A request error hides the indicator, shows the exception message as a
                        // toast and reports the detail failure.
                        getBaseView().hidePb();
                        getBaseView().showToast(ex.getMessage());
                        getBaseView().getDetailFail();
                    }
                });
    }



    @Override
    public void onDestory() {

    }
}
