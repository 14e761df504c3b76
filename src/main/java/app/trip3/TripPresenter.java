/*
 * Runs the trip screen. Each query method first checks that the view is attached, that the network
 * is up and that a session token exists. It then builds request data, calls TripRepository and
 * turns the server's result code into TripView calls. Each handler acts only while the view is
 * still attached, and each subscription is tied to the view through AutoDisposeHelper, so the view
 * object must also be a LifecycleOwner or the cast throws ClassCastException. Requests that use
 * location read the current latitude and longitude strings from LocationCache, and ending a trip
 * is guarded by the shared requesting flag.
 */
package app.trip3;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.mvp.base.PresenterBase;

import app.common.UserSession;
import app.navigation.LocationCache;
import app.storage2.TripCache;
import app.util5.AppHelper;
import app.util5.Logger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TripPresenter extends PresenterBase<TripView> {

    /**
     * Set while an end-trip request is in flight. endTrip claims it with compareAndSet, and it is
     * cleared by doFinally, by the result handlers and by the JSON failure branch.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Supplies the network Observables and is created once per presenter in the constructor.
     */
    public TripRepository repository;

    public TripPresenter(TripView view) {
        super(view);
        repository = new TripRepository();
    }

    /**
     * Checks the view, the network and the token before it claims the flag, so a failed check
     * never leaves requesting set. Without network the view gets a toast, a retry option, a status
     * refresh and trip state 3, and nothing is sent. An empty token returns without any view
     * update.
     */
    public void endTrip(String tripId, String userLocation, String qrCode, int bluetoothStatus) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            getView().showErrorRetry();
            getView().refreshTripStatus();
            getView().setTripState(3);
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Only one end-trip request may be in flight at a time
        if (requesting.compareAndSet(false, true)) {
            // Example: a second tap while the first request is pending finds requesting true,
            // compareAndSet fails and the call returns quietly. Once the first request ends and
            // clears the flag, the next tap sends again.
            endTripAfterScan(tripId, userLocation, qrCode, token, bluetoothStatus);
        }
    }

    /**
     * Expects the caller to have set requesting to true, as endTrip does, because this method
     * clears it. The four values go as one JSON object posted as application/json, with
     * bluetoothStatus a JSON number and the other three strings.
     */
    public final void endTripAfterScan(String tripId, String userLocation, String qrCode, String token, int bluetoothStatus) {
        try {
            JSONObject req = new JSONObject();
            req.put("tripId", tripId);
            req.put("userLocation", userLocation);
            req.put("qrCode", qrCode);
            req.put("bluetoothStatus", bluetoothStatus);
            RequestBody postBody = RequestBody.create(req.toString(), MediaType.parse("application/json"));
            Logger.logTagged("request_param", "endTripAfterScanCod--postBody=" + req.toString());
            // doFinally clears the flag whether the stream succeeds, fails or is disposed through
            // the lifecycle binding. This also covers the early returns in the handlers below when
            // the view is detached.
            repository.endTrip(token, postBody)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .doFinally(() -> requesting.set(false))
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultVo>() {
                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // Clears the flag before the view calls below. doFinally would
                            // otherwise reset it only after this handler returns.
                            if (null != requesting) {
                                requesting.set(false);
                            }
                            // On a transport or parsing error the view gets trip state 3, the
                            // exception message, a retry option and a status refresh.
                            getView().setTripState(3);
                            getView().showErrorMessage(e.getMessage());
                            getView().showErrorRetry();
                            getView().refreshTripStatus();
                        }

                        @Override
                        public void onSuccess(ResultVo resultVO) {
                            if (!isViewAttached()) {
                                return;
                            }
                            if (null != requesting) {
                                requesting.set(false);
                            }
                            // Progress is hidden once, before branching, so every result code
                            // below leaves it hidden.
                            getView().hideProgress();

                            // Codes 0 and 3 leave the trip state alone: 0 shows end result 1 and
                            // toasts the server message, and 3 only shows the message. 2101 sets
                            // state 2 and 2105 sets state 3; both show the message in their own
                            // way, close the end dialog and refresh status. 2102 sets state 1 and
                            // shows end result 2. Any other code sets state 1 and shows the error
                            // with a retry and a refresh.
                            if (resultVO.getCode() == 0) {
                                getView().showEndResult(1);
                                getView().showToast2(resultVO.getMsg());
                            } else if (resultVO.getCode() == 3) {
                                getView().showMessage(resultVO.getMsg());
                            } else if (resultVO.getCode() == 2101) {
                                getView().setTripState(2);
                                getView().showEndTripMessage(resultVO.getMsg());
                                getView().dismissEndDialog();
                                getView().refreshTripStatus();
                            } else if (resultVO.getCode() == 2105) {
                                getView().setTripState(3);
                                getView().showDialogMessage(resultVO.getMsg());
                                getView().dismissEndDialog();
                                getView().refreshTripStatus();
                            } else if (resultVO.getCode() == 2102) {
                                getView().setTripState(1);
                                getView().showEndResult(2);
                            } else {
                                getView().setTripState(1);
                                getView().showErrorMessage(resultVO.getMsg());
                                getView().showErrorRetry();
                                getView().refreshTripStatus();
                            }
                        }

                    });
        } catch (JSONException e) {
            if (null != requesting) {
                requesting.set(false);
            }
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    /**
     * Loads one trip by id along with the user's current position, saves it to TripCache and shows
     * it. An id of zero or below calls showLoadTripFailed, and no network calls
     * showLocationUnavailable, without sending a request.
     */
    public void querySpecifiedTrip(long tripId) {
        if (!isViewAttached()) {
            return;
        }
        if (tripId <= 0) {
            getView().showLoadTripFailed();
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showLocationUnavailable();
            return;
        }
        // An empty token hides progress and shows an empty message before any dialog is opened.
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            getView().hideProgress();
            getView().showMessage("");
            return;
        }
        // The dialog opens only after every early check has passed, and both handlers call
        // hideProgress when the request ends.
        getView().showDialog("");
        // Index 0 is sent as latitude and index 1 as longitude, so the array must hold at least
        // two entries or ArrayIndexOutOfBoundsException is thrown.
        String[] latLngArrays = LocationCache.getInstance().getCurrentLatLngStrings();
        HashMap<String, String> hashMap = new HashMap();
        // The map holds only strings, so the id goes as text; for example 42 becomes "42".
        hashMap.put("tripId", tripId + "");
        hashMap.put("userLat", latLngArrays[0]);
        hashMap.put("userLng", latLngArrays[1]);
        repository.specifiedTrip(token, hashMap)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast2(e.getMessage());
                        getView().showLoadTripFailed();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> resultVO) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        // Code 0 caches and shows the trip, and code 3 only shows the message. Any
                        // other code passes the code and message to onError2 and then marks the
                        // load as failed.
                        if (resultVO.getCode() == 0) {
                            SpecifiedTripInfo info = resultVO.getData();
                            // The trip is cached before showTrip, so TripCache already holds it
                            // when the view receives it.
                            TripCache.getInstance().saveTripInfo(info, getContext());
                            getView().showTrip(info);
                        } else if (resultVO.getCode() == 3) {
                            getView().showMessage(resultVO.getMsg());
                        } else {
                            getView().onError2(resultVO.getCode(), resultVO.getMsg());
                            getView().showLoadTripFailed();
                        }
                    }

                });
    }

    /**
     * Asks for the nearest parking area to the current location and always filters with
     * parkingType 1. Without network only a toast appears, and an empty token skips the request
     * with no feedback.
     */
    public void queryNearestParking() {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            getView().showDialog("");
            String[] latLngArrays = LocationCache.getInstance().getCurrentLatLngStrings();
            // Object values let the number 1 for parkingType sit beside the string coordinates, so
            // the request carries lat, lng and parkingType.
            HashMap<String, Object> hashMap = new HashMap();
            hashMap.put("lat", latLngArrays[0]);
            hashMap.put("lng", latLngArrays[1]);
            hashMap.put("parkingType", 1);
            repository.nearestParkingArea(token, hashMap)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<NearestParkingAreaInfoBean>>() {
                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            // Throwable.toString gives the exception class name as well as its
                            // message, so the toast shows both.
                            getView().showToast2(e.toString());
                            getView().showParkingError();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<NearestParkingAreaInfoBean> resultVO) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();

                            // Code 0 passes the area to showNearestParking and code 3 shows the
                            // message. Any other code shows a toast and then showParkingError.
                            if (resultVO.getCode() == 0) {
                                getView().showNearestParking(resultVO.getData());
                            } else if (resultVO.getCode() == 3) {
                                getView().showMessage(resultVO.getMsg());
                            } else {
                                getView().showToast2(resultVO.getMsg());
                                getView().showParkingError();

                            }
                        }

                    });
        }
    }


    /**
     * Makes the same request as queryNearestParking, but sends parkingType only for one stored
     * device combination. Results go to showNearestParkingDetail, and failures go to
     * showParkingNotFound.
     */
    public void queryNearestParkingWithType() {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = UserSession.getInstance().getToken();
        // An empty token again skips the request with no view call.
        if (!TextUtils.isEmpty(token)) {
            getView().showDialog("");
            String[] latLngArrays = LocationCache.getInstance().getCurrentLatLngStrings();
            HashMap<String, Object> hashMap = new HashMap();
            hashMap.put("lat", latLngArrays[0]);
            hashMap.put("lng", latLngArrays[1]);
            // Device group and property are read from TripCache with the current context, not from
            // the request's result.
            int deviceGroup = TripCache.getInstance().getDeviceGroup(getContext());
            int deviceProp = TripCache.getInstance().getDeviceProp(getContext());
            // The parking type filter applies only to this device group/property combination
            if (2 == deviceGroup && 1 == deviceProp) {
                // Example: group 2 with prop 1 sends lat, lng and parkingType 1. Group 2 with prop
                // 0, or group 1 with any prop, sends only lat and lng.
                hashMap.put("parkingType", 1);
            }
            repository.nearestParkingArea(token, hashMap)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<NearestParkingAreaInfoBean>>() {
                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(e.toString());
                            getView().showParkingNotFound();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<NearestParkingAreaInfoBean> resultVO) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            if (resultVO.getCode() == 0) {
                                getView().showNearestParkingDetail(resultVO.getData());
                            } else if (resultVO.getCode() == 3) {
                                getView().showMessage(resultVO.getMsg());
                            } else {
                                getView().showToast2(resultVO.getMsg());
                                getView().showParkingNotFound();
                            }
                        }

                    });
        }
    }

    /**
     * Posts the trip id to update the trip's time. An invalid id and a missing network both call
     * showUpdateFailed without a request, and an empty token hides progress and shows an empty
     * message.
     */
    public void updateTripTimeAsync(long tripId) {
        if (!isViewAttached()) {
            return;
        }
        if (tripId <= 0) {
            getView().showUpdateFailed();
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showUpdateFailed();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            getView().hideProgress();
            getView().showMessage("");
            return;
        }
        getView().showDialog("");

        try {
            JSONObject req = new JSONObject();
            // The id is sent as a JSON number, for example {"tripId":42}, not as the string used
            // in the query maps.
            req.put("tripId", tripId);
            RequestBody postBody = RequestBody.create(req.toString(), MediaType.parse("application/json"));
            Logger.logTagged("request_param", "updateTpTime--postBody=" + req.toString());
            repository.updateTripTime(token, postBody).compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView())).subscribe(new ResultObserver<ResultVo>() {
                @Override
                public void handleError(Throwable e) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideProgress();
                    getView().showToast2(e.getMessage());
                    getView().showUpdateFailed();
                }

                @Override
                public void onSuccess(ResultVo resultVO) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideProgress();

                    // Code 0 calls onTimeUpdated and code 3 shows the message. Any other code goes
                    // to onError2 and then showUpdateFailed.
                    if (resultVO.getCode() == 0) {
                        getView().onTimeUpdated();
                    } else if (resultVO.getCode() == 3) {
                        getView().showMessage(resultVO.getMsg());
                    } else {
                        getView().onError2(resultVO.getCode(), resultVO.getMsg());
                        getView().showUpdateFailed();
                    }
                }

            });
        } catch (JSONException e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    /**
     * Fetches the same trip data as querySpecifiedTrip but shows it through showTripDetail, with
     * no dialog and no caching. Invalid ids and a missing network each have their own view call,
     * and an empty token returns with none.
     */
    public void queryTrip(long tripId) {
        if (!isViewAttached()) {
            return;
        }
        if (tripId <= 0) {
            getView().showInvalidTripId();
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showNoNetwork();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Builds the same three-key map as querySpecifiedTrip, with the same need for two location
        // entries.
        String[] latLngArrays = LocationCache.getInstance().getCurrentLatLngStrings();
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("tripId", tripId + "");
        hashMap.put("userLat", latLngArrays[0]);
        hashMap.put("userLng", latLngArrays[1]);
        repository.specifiedTrip(token, hashMap)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors and unrecognised codes both end in showNoNetwork, after a toast
                        // or after onError2.
                        getView().showToast2(e.getMessage());
                        getView().showNoNetwork();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> resultVO) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Code 0 shows the detail, code 3 hides progress and shows the message,
                        // and any other code calls onError2 and then showNoNetwork.
                        if (resultVO.getCode() == 0) {
                            getView().showTripDetail(resultVO.getData());
                        } else if (resultVO.getCode() == 3) {
                            getView().hideProgress();
                            getView().showMessage(resultVO.getMsg());
                        } else {
                            getView().onError2(resultVO.getCode(), resultVO.getMsg());
                            getView().showNoNetwork();
                        }

                    }

                });
    }

    public void onStop() {

    }


}
