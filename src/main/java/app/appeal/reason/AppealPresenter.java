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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appeal flow of AppealActivity: signed upload URLs, one upload per photo, the appeal itself and
 * the trip it was made for.
 */
public class AppealPresenter extends PresenterBase<AppealView> {

    public AppealModelImpl appealModel;
    /**
     * Set before posting and cleared in each callback, so repeated taps send a single appeal.
     */
    public AtomicBoolean appealing = new AtomicBoolean(false);

    public AppealPresenter(AppealView view) {
        super(view);
        appealModel = new AppealModelImpl();
    }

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
        if (tripId <= 0 || !AppHelper.isNetworkAvailable(getContext())) {
            getView().navigateToHost();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            getView().hideProgress();
            getView().showMessage("");
            return;
        }
        getView().showDialog("");
        String[] latLng = LocationCache.getInstance().getCurrentLatLngStrings();
        HashMap<String, String> map = new HashMap<>();
        map.put("tripId", tripId + "");
        map.put("userLat", latLng[0]);
        map.put("userLng", latLng[1]);
        appealModel.getSpecifiedTrip(token, map)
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
                        getView().navigateToHost();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> vo) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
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
     * Asks for num signed upload URLs of the given type and file type.
     */
    public void compressImages(int type, String fileType, int num) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            getView().hideProgress();
            getView().setSubmitEnabled(true);
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            getView().hideProgress();
            getView().setSubmitEnabled(true);
            return;
        }
        getView().showDialog(getContext().getString(R.string.common_text_uploading));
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
                        getView().setSubmitEnabled(true);
                    }

                    @Override
                    public void onSuccess(ResultDataPageVo<List<UploadUrlInfo>> vo) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (vo.getCode() == 0) {
                            getView().resetUploadIndex();
                            getView().onUploadUrls(vo.getData());
                        } else if (vo.getCode() == 3) {
                            getView().hideProgress();
                            getView().showMessage(vo.getMsg());
                        } else {
                            getView().onError2(vo.getCode(), vo.getMsg());
                            getView().hideProgress();
                            getView().setSubmitEnabled(true);
                        }
                    }
                });
    }

    /**
     * PUTs one photo to its signed URL; success moves the view on to the next photo.
     */
    public void uploadToSignedUrl(File file, String contentType, String url) {
        if (!isViewAttached()) {
            return;
        }
        if (file == null || !file.exists()) {
            getView().hideProgress();
            getView().setSubmitEnabled(true);
            getView().onNoPhotos();
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            getView().hideProgress();
            getView().setSubmitEnabled(true);
            getView().onUploadReset();
            return;
        }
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
                        getView().setSubmitEnabled(true);
                        getView().onUploadReset();
                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onUploadNext();
                    }
                });
    }

    /**
     * Sends the appeal with the user's last known position; code 0 confirms it as task 3 and code
     * 2102 as task 2.
     */
    public void postAppeal(long tripId, int type, String content, double parkingLat, double parkingLng,
                           String img1, String img2, String img3) {
        if (!isViewAttached()) {
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (!AppHelper.isNetworkAvailable(getContext()) || tripId <= 0 || TextUtils.isEmpty(token)) {
            getView().hideProgress();
            getView().setSubmitEnabled(true);
            getView().onAppealFailed();
            return;
        }
        if (!appealing.compareAndSet(false, true)) {
            return;
        }
        Location last = LocationProvider.getInstance().getLastLocation();
        JSONObject obj;
        try {
            obj = appealBody(tripId, type, content, parkingLat, parkingLng, img1, img2, img3);
            obj.put("userLat", last == null ? 0.0 : last.getLatitude());
            obj.put("userLng", last == null ? 0.0 : last.getLongitude());
        } catch (JSONException e) {
            appealing.set(false);
            return;
        }
        getView().showDialog(getContext().getString(R.string.common_text_uploadinfo));
        RequestBody body = RequestBody.create(obj.toString(), MediaType.parse("application/json"));
        appealModel.parkingAppeal(token, body)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultVo>() {
                    @Override
                    public void handleError(Throwable e) {
                        appealing.set(false);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().setSubmitEnabled(true);
                        getView().showToast2(e.getMessage());
                        getView().hideProgress();
                        getView().onAppealFailed();
                    }

                    @Override
                    public void onSuccess(ResultVo vo) {
                        appealing.set(false);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (vo.getCode() == 0) {
                            getView().showToast2(vo.getMsg());
                            getView().onSubmitConfirmed(3);
                        } else if (vo.getCode() == 3) {
                            getView().showMessage(vo.getMsg());
                        } else if (vo.getCode() == 2102) {
                            getView().onSubmitConfirmed(2);
                        } else {
                            getView().setSubmitEnabled(true);
                            getView().onError2(vo.getCode(), vo.getMsg());
                            getView().onAppealFailed();
                        }
                    }
                });
    }

    /** The body both appeal calls send; photos not taken are left out. */
    private static JSONObject appealBody(long tripId, int type, String content, double parkingLat, double parkingLng,
                                         String img1, String img2, String img3) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("tripId", tripId);
        obj.put("type", type);
        obj.put("content", content);
        obj.put("parkingLat", parkingLat);
        obj.put("parkingLng", parkingLng);
        if (!TextUtils.isEmpty(img1)) {
            obj.put("img1", img1);
        }
        if (!TextUtils.isEmpty(img2)) {
            obj.put("img2", img2);
        }
        if (!TextUtils.isEmpty(img3)) {
            obj.put("img3", img3);
        }
        return obj;
    }

    public void destroy() {
        release();
    }

    /**
     * ParkingHistoryAppealActivity's URL request: the same call as compressImages, answered through
     * that screen's callbacks.
     */
    public void requestUploadUrls(int type, String fileType, int num) {
        if (!isViewAttached()) {
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (!AppHelper.isNetworkAvailable(getContext()) || TextUtils.isEmpty(token)) {
            if (!AppHelper.isNetworkAvailable(getContext())) {
                getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            }
            getView().hideProgress();
            getView().setCommitEnabled(true);
            return;
        }
        getView().showDialog(getContext().getString(R.string.common_text_uploading));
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
                        getView().setCommitEnabled(true);
                        getView().onUploadUrlFailed();
                    }

                    @Override
                    public void onSuccess(ResultDataPageVo<List<UploadUrlInfo>> vo) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (vo.getCode() == 0) {
                            getView().onUploadUrlsReceived(vo.getData());
                        } else if (vo.getCode() == 3) {
                            getView().hideProgress();
                            getView().showMessage(vo.getMsg());
                        } else {
                            getView().onError2(vo.getCode(), vo.getMsg());
                            getView().hideProgress();
                            getView().setCommitEnabled(true);
                            getView().onUploadUrlFailed();
                        }
                    }
                });
    }

    public void uploadImage(File file, String contentType, String url) {
        if (!isViewAttached()) {
            return;
        }
        if (file == null || !file.exists() || !AppHelper.isNetworkAvailable(getContext())) {
            getView().hideProgress();
            getView().setCommitEnabled(true);
            getView().onImageUploadFailed();
            return;
        }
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
                        getView().setCommitEnabled(true);
                        getView().onImageUploadFailed();
                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onImageUploaded();
                    }
                });
    }

    /**
     * Sends a parking-fine appeal (no user position), once at a time.
     */
    public void submitAppeal(long tripId, int type, String content, double parkingLat, double parkingLng,
                             String img1, String img2, String img3) {
        if (!isViewAttached()) {
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (!AppHelper.isNetworkAvailable(getContext()) || tripId <= 0 || TextUtils.isEmpty(token)) {
            getView().hideProgress();
            getView().setCommitEnabled(true);
            getView().onAppealFailed();
            return;
        }
        if (!appealing.compareAndSet(false, true)) {
            return;
        }
        JSONObject obj;
        try {
            obj = appealBody(tripId, type, content, parkingLat, parkingLng, img1, img2, img3);
        } catch (JSONException e) {
            appealing.set(false);
            return;
        }
        getView().showDialog(getContext().getString(R.string.common_text_uploadinfo));
        getView().setCommitEnabled(false);
        RequestBody body = RequestBody.create(obj.toString(), MediaType.parse("application/json"));
        appealModel.fineAppeal(token, body)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultVo>() {
                    @Override
                    public void handleError(Throwable e) {
                        appealing.set(false);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().setCommitEnabled(true);
                        getView().showToast2(e.getMessage());
                        getView().hideProgress();
                        getView().onAppealFailed();
                    }

                    @Override
                    public void onSuccess(ResultVo vo) {
                        appealing.set(false);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (vo.getCode() == 0) {
                            getView().showToast2(vo.getMsg());
                            getView().onAppealSuccess();
                        } else if (vo.getCode() == 3) {
                            getView().showMessage(vo.getMsg());
                        } else {
                            getView().setCommitEnabled(true);
                            getView().onError2(vo.getCode(), vo.getMsg());
                            getView().onAppealFailed();
                        }
                    }
                });
    }
}
