/*
 * Three private helpers do the network work: requestUrls fetches signed upload URLs, upload sends
 * one file, and appeal posts the JSON that appealBody builds. The public methods choose the model
 * call and pass the screen's failure and success steps to them as lambdas. Each helper returns at
 * once when no view is attached, checks the network and the session token first, and subscribes
 * with io-to-main scheduling bound to the view's lifecycle. Callbacks check attachment again
 * before touching the view. Both appeal paths share the appealing flag, which release and destroy
 * clear.
 */
package app.appeal.reason;

import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.mvp.appeal.AppealModelImpl;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.UserSession;
import app.mvp.base.PresenterBase;
import app.navigation.LocationCache;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;
import app.storage2.TripCache;
import app.util5.AppHelper;
import location.LocationProvider;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appeal flow of AppealActivity and ParkingHistoryAppealActivity: signed upload URLs, one upload
 * per photo, the appeal itself, and (AppealActivity) the trip it was made for. Both screens run
 * the same flow; each entry point names the screen's callbacks.
 */
public class AppealPresenter extends PresenterBase<AppealView> {

    /**
     * Every request here goes through this model; it is set in the constructor.
     */
    public AppealModelImpl appealModel;
    /**
     * Set before posting and cleared in each callback, so repeated taps send a single appeal.
     */
    public AtomicBoolean appealing = new AtomicBoolean(false);

    public AppealPresenter(AppealView view) {
        super(view);
        appealModel = new AppealModelImpl();
    }

    /**
     * Clearing the flag lets a new appeal go out; only this method and appeal's two callbacks
     * reset it, so a subscription that ends without either callback leaves it set until release
     * runs.
     */
    public void release() {
        appealing.set(false);
    }

    /**
     * A bad id or a failed load sends the user home; a loaded trip is cached and opened.
     */
    public void loadAppealInfo(long tripId) {
        if (!isViewAttached()) {
            return;
        }
        // Checked before the token: a trip id of 0 or less, or no network, sends the user home
        // with no request and no message.
        if (tripId <= 0 || !AppHelper.isNetworkAvailable(getContext())) {
            getView().navigateToHost();
            return;
        }
        // No token means no request: progress is hidden, an empty message is shown, and the user
        // stays on the screen.
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            getView().hideProgress();
            getView().showMessage("");
            return;
        }
        getView().showDialog("");
        // Index 0 of the cached position is sent as the latitude and index 1 as the longitude; the
        // trip id goes as text, so 42 is sent as "42".
        String[] latLng = LocationCache.getInstance().getCurrentLatLngStrings();
        HashMap<String, String> map = new HashMap<>();
        map.put("tripId", tripId + "");
        map.put("userLat", latLng[0]);
        map.put("userLng", latLng[1]);
        // The cast needs the view to be a LifecycleOwner, or it throws ClassCastException; the
        // binding ends the subscription with the view's lifecycle.
        appealModel.getSpecifiedTrip(token, map)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        // The answer can arrive after the view has detached, so attachment is
                        // checked again before any view call.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast2(e.getMessage());
                        getView().navigateToHost();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> vo) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        // Code 0 caches the trip before opening it; code 3 only shows the server's
                        // message and keeps the user here; any other code goes through onError2
                        // and then home.
                        if (vo.getCode() == 0) {
                            TripCache.getInstance().saveTripInfo(vo.getData(), getContext());
                            getView().openTripDetail(vo.getData());
                        } else if (vo.getCode() == 3) {
                            getView().showMessage(vo.getMsg());
                        } else {
                            getView().onError2(vo.getCode(), vo.getMsg());
                            getView().navigateToHost();
                        }
                    }
                });
    }

    /**
     * AppealActivity's URL request; the URLs go to onUploadUrls from the first photo.
     */
    public void compressImages(int type, String fileType, int num) {
        // Only URLs are requested here. A failure re-enables submit; on success the upload index
        // is reset before the list is handed on, so the view's count starts over.
        requestUrls(type, fileType, num, () -> getView().setSubmitEnabled(true), urls -> {
            getView().resetUploadIndex();
            getView().onUploadUrls(urls);
        });
    }

    /**
     * ParkingHistoryAppealActivity's URL request, answered through that screen's callbacks.
     */
    public void requestUploadUrls(int type, String fileType, int num) {
        // A failure re-enables commit before the screen is told, so the user can try again.
        requestUrls(type, fileType, num, () -> {
            getView().setCommitEnabled(true);
            getView().onUploadUrlFailed();
        }, urls -> getView().onUploadUrlsReceived(urls));
    }

    /**
     * AppealActivity's upload of one photo; success moves the view on to the next photo.
     */
    public void uploadToSignedUrl(File file, String contentType, String url) {
        // A failure re-enables submit and resets the view's upload state.
        upload(file, contentType, url, () -> {
            getView().setSubmitEnabled(true);
            getView().onUploadReset();
        }, () -> getView().onUploadNext());
    }

    /**
     * ParkingHistoryAppealActivity's upload of one photo.
     */
    public void uploadImage(File file, String contentType, String url) {
        upload(file, contentType, url, () -> {
            getView().setCommitEnabled(true);
            getView().onImageUploadFailed();
        }, () -> getView().onImageUploaded());
    }

    /**
     * AppealActivity's appeal, with the user's last known position; code 0 confirms it as task 3
     * and code 2102 as task 2.
     */
    public void postAppeal(long tripId, int type, String content, double parkingLat, double parkingLng,
                           String img1, String img2, String img3) {
        // With no last location both coordinates are null, and appealBody then leaves the user's
        // position out.
        Location last = LocationProvider.getInstance().getLastLocation();
        appeal(tripId, appealBody(tripId, type, content, parkingLat, parkingLng, img1, img2, img3,
                        last == null ? null : (Double) last.getLatitude(), last == null ? null : (Double) last.getLongitude()),
                appealModel::parkingAppeal, () -> {
                    getView().setSubmitEnabled(true);
                    getView().onAppealFailed();
                }, vo -> {
                    // The predicate does the screen's handling and reports whether the code was
                    // handled: 2102 confirms task 2 without a toast and returns true just as 0
                    // does, so neither reaches onError2, while code 5, for example, returns false
                    // and ends in onAppealFailed.
                    if (vo.getCode() == 0) {
                        getView().showToast2(vo.getMsg());
                        getView().onSubmitConfirmed(3);
                    } else if (vo.getCode() == 2102) {
                        getView().onSubmitConfirmed(2);
                    }
                    return vo.getCode() == 0 || vo.getCode() == 2102;
                });
    }

    /**
     * ParkingHistoryAppealActivity's parking-fine appeal (no user position).
     */
    public void submitAppeal(long tripId, int type, String content, double parkingLat, double parkingLng,
                             String img1, String img2, String img3) {
        // Commit is turned off before the checks. When appeal returns early for no network, a bad
        // id or no token, it runs the failure step, which turns commit on again; a tap during a
        // running appeal returns without touching it.
        if (isViewAttached()) {
            getView().setCommitEnabled(false);
        }
        appeal(tripId, appealBody(tripId, type, content, parkingLat, parkingLng, img1, img2, img3, null, null),
                appealModel::fineAppeal, () -> {
                    getView().setCommitEnabled(true);
                    getView().onAppealFailed();
                }, vo -> {
                    // Only code 0 counts as handled here, so 2102 ends as a failure on this
                    // screen.
                    if (vo.getCode() == 0) {
                        getView().showToast2(vo.getMsg());
                        getView().onAppealSuccess();
                    }
                    return vo.getCode() == 0;
                });
    }

    public void destroy() {
        release();
    }

    /**
     * Asks for num signed upload URLs of the given type and file type; a failure ends with the
     * screen's step failed.
     */
    private void requestUrls(int type, String fileType, int num, Runnable failed, Consumer<List<UploadUrlInfo>> received) {
        if (!isViewAttached()) {
            return;
        }
        // The network is checked before the token, and the toast appears only when offline; an
        // empty token fails with no message but still hides progress and runs the failure step.
        String token = UserSession.getInstance().getToken();
        boolean online = AppHelper.isNetworkAvailable(getContext());
        if (!online || TextUtils.isEmpty(token)) {
            if (!online) {
                getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            }
            getView().hideProgress();
            failed.run();
            return;
        }
        getView().showDialog(getContext().getString(R.string.common_text_uploading));
        // The values go in as an Integer, a String and an Integer, so num 3 asks for three URLs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("fileType", fileType);
        params.put("num", num);
        appealModel.getUploadUrl(token, params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataPageVo<List<UploadUrlInfo>>>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showToast2(e.getMessage());
                        getView().hideProgress();
                        failed.run();
                    }

                    @Override
                    public void onSuccess(ResultDataPageVo<List<UploadUrlInfo>> vo) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Code 0 leaves the progress shown and passes the list on; code 3 hides
                        // progress and shows the message but skips the failure step, so the
                        // buttons stay as they were.
                        if (vo.getCode() == 0) {
                            received.accept(vo.getData());
                        } else if (vo.getCode() == 3) {
                            getView().hideProgress();
                            getView().showMessage(vo.getMsg());
                        } else {
                            getView().onError2(vo.getCode(), vo.getMsg());
                            getView().hideProgress();
                            failed.run();
                        }
                    }
                });
    }

    /**
     * PUTs one photo to its signed URL; a missing file or a failure ends with the screen's step
     * failed.
     */
    private void upload(File file, String contentType, String url, Runnable failed, Runnable uploaded) {
        if (!isViewAttached()) {
            return;
        }
        boolean online = AppHelper.isNetworkAvailable(getContext());
        // A null or missing file fails without a toast; only the offline case shows one.
        if (file == null || !file.exists() || !online) {
            if (!online) {
                getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            }
            getView().hideProgress();
            failed.run();
            return;
        }
        // OkHttp reads the file into the body while the request is sent, typed by contentType; a
        // type string it can't parse gives a null media type.
        RequestBody body = RequestBody.create(file, MediaType.parse(contentType));
        appealModel.uploadFileByOssOrS3(contentType, url, body)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResponseBody>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showToast2(e.getMessage());
                        getView().hideProgress();
                        failed.run();
                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Success only runs the screen's step; progress is not hidden here.
                        uploaded.run();
                    }
                });
    }

    /**
     * Sends an appeal, once at a time; answered takes the codes the screen handles, any other
     * code (but 3, the signed-out answer) ends with the screen's step failed.
     */
    private void appeal(long tripId, JSONObject body, BiFunction<String, RequestBody, Observable<ResultVo>> call,
                        Runnable failed, Predicate<ResultVo> answered) {
        if (!isViewAttached()) {
            return;
        }
        String token = UserSession.getInstance().getToken();
        // These checks come before the flag is claimed, so a bail-out here never leaves appealing
        // set; each of them runs the failure step.
        if (!AppHelper.isNetworkAvailable(getContext()) || tripId <= 0 || TextUtils.isEmpty(token)) {
            getView().hideProgress();
            failed.run();
            return;
        }
        // compareAndSet lets only the first caller move the flag from false to true and go on; a
        // second call made before a callback clears it returns silently. A null body returns
        // before the flag is touched.
        if (body == null || !appealing.compareAndSet(false, true)) {
            return;
        }
        getView().showDialog(getContext().getString(R.string.common_text_uploadinfo));
        // The JSON goes out as a string body typed application/json, through the model method the
        // caller chose.
        call.apply(token, RequestBody.create(body.toString(), MediaType.parse("application/json")))
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultVo>() {
                    @Override
                    public void handleError(Throwable e) {
                        // Cleared before the attachment check, so a detached view still lets a
                        // later appeal be sent.
                        appealing.set(false);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showToast2(e.getMessage());
                        getView().hideProgress();
                        failed.run();
                    }

                    @Override
                    public void onSuccess(ResultVo vo) {
                        appealing.set(false);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        // Code 3 is tested before the screen's predicate, so the predicate never
                        // sees it; when the predicate answers false, the code is reported and the
                        // failure step runs.
                        if (vo.getCode() == 3) {
                            getView().showMessage(vo.getMsg());
                        } else if (!answered.test(vo)) {
                            getView().onError2(vo.getCode(), vo.getMsg());
                            failed.run();
                        }
                    }
                });
    }

    /**
     * The body both appeal calls send; photos not taken are left out, and so is the user's
     * position when none is given. Null if a value can't be written.
     */
    private static JSONObject appealBody(long tripId, int type, String content, double parkingLat, double parkingLng,
                                         String img1, String img2, String img3, Double userLat, Double userLng) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("tripId", tripId);
            obj.put("type", type);
            // On Android, org.json's put with a null value removes the name, so a null content
            // leaves the key out.
            obj.put("content", content);
            // org.json refuses NaN and infinite doubles with JSONException, so a NaN parking
            // latitude makes this return null, and appeal then sends nothing.
            obj.put("parkingLat", parkingLat);
            obj.put("parkingLng", parkingLng);
            // An empty or null photo string leaves its key out; with only img1 set, the body has
            // no img2 and no img3.
            if (!TextUtils.isEmpty(img1)) {
                obj.put("img1", img1);
            }
            if (!TextUtils.isEmpty(img2)) {
                obj.put("img2", img2);
            }
            if (!TextUtils.isEmpty(img3)) {
                obj.put("img3", img3);
            }
            // Only userLat is tested; postAppeal passes both coordinates or neither.
            if (userLat != null) {
                obj.put("userLat", userLat);
                obj.put("userLng", userLng);
            }
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }
}
